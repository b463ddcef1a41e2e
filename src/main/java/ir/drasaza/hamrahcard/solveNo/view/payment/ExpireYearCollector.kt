/*
 * Advances focus from expiry year to the password field once exactly 2 characters are collected,
 * and catches any exception thrown while scheduling the change, printing its stack trace.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import kotlinx.coroutines.flow.FlowCollector

class ExpireYearCollector(
    private val activity: OrPaymentActivity
) : FlowCollector<String> {
    @Suppress("UNUSED_PARAMETER")
    private fun focusPassword(
        unusedActivity: OrPaymentActivity
    ) {
        activity.edtPassword.requestFocus()
    }

    override suspend fun emit(value: String) {
        try {
            if (value.length == 2)
                activity.runOnUiThread { focusPassword(activity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

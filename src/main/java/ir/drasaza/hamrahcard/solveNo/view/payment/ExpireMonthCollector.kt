/*
 * Advances focus from expiry month to expiry year when the collected text is exactly 2 characters,
 * running the focus change on the main thread through runOnUiThread, and ignores other lengths.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import kotlinx.coroutines.flow.FlowCollector

class ExpireMonthCollector(
    private val activity: OrPaymentActivity
) : FlowCollector<String> {
    @Suppress("UNUSED_PARAMETER")
    private fun focusExpireYear(
        unusedActivity: OrPaymentActivity
    ) {
        activity.edtExpireYear.requestFocus()
    }

    override suspend fun emit(value: String) {
        try {
            if (value.length == 2)
                activity.runOnUiThread { focusExpireYear(activity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

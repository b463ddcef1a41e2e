/*
 * Moves focus from the CVV2 field to the expiry month field when the collected text is exactly 4
 * characters, posting the change through runOnUiThread, while 3 or 5 characters do nothing.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import kotlinx.coroutines.flow.FlowCollector

class Cvv2Collector(
    private val activity: OrPaymentActivity
) : FlowCollector<String> {
    @Suppress("UNUSED_PARAMETER")
    private fun focusExpireMonth(
        unusedActivity: OrPaymentActivity
    ) {
        activity.edtExpireMonth.requestFocus()
    }

    override suspend fun emit(value: String) {
        try {
            if (value.length == 4)
                activity.runOnUiThread { focusExpireMonth(activity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

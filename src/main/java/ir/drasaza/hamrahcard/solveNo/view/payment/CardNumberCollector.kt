/*
 * Moves focus from the card number field to the CVV2 field once the collected text is exactly 22
 * characters long, so shorter or longer text leaves focus where it is.
 */
package ir.drasaza.hamrahcard.solveNo.view.payment

import kotlinx.coroutines.flow.FlowCollector

class CardNumberCollector(
    private val activity: OrPaymentActivity
) : FlowCollector<String> {
    @Suppress("UNUSED_PARAMETER")
    private fun focusCvv2(
        unusedActivity: OrPaymentActivity
    ) {
        activity.edtCVV2.requestFocus()
    }

    override suspend fun emit(value: String) {
        try {
            if (value.length == 22)
                activity.runOnUiThread { focusCvv2(activity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

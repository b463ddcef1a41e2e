package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.issue

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.drasaza.hamrahcard.R

/**
 * Directions from the issue screen: to the success screen with the gateway's return values.
 */
class FundIssueFragmentDirections private constructor() {
  private data class ActionFundIssueFragmentToFundSuccessResultFragment(
    val paymentReceipt: String,
    val extraInfo: String,
    val refCode: String,
    val operationId: String,
    val price: String,
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fundIssueFragment_to_fundSuccessResultFragment

    // The keys are the names startup.RegisterResult reads back.
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("paymentReceipt", this.paymentReceipt)
      result.putString("extraInfo", this.extraInfo)
      result.putString("refCode", this.refCode)
      result.putString("operationId", this.operationId)
      result.putString("price", this.price)
      return result
    }
  }

  companion object {
    fun actionFundIssueToResult(
      paymentReceipt: String,
      extraInfo: String,
      refCode: String,
      operationId: String,
      price: String,
    ): NavDirections = ActionFundIssueFragmentToFundSuccessResultFragment(paymentReceipt, extraInfo, refCode, operationId, price)
  }
}

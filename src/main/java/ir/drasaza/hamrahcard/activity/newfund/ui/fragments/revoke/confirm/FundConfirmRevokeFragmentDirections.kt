/*
 * Builds the navigation action from the revoke confirmation screen to the revoke result screen.
 * The companion factory wraps the chosen fund in a private NavDirections data class, and the fund
 * is its only argument. getArguments packs the fund into a Bundle under the key "fundItem".
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.revoke.confirm

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import java.io.Serializable

abstract class FundConfirmRevokeFragmentDirections {

    companion object {

        fun actionToFundResult(fundItem: ResFundListItem): NavDirections =
            ActionFundConfirmRevokeFragmentToFundResultRevokeFragment(fundItem)
    }

}


/**
 * Being a data class, two actions are equal when their fundItem values are equal.
 */
private data class ActionFundConfirmRevokeFragmentToFundResultRevokeFragment(
    val fundItem: ResFundListItem
) : NavDirections {
    override fun getActionId(): Int = R.id.action_fundConfirmRevokeFragment_to_fundResultRevokeFragment
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // Parcelable is checked first, so a type that implements both Parcelable and Serializable
        // is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
            bundle.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
            bundle.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
            // The error comes only when getArguments is called, not when the action is built.
            throw UnsupportedOperationException(ResFundListItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }
}

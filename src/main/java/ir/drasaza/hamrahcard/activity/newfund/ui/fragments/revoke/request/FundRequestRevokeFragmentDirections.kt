/*
 * Builds the navigation action from the revoke request screen to the revoke confirmation screen.
 * It carries the chosen fund, the revoke count and the license number. The companion factory
 * returns a private NavDirections data class, and its getArguments writes all three values into
 * one Bundle. The receiving screen must read the keys "fundItem", "revokeCount" and "licenseNo".
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.revoke.request

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import java.io.Serializable

abstract class FundRequestRevokeFragmentDirections {

    companion object {

        /**
         * revokeCount is passed on as the raw String it was given. No number check or conversion
         * happens here.
         */
        fun actionToFundConfirm(
            fundItem: ResFundListItem,
            revokeCount: String,
            licenseNo: String
        ): NavDirections =
            ActionFundRequestRevokeFragmentToFundConfirmRevokeFragment(
                fundItem,
                revokeCount,
                licenseNo
            )
    }

}


private data class ActionFundRequestRevokeFragmentToFundConfirmRevokeFragment(
    val fundItem: ResFundListItem,
    val revokeCount: String,
    val licenseNo: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_fundRequestRevokeFragment_to_fundConfirmRevokeFragment
    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // Both strings go into the bundle unchanged, before the fund is added.
        bundle.putString("revokeCount", revokeCount)
        bundle.putString("licenseNo", licenseNo)
        // A Parcelable fund wins over Serializable when the type implements both. A type with
        // neither makes getArguments throw once navigation asks for the arguments.
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
            bundle.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
            bundle.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
            throw UnsupportedOperationException(ResFundListItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }
}

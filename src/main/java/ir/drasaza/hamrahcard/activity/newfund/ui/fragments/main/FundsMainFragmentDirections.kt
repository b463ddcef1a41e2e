/*
 * Builds NavDirections for each route out of the funds main screen. Each companion factory wraps
 * its arguments in a private data class: its getActionId returns the route's action id, and its
 * getArguments packs the arguments into a Bundle under the fixed keys "fundInfo" and "fundItem".
 * Whether a model goes in as Parcelable or Serializable is decided at runtime. The profile route
 * carries no arguments and uses ActionOnlyNavDirections. Callers see only the NavDirections
 * interface and hand it to NavController.navigate.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.fund.ResNewFundInfo
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import java.io.Serializable

/**
 * The private constructor means no instances are made; everything is reached through the
 * companion.
 */
class FundsMainFragmentDirections private constructor() {
  /**
   * As data classes, two directions with equal arguments compare equal and hash alike.
   */
  private data class ActionFundsMainFragmentToFundContactUsFragment(
    public val fundInfo: ResNewFundInfo,
    public val fundItem: ResFundListItem,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_fundsMainFragment_to_fundContactUsFragment

    /**
     * The casts below cannot be checked by the compiler, so the warnings are suppressed; the
     * isAssignableFrom checks guard each cast at runtime.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a class implementing both interfaces goes in as
        // Parcelable; the key must match the argument name the destination reads.
        if (Parcelable::class.java.isAssignableFrom(ResNewFundInfo::class.java)) {
          result.putParcelable("fundInfo", this.fundInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResNewFundInfo::class.java)) {
          result.putSerializable("fundInfo", this.fundInfo as Serializable)
        } else {
          // Neither interface means navigation fails here with UnsupportedOperationException, when
          // getArguments is called, not when the directions object is built.
          throw UnsupportedOperationException(ResNewFundInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The second argument is checked on its own; if either check fails, the exception stops
        // getArguments before a Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
          throw UnsupportedOperationException(ResFundListItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFundsMainFragmentToFundIssueFragment(
    public val fundItem: ResFundListItem,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_fundsMainFragment_to_fundIssueFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Same Parcelable-then-Serializable choice for the single "fundItem" argument of the issue
        // route.
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
          throw UnsupportedOperationException(ResFundListItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFundsMainFragmentToFundRequestRevokeFragment(
    public val fundItem: ResFundListItem,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_fundsMainFragment_to_fundRequestRevokeFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Identical packing for the revoke route; only the action id differs.
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
          throw UnsupportedOperationException(ResFundListItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionFundsMainFragmentToFundTransactionsListFragment(
    public val fundItem: ResFundListItem,
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_fundsMainFragment_to_fundTransactionsListFragment

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Identical packing for the transactions route, again under "fundItem".
        if (Parcelable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putParcelable("fundItem", this.fundItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ResFundListItem::class.java)) {
          result.putSerializable("fundItem", this.fundItem as Serializable)
        } else {
          throw UnsupportedOperationException(ResFundListItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The only route with two arguments: the view model's fund info plus the selected list item.
     */
    public fun actionToFundContactUs(fundInfo: ResNewFundInfo, fundItem: ResFundListItem):
        NavDirections = ActionFundsMainFragmentToFundContactUsFragment(fundInfo, fundItem)

    public fun actionToFundIssue(fundItem: ResFundListItem): NavDirections =
        ActionFundsMainFragmentToFundIssueFragment(fundItem)

    /**
     * Needs no Bundle, so the library's action-only class is used instead of a private data class.
     */
    public fun actionToFundProfile(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fundsMainFragment_to_fundProfileFragment)

    public fun actionToFundRequestRevoke(fundItem: ResFundListItem): NavDirections =
        ActionFundsMainFragmentToFundRequestRevokeFragment(fundItem)

    public fun actionToFundTransactionsList(fundItem: ResFundListItem): NavDirections =
        ActionFundsMainFragmentToFundTransactionsListFragment(fundItem)
  }
}

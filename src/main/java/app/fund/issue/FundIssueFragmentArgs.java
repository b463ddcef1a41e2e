/*
 * Navigation arguments for the fund issue screen, carrying one required, non-null fund list item.
 * Instances come from the constructor or from fromBundle, which delegates to Companion.fromBundle
 * to read the "fundItem" key. Equality, hash code and the string form all derive from that single
 * item.
 */
package app.fund.issue;

import android.os.Bundle;
import android.os.Parcelable;

import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.io.Serializable;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FundIssueFragmentArgs implements NavArgs {
  public static final Companion Companion = new Companion(null);

  private final ResFundListItem fundItem;

  /**
   * Rejects a null item through the Kotlin parameter check, so the field is never null and
   * hashCode can call it directly.
   */
  public FundIssueFragmentArgs(ResFundListItem fundItem) {
    Intrinsics.checkNotNullParameter(fundItem, "fundItem");
    this.fundItem = fundItem;
  }

  public static final FundIssueFragmentArgs fromBundle(Bundle bundle) {
    return Companion.fromBundle(bundle);
  }

  public final ResFundListItem getFundItem() {
    return this.fundItem;
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FundIssueFragmentArgs)) {
      return false;
    }
    FundIssueFragmentArgs localFundIssueFragmentArgs = (FundIssueFragmentArgs)other;
    if (!Intrinsics.areEqual(this.fundItem, localFundIssueFragmentArgs.fundItem)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    return this.fundItem.hashCode();
  }

  public String toString() {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("FundIssueFragmentArgs(fundItem=");
    localStringBuilder.append(this.fundItem);
    localStringBuilder.append(")");
    return localStringBuilder.toString();
  }

  public static final class Companion
  {
    /**
     * The marker is ignored; this constructor only forwards to the private one so the static
     * Companion field can be built.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {}

    public final FundIssueFragmentArgs fromBundle(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // The class loader is set before reading so the bundle can unmarshal the app's own item
      // class.
      bundle.setClassLoader(FundIssueFragmentArgs.class.getClassLoader());
      if (bundle.containsKey("fundItem")) {
        ResFundListItem localResFundListItem;
        // Both branches read the key the same way; the check only confirms that the item type can
        // be stored in a bundle, and otherwise throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ResFundListItem.class)) {
          localResFundListItem = (ResFundListItem)bundle.get("fundItem");
        } else if (Serializable.class.isAssignableFrom(ResFundListItem.class)) {
          localResFundListItem = (ResFundListItem)bundle.get("fundItem");
        } else {
          throw new UnsupportedOperationException(ResFundListItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // A key that is present but holds null throws IllegalArgumentException, as does a missing
        // key below.
        if (localResFundListItem != null) {
          return new FundIssueFragmentArgs(localResFundListItem);
        }
        throw new IllegalArgumentException("Argument \"fundItem\" is marked as non-null but was passed a null value.");
      }
      throw new IllegalArgumentException("Required argument \"fundItem\" is missing and does not have an android:defaultValue");
    }
  }

}

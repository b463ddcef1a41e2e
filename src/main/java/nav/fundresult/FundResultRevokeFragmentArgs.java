/*
 * Holds the one required navigation argument, a ResFundListItem, and rebuilds it from a Bundle.
 * The static fromBundle forwards to Companion.fromBundle, which sets the bundle's class loader,
 * requires the "fundItem" key, checks that the item type is Parcelable or Serializable, and
 * rejects a null value, each failure with its own exception. equals is null-aware through
 * Intrinsics.areEqual, but hashCode calls the item directly, so it expects the non-null item that
 * fromBundle guarantees.
 */
package nav.fundresult;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FundResultRevokeFragmentArgs implements NavArgs {
    public static final Companion Companion = new Companion();

    private final ResFundListItem fundItem;

    public FundResultRevokeFragmentArgs(ResFundListItem fundItem) {
        this.fundItem = fundItem;
    }

    public final ResFundListItem getFundItem() {
        return fundItem;
    }

    public static final FundResultRevokeFragmentArgs fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FundResultRevokeFragmentArgs)) return false;
        FundResultRevokeFragmentArgs o = (FundResultRevokeFragmentArgs) other;
        if (!Intrinsics.areEqual(this.fundItem, o.fundItem)) return false;
        return true;
    }

    public int hashCode() {
        // Dereferences fundItem without a null check, so an instance built with null throws
        // NullPointerException here.
        return this.fundItem.hashCode();
    }

    public String toString() {
        return "FundResultRevokeFragmentArgs(fundItem=" + fundItem + ')';
    }

    public static final class Companion {

        private Companion() {
        }

        public final FundResultRevokeFragmentArgs fromBundle(Bundle bundle) {
            // Set before reading so the bundle can restore the app's own item class rather than
            // only platform types.
            bundle.setClassLoader(FundResultRevokeFragmentArgs.class.getClassLoader());
            if (!bundle.containsKey("fundItem")) {
                throw new IllegalArgumentException("Required argument \"fundItem\" is missing and does not have an android:defaultValue");
            } else {
                // Checks the declared class, not the stored value, so it gives the same answer on
                // every call.
                if (!Parcelable.class.isAssignableFrom(ResFundListItem.class) &&
                        !Serializable.class.isAssignableFrom(ResFundListItem.class)) {
                    throw new UnsupportedOperationException(ResFundListItem.class.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.");
                } else {
                    ResFundListItem fundItem = (ResFundListItem) bundle.get("fundItem");
                    if (fundItem == null) {
                        throw new IllegalArgumentException("Argument \"fundItem\" is marked as non-null but was passed a null value.");
                    } else {
                        return new FundResultRevokeFragmentArgs(fundItem);
                    }
                }
            }
        }
    }
}

/*
 * Carries the three navigation arguments of the fund revoke confirmation screen: a required fund
 * item and two strings, revokeCount and licenseNo. fromBundle, reached directly or through the
 * static fromBundle, reads them from a Bundle. It gives an absent string an empty default, and it
 * throws if the fund item is absent or any supplied value is null. The constructor checks again
 * for null, so every built instance holds three non-null values, which equals, hashCode and
 * toString rely on.
 */
package app.fund.confirm;

import android.os.Bundle;
import android.os.Parcelable;

import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;

public final class FundConfirmRevokeFragmentArgs implements NavArgs {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private final ResFundListItem fundItem;
    private final String licenseNo;
    private final String revokeCount;

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final FundConfirmRevokeFragmentArgs fromBundle(Bundle bundle) {
            ResFundListItem resFundListItem;
            String revokeCount;
            String licenseNo;
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Sets the class loader before any read so the bundle can unparcel the app's own
            // ResFundListItem type when fundItem is fetched.
            bundle.setClassLoader(FundConfirmRevokeFragmentArgs.class.getClassLoader());
            // Shared default for both optional strings; an absent key yields it, while a key
            // present with a null value throws below.
            String defaultValue = "";
            if (bundle.containsKey("revokeCount")) {
                revokeCount = bundle.getString("revokeCount");
                if (revokeCount == null) {
                    throw new IllegalArgumentException("Argument \"revokeCount\" is marked as non-null but was passed a null value.");
                }
            } else {
                revokeCount = defaultValue;
            }
            if (bundle.containsKey("licenseNo")) {
                licenseNo = bundle.getString("licenseNo");
                if (licenseNo == null) {
                    throw new IllegalArgumentException("Argument \"licenseNo\" is marked as non-null but was passed a null value.");
                }
            } else {
                licenseNo = defaultValue;
            }
            // fundItem has no default, so a bundle without it is rejected before any type check or
            // read.
            if (!bundle.containsKey("fundItem")) {
                throw new IllegalArgumentException("Required argument \"fundItem\" is missing and does not have an android:defaultValue");
            }
            // Checks that the item type can travel in a Bundle at all, and throws
            // UnsupportedOperationException otherwise.
            if (!Parcelable.class.isAssignableFrom(ResFundListItem.class) && !Serializable.class.isAssignableFrom(ResFundListItem.class)) {
                throw new UnsupportedOperationException(ResFundListItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns the stored object untyped, so the cast throws ClassCastException
            // if another type was stored under this key.
            resFundListItem = (ResFundListItem) bundle.get("fundItem");
            if (resFundListItem == null) {
                throw new IllegalArgumentException("Argument \"fundItem\" is marked as non-null but was passed a null value.");
            }
            return new FundConfirmRevokeFragmentArgs(resFundListItem, revokeCount, licenseNo);
        }
    }

    /**
     * Applies the same non-null rule as fromBundle to direct construction.
     */
    public FundConfirmRevokeFragmentArgs(ResFundListItem resFundListItem, String revokeCount, String licenseNo) {
        Intrinsics.checkNotNullParameter(resFundListItem, "fundItem");
        Intrinsics.checkNotNullParameter(revokeCount, "revokeCount");
        Intrinsics.checkNotNullParameter(licenseNo, "licenseNo");
        this.fundItem = resFundListItem;
        this.revokeCount = revokeCount;
        this.licenseNo = licenseNo;
    }

    public static final FundConfirmRevokeFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    public final ResFundListItem getFundItem() {
        return this.fundItem;
    }

    public final String getLicenseNo() {
        return this.licenseNo;
    }

    public final String getRevokeCount() {
        return this.revokeCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FundConfirmRevokeFragmentArgs)) {
            return false;
        }
        FundConfirmRevokeFragmentArgs fundConfirmRevokeFragmentArgs = (FundConfirmRevokeFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.fundItem, fundConfirmRevokeFragmentArgs.fundItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.revokeCount, fundConfirmRevokeFragmentArgs.revokeCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.licenseNo, fundConfirmRevokeFragmentArgs.licenseNo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31: for hashes f, r and l it is (f*31 +
        // r)*31 + l, so hashes 1, 2 and 3 give (31+2)*31+3 = 1026; int overflow wraps silently.
        return this.licenseNo.hashCode() + ((this.revokeCount.hashCode() + (this.fundItem.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "FundConfirmRevokeFragmentArgs(fundItem=" + this.fundItem + ", revokeCount=" + this.revokeCount + ", licenseNo=" + this.licenseNo + ')';
    }
}

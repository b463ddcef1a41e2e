/*
 * Holds the two non-null navigation arguments for the fund contact screen, a fund info object and
 * a fund list item, and rebuilds them from an Android Bundle. fromBundle hands the bundle to the
 * Factory companion's parse, which checks each key in turn and throws IllegalArgumentException
 * when a key is absent or holds null. A successfully built instance therefore always carries both
 * values. equals and hashCode compare both fields, so instances built from equal arguments are
 * equal and hash alike.
 */
package app.fund2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import ir.drasaza.hamrahcard.models.fund.ResNewFundInfo;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FundContactUsFragmentArgs implements NavArgs {
    public static final Factory Companion = new Factory(null);
    private final ResNewFundInfo fundInfo;
    private final ResFundListItem fundItem;

    /**
     * These null checks throw at construction, so neither field is ever null afterwards; hashCode
     * and toString rely on that.
     */
    public FundContactUsFragmentArgs(ResNewFundInfo fundInfo, ResFundListItem fundItem) {
        Intrinsics.checkNotNullParameter(fundInfo, "fundInfo");
        Intrinsics.checkNotNullParameter(fundItem, "fundItem");
        this.fundInfo = fundInfo;
        this.fundItem = fundItem;
    }


    public final ResFundListItem getFundItem() {
        return this.fundItem;
    }



    /**
     * Same as Companion.parse, so a missing or null argument surfaces here as an exception rather
     * than as a null field.
     */
    public static final FundContactUsFragmentArgs fromBundle(Bundle bundle) {
        return Companion.parse(bundle);
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FundContactUsFragmentArgs)) {
            return false;
        }
        FundContactUsFragmentArgs fundContactUsFragmentArgs = (FundContactUsFragmentArgs) obj;
        if (!Intrinsics.areEqual((Object) this.fundInfo, (Object) fundContactUsFragmentArgs.fundInfo)) {
            return false;
        }
        if (Intrinsics.areEqual((Object) this.fundItem, (Object) fundContactUsFragmentArgs.fundItem)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: if fundInfo hashes to 2 and fundItem to 5, the result is 2 * 31 + 5 = 67;
        // larger values wrap around as ordinary int arithmetic.
        return (this.fundInfo.hashCode() * 31) + this.fundItem.hashCode();
    }

    public String toString() {
        ResNewFundInfo obj = this.fundInfo;
        ResFundListItem fundListItem = this.fundItem;
        return "FundContactUsFragmentArgs(fundInfo=" + obj + ", fundItem=" + fundListItem + ")";
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final FundContactUsFragmentArgs parse(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read so that Parcelable values of the app's own
            // model classes can be unmarshalled from the bundle.
            bundle.setClassLoader(FundContactUsFragmentArgs.class.getClassLoader());
            if (!bundle.containsKey("fundInfo")) {
                throw new IllegalArgumentException("Required argument \"fundInfo\" is missing and does not have an android:defaultValue");
            } else if (Parcelable.class.isAssignableFrom(ResNewFundInfo.class) || Serializable.class.isAssignableFrom(ResNewFundInfo.class)) {
                // bundle.get returns the stored value untyped, so a value of some other type fails
                // at this cast with ClassCastException rather than IllegalArgumentException.
                ResNewFundInfo fundInfo = (ResNewFundInfo) bundle.get("fundInfo");
                if (fundInfo == null) {
                    throw new IllegalArgumentException("Argument \"fundInfo\" is marked as non-null but was passed a null value.");
                } else if (!bundle.containsKey("fundItem")) {
                    throw new IllegalArgumentException("Required argument \"fundItem\" is missing and does not have an android:defaultValue");
                } else if (Parcelable.class.isAssignableFrom(ResFundListItem.class) || Serializable.class.isAssignableFrom(ResFundListItem.class)) {
                    ResFundListItem fundItem = (ResFundListItem) bundle.get("fundItem");
                    if (fundItem != null) {
                        return new FundContactUsFragmentArgs(fundInfo, fundItem);
                    }
                    throw new IllegalArgumentException("Argument \"fundItem\" is marked as non-null but was passed a null value.");
                } else {
                    throw new UnsupportedOperationException(ResFundListItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                throw new UnsupportedOperationException(ResNewFundInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
    }
}

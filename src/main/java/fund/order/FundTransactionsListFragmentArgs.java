/*
 * Carries the single navigation argument of the fund transactions list screen: a required,
 * non-null ResFundListItem stored under the key "fundItem". fromBundle rebuilds it from a Bundle,
 * and equality, hash code and toString all depend on that item alone.
 */
package fund.order;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FundTransactionsListFragmentArgs implements NavArgs {
    public static final Companion companion = new Companion(null);
    private final ResFundListItem fundItem;

    public FundTransactionsListFragmentArgs(ResFundListItem resFundListItem) {
        Intrinsics.checkNotNullParameter(resFundListItem, "fundItem");
        this.fundItem = resFundListItem;
    }

    public final ResFundListItem getFundItem() {
        return this.fundItem;
    }

    public static final FundTransactionsListFragmentArgs fromBundle(Bundle bundle) {
        return companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FundTransactionsListFragmentArgs)) {
            return false;
        }
        FundTransactionsListFragmentArgs fundTransactionsListFragmentArgs = (FundTransactionsListFragmentArgs) object;
        return Intrinsics.areEqual(this.fundItem, fundTransactionsListFragmentArgs.fundItem);
    }

    @Override
    public int hashCode() {
        return this.fundItem.hashCode();
    }

    @Override
    public String toString() {
        return "FundTransactionsListFragmentArgs(fundItem=" + this.fundItem + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FundTransactionsListFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before reading so that the stored item's class can be found
            // when the bundle is unpacked.
            bundle.setClassLoader(FundTransactionsListFragmentArgs.class.getClassLoader());
            if (bundle.containsKey("fundItem")) {
                // Fails with UnsupportedOperationException when ResFundListItem is neither
                // Parcelable nor Serializable, since a bundle can hold it only in one of those
                // forms.
                if (!Parcelable.class.isAssignableFrom(ResFundListItem.class) && !Serializable.class.isAssignableFrom(ResFundListItem.class)) {
                    throw new UnsupportedOperationException(ResFundListItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                ResFundListItem resFundListItem = (ResFundListItem) bundle.get("fundItem");
                // A key that is present with a null value and a key that is missing both throw
                // IllegalArgumentException, each with its own message.
                if (resFundListItem != null) {
                    return new FundTransactionsListFragmentArgs(resFundListItem);
                }
                throw new IllegalArgumentException("Argument \"fundItem\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Required argument \"fundItem\" is missing and does not have an android:defaultValue");
        }
    }
}

/*
 * Builds the navigation action from the register info screen to the set-password screen, carrying
 * a national code and a data key as string arguments. Callers use the shared Companion's
 * actionToSetPassword, which null-checks both values and returns the private ActionToSetPassword
 * as a NavDirections; the nav controller then reads its action id and argument bundle.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.info;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Directions for navigation actions
 */
public abstract class FundRegisterInfoDirections {
    /**
     * Single shared factory; the marker constructor lets this outer class create it while the
     * no-argument constructor stays private.
     */
    public static final Companion Companion = new Companion(null);

    private static final class ActionToSetPassword implements NavDirections {
        private final String nationalCode;
        private final String keyOfData;
        private final int actionId;

        public ActionToSetPassword(
                @NonNull String nationalCode,
                @NonNull String keyOfData
        ) {
            this.actionId = R.id.action_fundRegisterInfoFragment_to_fundRegisterSetPasswordFragment;
            this.nationalCode = nationalCode;
            this.keyOfData = keyOfData;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes to a returned one do not reach this
            // action.
            Bundle bundle = new Bundle();
            bundle.putString("nationalCode", nationalCode);
            bundle.putString("keyOfData", keyOfData);
            return bundle;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ActionToSetPassword)) {
                return false;
            }

            ActionToSetPassword other = (ActionToSetPassword) obj;
            // Equality compares only the two strings; actionId is left out because every instance
            // sets it from the same constant.
            if (!Intrinsics.areEqual(this.nationalCode, other.nationalCode)) {
                return false;
            }
            return Intrinsics.areEqual(this.keyOfData, other.keyOfData);
        }

        @Override
        public int hashCode() {
            // Combines the two string hashes as 31*a+b, e.g. hashes 2 and 5 give 67; the factory's
            // null checks keep these calls from meeting null.
            int result = nationalCode.hashCode();
            result = 31 * result + keyOfData.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFundRegisterInfoFragmentToFundRegisterSetPasswordFragment(" +
                    "nationalCode=" + nationalCode + ", " +
                    "keyOfData=" + keyOfData + ")";
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final NavDirections actionToSetPassword(
                @NonNull String nationalCode,
                @NonNull String keyOfData
        ) {
            Intrinsics.checkNotNullParameter(nationalCode, "nationalCode");
            Intrinsics.checkNotNullParameter(keyOfData, "keyOfData");
            return new ActionToSetPassword(nationalCode, keyOfData);
        }

        private Companion() {}
    }
}

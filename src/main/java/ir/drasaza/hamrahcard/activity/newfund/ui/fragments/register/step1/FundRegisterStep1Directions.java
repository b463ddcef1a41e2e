/*
 * Builds the navigation action from the first registration step to the second, carrying the
 * entered national code as its one string argument. The shared Companion's actionToStep2
 * null-checks the code and wraps it in the private ActionToStep2, which the nav controller reads
 * for its action id and argument bundle.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.step1;

import androidx.annotation.NonNull;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Directions for navigation actions
 */
public abstract class FundRegisterStep1Directions {
    /**
     * Single shared factory instance, created through the marker constructor because the
     * no-argument one is private.
     */
    public static final Companion Companion = new Companion(null);

    private static final class ActionToStep2 implements NavDirections {
        private final String nationalCode;
        private final int actionId;

        public ActionToStep2(@NonNull String nationalCode) {
            this.actionId = R.id.action_fundRegisterStep1Fragment_to_fundRegisterStep2Fragment;
            this.nationalCode = nationalCode;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // Built anew on each call, so the stored code cannot be altered through a returned
            // bundle.
            Bundle bundle = new Bundle();
            bundle.putString("nationalCode", nationalCode);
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
            if (!(obj instanceof ActionToStep2)) {
                return false;
            }

            ActionToStep2 other = (ActionToStep2) obj;
            // actionId is not compared since every instance sets it from the same constant;
            // equality and hash rest on the code alone.
            return Intrinsics.areEqual(this.nationalCode, other.nationalCode);
        }

        @Override
        public int hashCode() {
            return this.nationalCode.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "ActionFundRegisterStep1FragmentToFundRegisterStep2Fragment(nationalCode="
                    + this.nationalCode + ")";
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        @NonNull
        public final NavDirections actionToStep2(@NonNull String nationalCode) {
            Intrinsics.checkNotNullParameter(nationalCode, "nationalCode");
            return new ActionToStep2(nationalCode);
        }
    }
}

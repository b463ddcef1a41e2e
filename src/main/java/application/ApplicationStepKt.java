/*
 * Marks a step as terminal. Only PAYAM, NAHAB and APPLICANT_CUSTOMER_EXISTS give true; every other
 * step, COMPLETED included, gives false, and a null step throws.
 */
package application;

import kotlin.jvm.internal.Intrinsics;

public abstract class ApplicationStepKt {

    public static final boolean isTerminalStep(ApplicationStep applicationStep) {
        Intrinsics.checkNotNullParameter(applicationStep, "<this>");
        switch (applicationStep) {
            case PAYAM:
            case NAHAB:
            case APPLICANT_CUSTOMER_EXISTS:
                return true;
            default:
                return false;
        }
    }
}

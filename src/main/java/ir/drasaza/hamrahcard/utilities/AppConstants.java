package ir.drasaza.hamrahcard.utilities;

/**
 * Added for BaseChargeNetPaymentInfo (missing class): app-wide counters kept for the whole process.
 */
public final class AppConstants {
    /** How many times the dynamic second password notice has been shown in this process. */
    public static int dynamicPasswordMessageCount;

    private AppConstants() {
    }
}

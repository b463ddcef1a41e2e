/*
 * Holds the one animator resource ID, read statically for resource lookups.
 */
package ir.drasaza.hamrahcard;

public final class R$animator {
    public static int scale_with_alpha = 0x7f020024;

    private R$animator() {
    }
}

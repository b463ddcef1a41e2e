/*
 * Holds the one font resource ID, read statically for resource lookups.
 */
package ir.drasaza.hamrahcard;

public final class R$font {
    public static int iransans = 0x7f090000;

    private R$font() {
    }
}

/*
 * Holds the single boolean resource ID, read statically for resource lookups.
 */
package ir.drasaza.hamrahcard;

public final class R$bool {
    public static int usesClearText = 0x7f050006;

    private R$bool() {
    }
}

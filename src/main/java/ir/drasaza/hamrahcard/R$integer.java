/*
 * Holds one integer resource ID; the integer itself lives in resources.
 */
package ir.drasaza.hamrahcard;

public final class R$integer {
    public static int maxWalletTransferChars = 0x7f0b0028;

    private R$integer() {
    }
}

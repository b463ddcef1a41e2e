/*
 * Joins byte arrays and converts between bytes and Base64 text using the Bouncy Castle encoder.
 * The two decode methods behave identically, as do the two encode methods.
 */
package app.keys;

import org.bouncycastle.util.encoders.Base64;

public abstract class BinaryUtils {
    protected final static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * When either array has no elements, the other array itself is returned rather than a copy, so
     * a caller that changes the result may change that input. Otherwise the result is a new array
     * of combined length: for example, 3 bytes and 2 bytes give 5 bytes, with first at indices 0
     * to 2.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        if (first.length == 0) return second;
        if (second.length == 0) return first;

        byte[] concat = new byte[first.length + second.length];
        System.arraycopy(first, 0, concat, 0, first.length);
        System.arraycopy(second, 0, concat, first.length, second.length);
        return concat;
    }


    public static byte[] decodeBase64(String data) {
        return Base64.decode(data);
    }

    public static String encodeBase64(byte[] data) {
        return Base64.toBase64String(data);
    }


    public static byte[] decodeBase64Str(String data) {
        return Base64.decode(data);
    }

    public static String encodeBase64Str(byte[] data) {
        return Base64.toBase64String(data);
    }
}

package ir.dorravo.sdk.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import okio.Buffer;

/**
 * Collection of String-related functionality
 */

public class StringUtils {

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }


    /**
     * normalize instance name
     *
     * @param instanceName Specified instance name
     * @return normalized instance name
     * a null or empty name would be converted to "_default_instance"
     * any other name would be converted to lowercase
     */
    public static String normalizeInstanceName(String instanceName) {
        return toLowerCase(isEmpty(instanceName) ? "_default_instance" : instanceName);
    }

    /**
     * Removes 0x00 to 0x09, 0x11, 0x12, 0x14 to 0x1F and 0x7F. Characters 0x0A to 0x10 and 0x13,
     * including line feed and carriage return, survive.
     */
    public static String removeControlChars(String in) {
        return in.replaceAll("[\\x00-\\x09\\x11\\x12\\x14-\\x1F\\x7F]", "");
    }

    /**
     * Result always lies in 0 to y-1 for positive y: floorMod(-7, 3) is 2, where -7 % 3 is -1.
     */
    public static int floorMod(long x, int y) {
        return (int) ((x % y + y) % y);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static long getTimeFromNow(long milliSeconds) {
        return getCurrentTime() + milliSeconds;
    }

    /**
     * Pads to two hex digits per byte so leading zeros are kept: bytes {0x00, 0x0f} give "000f".
     */
    public static String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        return format("%0" + (bytes.length << 1) + "x", bi);
    }

    /**
     * Returns null on any failure, including an unknown algorithm name.
     */
    public static String hashString(String input, String algorithm) {
        try {
            byte[] bytes = input.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes, 0, bytes.length);
            byte[] hash = md.digest();
            return toHex(hash);
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static String sha256(String s) {
        return hashString(s, "SHA-256");
    }

    public static String toLowerCase(String in) {
        return in != null ? in.toLowerCase(Locale.US) : null;
    }

    /**
     * Keeps only code points 32 to 126. When every character qualifies, the same string is
     * returned without copying.
     */
    public static String filterPrintable(String inputString) {
        int strLength = inputString.length();
        int idx = 0;
        while (idx < strLength) {
            int codePoint = inputString.codePointAt(idx);
            if (codePoint < 32 || codePoint >= 127) {
                Buffer buffer = new Buffer();
                // The prefix before idx is already known to be printable, so it is copied in one
                // piece.
                buffer.writeUtf8(inputString, 0, idx);
                while (idx < strLength) {
                    codePoint = inputString.codePointAt(idx);
                    if (codePoint > 31 && codePoint < 127) {
                        buffer.writeUtf8CodePoint(codePoint);
                    }
                    idx += Character.charCount(codePoint);
                }
                return buffer.readUtf8();
            }
            idx += Character.charCount(codePoint);
        }
        return inputString;
    }
}

/*
 * Turns text into Base64 ciphertext and back using the cipher transformation named by
 * Keep.algorithm(), with keys built from the UTF-8 bytes of a key string, and also gives an MD5
 * hex digest. Both key builders fit the key to 24 bytes. buildDesKey then copies the first 8 bytes
 * into the last 8, while buildDesKeyNoPad keeps the zero padding. Text encrypted with one
 * builder's key therefore needs the matching key to decrypt, and decrypt uses only buildDesKey.
 */
package app.util;

import android.util.Base64;

import ir.drasaza.hamrahcard.utilities.Keep;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtil {

    @SuppressWarnings("FieldCanBeLocal")
    public static String cipherAlgorithm = Keep.algorithm();

    /**
     * Returns null on any failure, such as bad Base64, a wrong key or bad padding, after printing
     * the stack trace, so callers must check for null.
     */
    public static String decrypt(String encryptedData, String keyString) {

        try {
            byte[] inputByte = Base64.decode((encryptedData).getBytes(), Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance(cipherAlgorithm);
            cipher.init(Cipher.DECRYPT_MODE, buildDesKey(keyString));
            byte[] decryptedBytes = cipher.doFinal(inputByte);

            return new String(decryptedBytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike decrypt, every failure here reaches the caller as a checked exception.
     */
    public static String encrypt(String inputText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, buildDesKey(key));
        byte[] plainTextBytes = cipher.doFinal(inputText.getBytes("UTF-8"));

        // Base64.DEFAULT breaks long output into lines and ends it with a newline; the
        // Base64.decode call in decrypt accepts this form.
        byte[] encodedValue = Base64.encode(plainTextBytes, Base64.DEFAULT);

        return new String(encodedValue);

    }

    public static String encryptWithSimpleKey(String inputText, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(cipherAlgorithm);
        cipher.init(Cipher.ENCRYPT_MODE, buildDesKeyNoPad(key));
        byte[] plainTextBytes = cipher.doFinal(inputText.getBytes("UTF-8"));

        byte[] encodedValue = Base64.encode(plainTextBytes, Base64.DEFAULT);

        return new String(encodedValue);

    }

    public static SecretKey buildDesKey(String hexKeyStr) throws UnsupportedEncodingException {

        // Arrays.copyOf cuts longer keys to 24 bytes and pads shorter ones with zero bytes. For
        // the 16-byte key ABCDEFGHIJKLMNOP the loop yields ABCDEFGHIJKLMNOPABCDEFGH, and for a
        // longer key, bytes 16 to 23 are overwritten.
        byte[] byteKey = Arrays.copyOf(hexKeyStr.getBytes("utf-8"), 24);

        // The last 8 bytes repeat the first 8 bytes of the key
        int k = 0;
        for (int j = 16; j < 24; j++) {
            byteKey[j] = byteKey[k++];
        }

        return new SecretKeySpec(byteKey, Keep.desAlgo());
    }

    public static SecretKey buildDesKeyNoPad(String hexKeyStr) throws UnsupportedEncodingException {

        byte[] byteKey = Arrays.copyOf(hexKeyStr.getBytes("utf-8"), 24);
        return new SecretKeySpec(byteKey, Keep.desAlgo());
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(message.getBytes());
            byte[] hash = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte aHash : hash) {
                // Masking with 0xFF stops negative bytes from sign-extending, and the loop pads
                // one-digit values, so 0x0A becomes 0a and the result is always 32 lowercase hex
                // characters.
                String spin = Integer.toHexString(aHash & 0xFF);
                while (spin.length() < 2) {
                    spin = "0" + spin;
                }
                hex.append(spin);
            }
            return hex.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

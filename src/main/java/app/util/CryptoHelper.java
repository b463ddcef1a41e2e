/*
 * Hybrid encryption helpers. encryptAes makes a fresh random AES-128 key and IV, encrypts UTF-8
 * text with AES/CBC/PKCS5Padding, and returns key, IV and single-line Base64 ciphertext together.
 * The raw AES key can then be wrapped with RSA: with a caller-supplied Base64 X.509 key (OAEP
 * SHA-1), or with the key read from SessionStorage.getTsmKeyData() (PKCS#1 or OAEP SHA-256).
 * decryptAes reverses the AES step with a given key and IV. The single instance holds no state.
 * The RSA methods print errors and return "", while decryptAes rethrows them unwrapped.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class that contains functions for encrypting/decrypting data
 */
public final class CryptoHelper {

	public static final CryptoHelper INSTANCE = new CryptoHelper();

	private CryptoHelper() {
	}

	public final EncryptedData encryptAes(final String text)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		SecureRandom random = new SecureRandom();
		byte[] key = new byte[16];
		// Sixteen random bytes give an AES-128 key. It is new on every call, so each result must
		// carry its own key.
		random.nextBytes(key);
		SecretKeySpec aesKey = new SecretKeySpec(key, "AES");

		random = new SecureRandom();
		byte[] iv = new byte[16];
		// A fresh random 16-byte IV per call means equal plaintexts give different ciphertexts.
		// The receiver needs the same IV to decrypt.
		random.nextBytes(iv);
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, aesKey, ivSpec);
		byte[] encodedValue = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP keeps the Base64 on one line, matching the NO_WRAP decode in decryptAes.
		String encValue = android.util.Base64.encodeToString(encodedValue, android.util.Base64.NO_WRAP);

		encValue = encValue.trim();
		return new EncryptedData(key, iv, encValue);

	}

	public final String decryptAes(final String encryptedText, final byte[] iv, final byte[] key) {

		SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(iv);

		Cipher c = null;
		try {
			c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
			// A wrong key or IV usually fails here with BadPaddingException, which reaches the
			// caller unwrapped through rethrowUnchecked.
			byte[] decryptedVal = c.doFinal(android.util.Base64.decode(encryptedText, android.util.Base64.NO_WRAP));
			return new String(decryptedVal, StandardCharsets.UTF_8);

		} catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
				| InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
			// rethrowUnchecked always throws, so this throw is never reached. It only lets the
			// compiler accept the method as always returning or throwing.
			throw rethrowUnchecked(e);
		}

	}

	public final String encryptRsaWithPem(final String pemPubKey, final byte[] aesKey) {

		try {

			// The key text is decoded as Base64 and parsed as an X.509 SubjectPublicKeyInfo. Any
			// failure is printed and the method returns "".
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(pemPubKey, android.util.Base64.DEFAULT)));

			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
			// SHA-1 is used for both the OAEP digest and MGF1; the decrypting side must use the
			// same pair.
			OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1,
					PSource.PSpecified.DEFAULT);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

			byte[] encRaw = cipher.doFinal(aesKey);

			// DEFAULT Base64 breaks lines every 76 characters and adds a trailing newline. Unlike
			// the other two RSA methods, this one does not strip them.
			byte[] encBytes = android.util.Base64.encode(encRaw, android.util.Base64.DEFAULT);
			return new String(encBytes, StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}

	public final String encryptRsaPkcs1(final byte[] input) {

		String pemEncryptedText = "";

		try {

			KeyFactory factory = KeyFactory.getInstance("RSA");

			CharSequence tsmKey = SessionStorage.getTsmKeyData();

			// trims characters <= ' ' from both ends
			int start = 0;
			// Trims characters up to ' ' from both ends. "  ABC\n" gives start 2 and end 4, so
			// "ABC". An all-blank key gives an empty string, whose key parse fails and leaves "".
			int end = tsmKey.length() - 1;
			boolean startFound = false;
			while (start <= end) {
				boolean match = tsmKey.charAt(!startFound ? start : end) <= ' ';
				if (!startFound) {
					if (!match)
						startFound = true;
					else
						start += 1;
				} else {
					if (!match)
						break;
					end -= 1;
				}
			}
			String tsmKeyTrimmed = tsmKey.subSequence(start, end + 1).toString();

			KeySpec keySpec = new X509EncodedKeySpec(
					android.util.Base64.decode(tsmKeyTrimmed.getBytes(StandardCharsets.UTF_8),
							android.util.Base64.DEFAULT));
			PublicKey publicKey = factory.generatePublic(keySpec);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 v1.5 limits input to the modulus size minus 11 bytes, for example 245 bytes
			// for a 2048-bit key.
			byte[] encryptedData = cipher.doFinal(input);

			pemEncryptedText = new String(android.util.Base64.encode(encryptedData, android.util.Base64.DEFAULT),
					StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Removes the DEFAULT encoder's line breaks so the result is one line. On failure the
		// empty string passes through unchanged.
		pemEncryptedText = pemEncryptedText.replaceAll("(\\r|\\n)", "");

		return pemEncryptedText;

	}

	public final String encryptRsaOaepSha256(final byte[] input) {

		String pemEncryptedText = "";

		try {

			KeyFactory factory = KeyFactory.getInstance("RSA");

			CharSequence tsmKey = SessionStorage.getTsmKeyData();

			// trims characters <= ' ' from both ends
			int start = 0;
			int end = tsmKey.length() - 1;
			boolean startFound = false;
			while (start <= end) {
				boolean match = tsmKey.charAt(!startFound ? start : end) <= ' ';
				if (!startFound) {
					if (!match)
						startFound = true;
					else
						start += 1;
				} else {
					if (!match)
						break;
					end -= 1;
				}
			}
			String tsmKeyTrimmed = tsmKey.subSequence(start, end + 1).toString();

			KeySpec keySpec = new X509EncodedKeySpec(
					android.util.Base64.decode(tsmKeyTrimmed.getBytes(StandardCharsets.UTF_8),
							android.util.Base64.DEFAULT));
			PublicKey publicKey = factory.generatePublic(keySpec);

			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");

			// The OAEP digest is SHA-256 while MGF1 stays SHA-1; the decrypting side must use
			// exactly this combination.
			OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1,
					PSource.PSpecified.DEFAULT);

			cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams);

			// OAEP with SHA-256 limits input to the modulus size minus 66 bytes, for example 190
			// bytes for a 2048-bit key.
			byte[] encryptedData = cipher.doFinal(input);

			pemEncryptedText = new String(android.util.Base64.encode(encryptedData, android.util.Base64.DEFAULT),
					StandardCharsets.UTF_8);

		} catch (Exception e) {
			e.printStackTrace();
		}

		pemEncryptedText = pemEncryptedText.replaceAll("(\\r|\\n)", "");

		return pemEncryptedText;

	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Because of erasure the cast to T is not checked at run time. T is inferred as an
		// unchecked type at the call site, so a checked exception is thrown without wrapping or
		// declaring.
		throw (T) thrown;
	}

}

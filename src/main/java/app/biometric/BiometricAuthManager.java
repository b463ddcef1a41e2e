/*
 * Runs fingerprint authentication guarded by an AndroidKeyStore AES key. authenticate first
 * regenerates the key, then initCipher binds a CBC/PKCS7 cipher to it, and the fingerprint scan
 * starts and the bottom sheet appears only if both steps succeed. Results from the fingerprint
 * framework are forwarded to the caller's BiometricCallback, and success also closes the sheet.
 * The key store, generator and cipher are instance state written by createKey and initCipher.
 * cipherReady is static, so it reflects the latest attempt across all instances. Subclasses supply
 * the context and the sheet's texts through the protected fields.
 */
package app.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.an.biometric.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public abstract class BiometricAuthManager
{
    /**
     * Created once per instance and handed to every scan this object starts, so the same signal
     * governs each of them.
     */
    protected CancellationSignal cancelSignal = new CancellationSignal();
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    /**
     * Static, so the alias is a fresh random UUID each time the class is loaded and is shared by
     * all instances for that run; keys stored under aliases from earlier runs are never looked up
     * by this code.
     */
    private static final String KEY_NAME = UUID.randomUUID().toString();
    /**
     * Public static flag, set true only after initCipher initialises the cipher and set false on
     * any key or cipher failure.
     */
    public static boolean cipherReady = false;
    
    protected Context context;
    protected String title;
    protected String subtitle;
    protected String description;
    protected String negativeText;
    /**
     * Holds the last sheet shown; it is null until the first successful authenticate, and
     * dismissDialog tolerates that.
     */
    private BiometricBottomSheet dialog;

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showDialog(BiometricCallback callback) {
        dialog = new BiometricBottomSheet(context, callback);
        dialog.setTitle(title);
        dialog.setSubtitle(subtitle);
        dialog.setDescription(description);
        dialog.setCancelText(negativeText);
        dialog.show();
    }

    /**
     * Generates a new AES key under KEY_NAME on every call, and that key needs user authentication
     * before use. On any failure keyStore is nulled, which makes authenticate skip the scan
     * without notifying anyone.
     */
    private void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                new KeyGenParameterSpec.Builder( KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            );
            keyGenerator.generateKey();
        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
            e.printStackTrace();
            keyStore = null;
            cipherReady = false;
        }
    }

    /**
     * Receives the status messages of the authentication callbacks; they are ignored.
     *
     * @param message the status message
     */
    private void onStatusMessage(String message) {
    }

    /**
     * Creates the key and, if the cipher could be initialised, starts fingerprint
     * authentication and shows the bottom sheet.
     *
     * @param callback the listener that receives the authentication results
     */
    public void authenticate(final BiometricCallback callback) {
        // If key creation failed or the key is permanently invalidated, no sheet is shown and the
        // callback receives no event.
        createKey();
        if (keyStore != null && initCipher()) {
            // Wrapping the freshly initialised cipher ties this scan to the key just created.
            cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
            FingerprintManagerCompat.from(context)
                .authenticate(
                        cryptoObject, 0, cancelSignal,
                        new FingerprintManagerCompat.AuthenticationCallback() {
                            /**
                             * Error
                             */
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                super.onAuthenticationError(errMsgId, errString);
                                onStatusMessage(String.valueOf(errString));
                                callback.onAuthenticationError(errMsgId, errString);
                            }

                            /**
                             * Failure
                             */
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                onStatusMessage(context.getString(R.string.biometric_failed));
                                callback.onAuthenticationFailed();
                            }

                            /**
                             * Help
                             */
                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString){
                                super.onAuthenticationHelp(helpMsgId, helpString);
                                onStatusMessage(String.valueOf(helpString));
                                callback.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            /**
                             * Success
                             */
                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                // Only success closes the sheet here; errors, failures and help
                                // messages leave it open for the caller to handle.
                                dismissDialog();
                                callback.onAuthenticationSuccessful();
                            }
                        }, null
                );
            // The sheet is built after the scan starts, and each call replaces the dialog
            // reference with a new sheet.
            showDialog(callback);
        }
    }

    /**
     * Initialises the cipher for encryption with the stored key.
     *
     * @return true if initialisation was successful, false if the key was permanently invalidated
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7
            );
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            cipherReady = false;
            throw new RuntimeException("Failed to get Cipher", e);
        }
        // Precondition: keyStore must already have been set by a successful createKey, otherwise
        // this throws a NullPointerException.
        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME,
                    null
            );
            cipher.init(Cipher.ENCRYPT_MODE, key);
            cipherReady = true;
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            cipherReady = false;
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            cipherReady = false;
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

}

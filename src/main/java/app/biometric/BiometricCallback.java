/*
 * Lists the ten events a biometric listener receives; BiometricAuthManager forwards error,
 * failure, help and success, and BiometricBottomSheet reports cancellation.
 */
package app.biometric;

// Interface BiometricCallback
public interface BiometricCallback
{
    void onAuthenticationFailed();

    void onAuthenticationCancelled();

    void onAuthenticationSuccessful();

    void onAuthenticationError(int errorCode, CharSequence errorMessage);

    void onAuthenticationHelp(int helpCode, CharSequence helpMessage);

    void onSdkVersionNotSupported();

    void onBiometricAuthenticationNotSupported();

    void onBiometricAuthenticationNotAvailable();

    void onBiometricAuthenticationPermissionNotGranted();

    void onBiometricAuthenticationInternalError(String error);
}

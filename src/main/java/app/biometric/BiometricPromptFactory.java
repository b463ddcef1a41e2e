/*
 * Returns a new platform BiometricPrompt.Builder for the context, configuring nothing further.
 */
package app.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

public abstract class BiometricPromptFactory
{
    public static BiometricPrompt.Builder createBuilder(Context context)
    {
        return new BiometricPrompt.Builder(context);
    }
}

/*
 * Turns a color resource id into its int color value through ContextCompat, using the
 * application-wide App.instance context.
 */
package app.util;

import androidx.core.content.ContextCompat;

import ir.drasaza.hamrahcard.App;

public abstract class AppResources {

    public static int getResourceValue(int attrId) {
        return ContextCompat.getColor(App.instance, attrId);
    }
}

/*
 * Replaces a static Typeface field, named by the caller, with a font loaded from the app's assets,
 * so later reads of that field return the custom font.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public abstract class FontUtils {


    public static void overrideTypefaceField(final Context context, final String defaultFontNameToOverride, final String customFontFileNameInAssets) {

        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // A null target works because the field is static. A missing field, a missing asset or
            // an access failure is only logged.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (final Exception e) {
            LogUtil.logError(e, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride);
        }
    }
}

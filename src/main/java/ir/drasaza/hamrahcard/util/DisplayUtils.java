package ir.drasaza.hamrahcard.util;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Converts density-independent pixels to physical pixels using the display's density factor.
 */
package app.util;

import android.content.Context;

public abstract class DimensionUtils {

	public static float dpToPx (int dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

}

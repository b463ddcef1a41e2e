/*
 * Lets activity content extend behind the status bar and chooses light or dark status bar icons,
 * through two public entry points that share one private routine. That routine sets the system UI
 * flags, turns off the translucent status bit in the window's layout params and ends with a
 * transparent status bar colour.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ir.drasaza.hamrahcard.R;

import androidx.core.content.ContextCompat;

public abstract class StatusBarUtils {

    public static void setLightStatusBar(Activity activity)
    {
        applyStatusBarStyle(activity, true);
    }

    public static void setDarkStatusBar(Activity activity)
    {
        applyStatusBarStyle(activity, false);
    }

    private static void applyStatusBarStyle(Activity activity, boolean lightStatusBar)
    {
        Window window = activity.getWindow();
        // setSystemUiVisibility replaces all flags rather than adding to them, which is why each
        // branch below repeats LAYOUT_STABLE and LAYOUT_FULLSCREEN. With LIGHT_STATUS_BAR the
        // icons are drawn dark, to suit a light background.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (lightStatusBar)
        {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else
        {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.black_alpha));
        setTranslucentFlag(activity, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setTranslucentFlag(Activity activity, boolean on)
    {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            winParams.flags |= bits;
        }
        else
        {
            // Clearing uses AND with the inverted bit, so only the translucent status bit changes
            // and the other flags keep their values.
            winParams.flags &= ~bits;
        }
    }
}

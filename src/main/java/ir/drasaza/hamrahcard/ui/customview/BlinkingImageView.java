/*
 * Makes an image fade in and out while it is visible, starting at construction and restarting or
 * stopping whenever setVisibility is called.
 */
package ir.drasaza.hamrahcard.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class BlinkingImageView extends androidx.appcompat.widget.AppCompatImageView {

    public BlinkingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startBlinking();
    }

    private void startBlinking() {
        if (getVisibility() == View.VISIBLE) {
            // Alpha goes from 0 to 1 over 1500 ms and REVERSE plays it back, so one full blink
            // takes 3000 ms and repeats without end.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            startAnimation(anim);
        } else {
            // Invisible or gone views stop the animation; making the view visible again starts a
            // fresh one from alpha 0.
            this.clearAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        startBlinking();
    }
}

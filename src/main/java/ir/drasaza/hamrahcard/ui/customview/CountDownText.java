/*
 * Text view that counts down whole seconds from a number and then notifies a CountDownListener.
 * setUp must come first, because it stores the Activity the worker thread uses to post text
 * changes; it also starts counting at once if the current text is numeric. The worker thread
 * sleeps one second between values and posts the finish callback to the main looper.
 */
package ir.drasaza.hamrahcard.ui.customview;

import app.util.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class CountDownText extends CustomTextView {
    private Activity activity;
    private AttributeSet attributes3 = null;
    private Integer initialValue = 0;
    private CountDownListener countDownListener;

    public CountDownText(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.attributes3 = attributes;
        applyFont();
    }

    private void applyFont() {

    }

    /**
     * Example: startValue 3 shows 3, 2, 1 one second apart and fires the callback about three
     * seconds after start; 0 or less skips the loop and fires it at once. The text never shows 0.
     */
    private void runCountDown(final Integer startValue) {
        // Counts down once per second on a background thread, updating the text on the UI thread
        new Thread(() -> {
            for (int i = startValue; i >= 1; i--) {
                int current = i;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips text updates once the activity is finishing, though the thread
                        // keeps counting.
                        if (!activity.isFinishing())
                            setText(String.valueOf(current));
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the current sleep short; the loop carries on with the
                    // next value.
                    e.printStackTrace();
                }
            }

            new Handler(Looper.getMainLooper()).post(() -> {
                if (countDownListener != null) {
                    countDownListener.onCountDownFinished(CountDownText.this);
                }
            });
        }).start();
    }

    public void startCountDown(Integer seconds) {
        setText(String.valueOf(seconds));
        runCountDown(seconds);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setUp(Activity activity) {
        this.activity = activity;
        String value = getText().toString();
        if (CommonUtils.isNumeric(value)) {
            startCountDown(Integer.valueOf(value));
        }
    }

    public interface CountDownListener {
        void onCountDownFinished(CountDownText text);
    }
}

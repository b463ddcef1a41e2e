/*
 * Holds a password field, a button that opens a RamzbanSheet, and a countdown button that replaces
 * it for about a minute. setup or setupWithListener must run before the first tap: they store the
 * fragment manager and the two flags, reset the buttons and create the sheet. The field's context
 * menu calls back into this view, where pasting replaces the whole text with the clipboard text.
 * The layout comes from getLayoutView, which subclasses override.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;
import app.util.DurationFormatter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import app.bankcard.RamzbanSheet;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

public class SecondPassView extends FrameLayout implements CustomEditText.ContextualMenuListener {
    CustomEditText editPass;
    Button btnRamzsaz;
    Button btnCountDownTimer;
    private RamzbanSheet ramzSazFragment;
    private FragmentManager fragmentManager;
    private RamzsazListener ramzsazListener;
    private CountDownTimer countDownTimer;
    private boolean harimActive = false;
    private boolean rimaActive = false;

    public interface RamzsazListener {
        void onRamzsazReady(RamzbanSheet mRamzbanSheet);
    }

    public SecondPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bindViews();
    }

    private void createFragment() {
        // The flags are read only here. Changing them later with setIsHarimActive or
        // setIsRimaActive affects only a sheet created by a later setup call.
        this.ramzSazFragment = RamzbanSheet.newInstance(this.harimActive, this.rimaActive);
    }

    private void bindViews() {
        // Called from the constructor, so a subclass's getLayoutView override runs before that
        // subclass's fields are set. It should return a constant, as SecondPassViewV3 does. The
        // inflated layout must contain the three ids looked up below.
        View v = LayoutInflater.from(getContext()).inflate(getLayoutView(), this);
        this.editPass = (CustomEditText) v.findViewById(R.id.edt_pass);
        this.btnRamzsaz = (Button) v.findViewById(R.id.paymentInfo_btnRamzsaz);
        this.btnCountDownTimer = (Button) v.findViewById(R.id.paymentInfo_btnCountDownTimer);
        getBtnRamzsaz().setOnClickListener(view -> onRamzsazClicked(view));
        getEditPass().setContextualListener(this);
    }

    private void onRamzsazClicked(View view) {
        // The isAdded check keeps a tap from showing the same fragment a second time.
        if (!this.ramzSazFragment.isAdded()) {
            this.ramzSazFragment.show(this.fragmentManager, "");
        }
        // The listener is told on every tap, including when the sheet was already showing.
        if (this.ramzsazListener != null) {
            this.ramzsazListener.onRamzsazReady(this.ramzSazFragment);
        }
    }

    @Override
    public boolean onCopy(EditText editText) {
        return false;
    }

    @Override
    public boolean onPaste(EditText editText) {
        // The field's text is replaced rather than added to at the cursor. A null clipboard leaves
        // the text unchanged, but true is still returned.
        String text = CommonUtils.getClipboardText();
        if (text != null) {
            getEditPass().setText(text);
        }
        return true;
    }

    @Override
    public boolean onCut(EditText editText) {
        return false;
    }

    public void resetButtons() {
        // Any exception is caught and printed, so a reset never fails for the caller.
        try {
            getBtnRamzsaz().setVisibility(View.VISIBLE);
            getBtnRamzsazCountDownTimer().setVisibility(View.GONE);
            getBtnRamzsazCountDownTimer().setText(DurationFormatter.INSTANCE.formatDuration("0"));
            // Cancelling stops a running timer, so its onFinish will not fire later.
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Button getBtnRamzsaz() {
        return this.btnRamzsaz;
    }

    public Button getBtnRamzsazCountDownTimer() {
        return this.btnCountDownTimer;
    }

    public CustomEditText getEditPass() {
        return this.editPass;
    }

    protected int getLayoutView() {
        return R.layout.merge_second_pass_view;
    }

    public RamzbanSheet getRamzSazFragment() {
        return this.ramzSazFragment;
    }

    public void setup(FragmentManager fragmentManager, boolean harimActive, boolean rimaActive) {
        this.fragmentManager = fragmentManager;
        this.harimActive = harimActive;
        this.rimaActive = rimaActive;
        // Each call resets the buttons and then builds a new sheet, replacing the reference to any
        // earlier one.
        resetButtons();
        createFragment();
    }

    public void setupWithListener(FragmentManager fragmentManager, boolean harimActive, boolean rimaActive, RamzsazListener ramzsazListener) {
        this.fragmentManager = fragmentManager;
        this.harimActive = harimActive;
        this.rimaActive = rimaActive;
        resetButtons();
        createFragment();
        // The listener is set last, after the new sheet exists.
        setRamzsazListener(ramzsazListener);
    }

    public void startCountDown() {
        try {
            // INVISIBLE keeps the button's layout space while the countdown button shows.
            getBtnRamzsaz().setVisibility(View.INVISIBLE);
            getBtnRamzsazCountDownTimer().setVisibility(View.VISIBLE);
            getBtnRamzsazCountDownTimer().setText(DurationFormatter.INSTANCE.formatDuration("0"));
            // Runs 61000 ms and ticks every 1000 ms, so the first tick shows about 60 seconds.
            this.countDownTimer = new CountDownTimer(61000, 1000) {
                @Override
                public void onFinish() {
                    // resetButtons hides the countdown with GONE. The next line then makes it
                    // INVISIBLE, so the button keeps its layout space after the countdown ends.
                    resetButtons();
                    getBtnRamzsazCountDownTimer().setVisibility(View.INVISIBLE);
                    getBtnRamzsaz().setVisibility(View.VISIBLE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds, so 45800 ms left is shown as 45.
                    getBtnRamzsazCountDownTimer().setText(DurationFormatter.INSTANCE.formatDuration(String.valueOf(millisUntilFinished / 1000)));
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsHarimActive(boolean harimActive) {
        this.harimActive = harimActive;
    }

    public void setIsRimaActive(boolean isRimaActive) {
        this.rimaActive = isRimaActive;
    }

    public void setRamzsazListener(RamzsazListener ramzsazListener) {
        this.ramzsazListener = ramzsazListener;
    }
}

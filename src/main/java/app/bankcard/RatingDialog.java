/*
 * Asks the user for a star rating and sends it with Service.rateApp. It reports progress and
 * errors through a RatingListener, which the host must set with setListener before the dialog is
 * created. Rating changes enable the submit button only for a nonzero whole part, and a click
 * sends the rating truncated to an int. Every server outcome hides progress, status and failure
 * replies also pass their message to the host, and all three close the dialog on the host
 * activity's UI thread.
 */
package app.bankcard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.DialogFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.ResRatingModel;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;

public class RatingDialog extends DialogFragment {
    AppCompatRatingBar ratingBar;
    CustomButton submitButton;
    /**
     * Must be non-null by onCreate; submitRating and the reply callbacks call it without a check.
     */
    RatingListener listener;
    /**
     * Set only by the one-argument constructor; the reply callbacks post their UI work through it.
     */
    private AppCompatActivity hostActivity;

    public interface RatingListener {
        void showProgress();

        void hideProgress();

        void onRatingError(String message);
    }

    public RatingDialog(AppCompatActivity activity) {
        this.hostActivity = activity;
    }

    /**
     * Used by the framework when it recreates the dialog (rotation, process restore).
     */
    public RatingDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost the host's activity and listener, so it closes.
        if (listener == null) dismiss();
    }

    private void bindViews(View view) {
        submitButton = view.findViewById(R.id.btnSetRtating);
        ratingBar = view.findViewById(R.id.ratingBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_rating, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gives a transparent background with a 40-pixel inset and sets full width with content
        // height. This is done in onStart because the dialog's window exists by then.
        this.getDialog().getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 40));
        this.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast drops the fraction, so 0.5 gives 0 and disables the button, while 3.5 gives 3
        // and enables it.
        this.submitButton.setEnabled((int) rating != 0);
    }

    private void onSubmitClicked(View view) {
        // Sends the whole part only, so a rating of 4.5 is sent as 4.
        submitRating((int) ratingBar.getRating());
    }

    private void submitRating(int rating) {
        // Progress is shown before the request, and each of the three callbacks hides it again.
        listener.showProgress();
        Service.getInstance().rateApp(getActivity(), rating, new ApiResultListener<ResRatingModel>() {
            @Override
            public void onResponse(ResRatingModel responseBody, RootResponse root) {
                // Dismissal and the toast are posted to the host's UI thread, and dropped if the
                // dialog has detached by then (a recreated dialog has closed itself).
                hostActivity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissAllowingStateLoss();

                    // The toast appears only when the reply reports the rating as added; otherwise
                    // the dialog closes without a message.
                    if (responseBody.getIsAdded()) {
                        Toast.makeText(getActivity(), "نظر سنجی با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    }
                });
                // Runs on the callback's own thread, outside the posted block, so progress is
                // hidden even if the dialog has already detached.
                listener.hideProgress();
            }

            @Override
            public void onStatus(String message, Integer healthStatus, String statusMessage, String errorMessage) {
                listener.hideProgress();
                // The host receives the error message before the dismissal is posted.
                listener.onRatingError(message);
                hostActivity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissAllowingStateLoss();
                });
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                listener.hideProgress();
                // Same order as onStatus: hide progress, report the message, then post the
                // dismissal.
                listener.onRatingError(message);
                hostActivity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissAllowingStateLoss();
                });
            }
        });
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}

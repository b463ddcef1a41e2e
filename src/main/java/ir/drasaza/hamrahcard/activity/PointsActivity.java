/*
 * Shows the user's score and invite count. onCreate inflates merge_points_view into a shared
 * container layout, then loadPoints asks ServicesNew for user info while a progress dialog is
 * showing. The callback's two string results are written to the two text views on the main thread.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class PointsActivity extends BaseActivity {

    TextView textScore;
    TextView textInvited;

    /**
     * All three callback outcomes, timeout, success and error, dismiss the progress dialog, so
     * none of them leaves it on screen.
     */
    private void loadPoints() {
        showProgressDialog();

        ServicesNew.getInstance().getUserInfo(this, new ServiceCallback() {
            @Override
            public void onTimeout() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(final Object[] result) {
                // Expects at least two String elements; a shorter array or a non-string value
                // would throw here inside the callback.
                final String score = (String) result[0];
                final String invited = (String) result[1];
                // The views are written through runOnUiThread, so the update happens on the main
                // thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPoints(score, invited);
                    }
                });

                dismissProgressDialog();
            }

            @Override
            public void onError() {
                dismissProgressDialog();
            }
        });
    }

    private void showPoints(String score, String invited) {

        // textScore shows the second result element and falls back to a fixed label only on an
        // exact "0.0"; "0" or "0.00" would be shown unchanged.
        if (invited.equals("0.0")) textScore.setText("بدون امتیاز");
        else
            textScore.setText(invited);

        textInvited.setText(score);
        LogUtil.logChunk("ScoreSummeryCount " + score);
    }

    public static void startPointsActivity(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, PointsActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_invite_friend_activity);

        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        View contentView = getLayoutInflater().inflate(R.layout.merge_points_view, contentContainer, false);
        contentContainer.addView(contentView);

        // Looked up only after addView, so ids inside merge_points_view resolve from the activity.
        textScore = (TextView) findViewById(R.id.textScore);
        textInvited = (TextView) findViewById(R.id.textInvited);

        // The request starts before the title and back button are set; its callback only touches
        // textScore and textInvited, which are already assigned.
        loadPoints();


        ((TextView) findViewById(R.id.textTitle)).setText(R.string.points);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setScreenName(this.getClass().getSimpleName());
    }
}

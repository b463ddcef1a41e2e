/*
 * Reads a postal code typed into edt_postal_code and, when the send button is pressed, opens
 * PostalTrackingListActivity with that code in the "PostalCode" extra. The text is passed on as
 * typed with no check, so an empty field is sent as an empty string.
 */
package ir.drasaza.hamrahcard.activity.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;

public final class PostalTrackingActivity extends BaseTitleActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_postal_tracking;
    }

    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);

        BtnBold sendPostalCodeButton= findViewById(R.id.btn_send_postal_code);

        sendPostalCodeButton.setOnClickListener(view -> onSearchClicked(this, view));
    }

    /**
     * Static, so the lambda in onContentReady passes the activity in explicitly. The edit text is
     * read at click time, not when the listener is attached.
     */
    private static final void onSearchClicked(PostalTrackingActivity activity, View view){

        Intent intent=new Intent(activity, PostalTrackingListActivity.class);
        intent.putExtra("PostalCode",
                ((EditText)activity.findViewById(R.id.edt_postal_code)).getText().toString());

        activity.startActivity(intent);
    }
}

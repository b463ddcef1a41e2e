/*
 * Displays a ModelMessage's title and description in a dialog with an accept button that dismisses
 * it and a link button that opens the message URL through CommonUtils.
 */
package ir.drasaza.hamrahcard.ui;

import app.util.CommonUtils;
import app.util.InputValidator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelMessage;

public class MessageBottomSheet extends BottomSheetDialog {
    private ModelMessage message;

    public MessageBottomSheet(Context context, ModelMessage message) {
        super(context);
        // Content must be set before the views below are looked up.
        setContentView(R.layout.message_bottom_sheet);
        this.message = message;
        titleView = findViewById(R.id.textTitle);
        messageView = findViewById(R.id.textMessage);
        linkButton = findViewById(R.id.btnOpenLink);
        linkButton.setOnClickListener(this::onLinkClicked);
        View acceptButton = findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(this::onAcceptClicked);

        titleView.setText(message.getTitle());
        messageView.setText(message.getDesc());
        // The link button is hidden and takes no space when the message has no URL, so openLink is
        // only reachable with a non-empty one.
        linkButton.setVisibility(InputValidator.isNotEmpty(message.getUrl()) ? View.VISIBLE : View.GONE);
    }

    TextView titleView;
    TextView messageView;
    View linkButton;

    private void onLinkClicked(View view) {
        openLink();
    }

    private void onAcceptClicked(View view) {
        close();
    }

    void close() {
        dismiss();
    }

    void openLink() {
        CommonUtils.openUrl(getContext(), message.getUrl());
    }

}

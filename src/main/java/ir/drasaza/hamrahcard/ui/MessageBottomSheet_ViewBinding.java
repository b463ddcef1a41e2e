/*
 * Binds a MessageBottomSheet to its layout when constructed. It fills the title, message and link
 * button fields and routes two buttons: the link button calls openLink and the accept button calls
 * close.
 */
package ir.drasaza.hamrahcard.ui;

import ir.drasaza.hamrahcard.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class MessageBottomSheet_ViewBinding implements Unbinder {
    @UiThread
    public MessageBottomSheet_ViewBinding(MessageBottomSheet target, View source) {
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.messageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textMessage, "field 'textMessage'", TextView.class);
        // The link button is both stored in linkButton and given a click listener. The accept
        // button is only wired to close and kept in no field.
        target.linkButton = butterknife.internal.Utils.findRequiredView(source, R.id.btnOpenLink, "field 'btnOpenLink' and method 'onOpenLink'");
        ((View) (target.linkButton)).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLink();
            }
        });
        butterknife.internal.Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'").setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Extends the SappActivity bindings with BaseVerifyActivity's two containers and its accept
 * button, whose clicks go to onAccept.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class BaseVerifyActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public BaseVerifyActivity_ViewBinding(final BaseVerifyActivity target, View source) {
        // The parent binding runs first, so the SappActivity fields are set before these.
        super(target, source);
        target.frameDest = Utils.findRequiredViewAsType(source, R.id.frameDest, "field 'frameDest'", ViewGroup.class);
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frameContent, "field 'frameContent'", ViewGroup.class);
        View view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAccept'");
        // The accept view is looked up once and then cast, so the same instance is both the field
        // and the click source; a view there that is not a Button makes the cast throw.
        target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAccept(clicked);
            }
        });
    }
}

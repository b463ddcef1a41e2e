/*
 * Binds the InputTelView compound view: its text field goes to editText, the contact icon calls
 * pickContact, and the own-number icon calls fillMyNumber.
 */
package ir.drasaza.hamrahcard.ui.inputtel;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class InputTelView_ViewBinding implements Unbinder {
    @UiThread
    public InputTelView_ViewBinding(final InputTelView target, View source) {
        // The view must be an EditText, or the cast throws.
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        // The icons are bound for clicks only. Both handlers take no arguments, and a missing id
        // throws while the view is being bound.
        Utils.findRequiredView(source, R.id.pickContact, "method 'pickContact'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pickContact();
            }
        });
        Utils.findRequiredView(source, R.id.imgMyNo, "method 'fillMyNumber'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fillMyNumber();
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Binds the bill-id and name inputs of the add-bill form and sends accept taps to validateInput,
 * after the base binding sets up the title and back button.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class TavanirAddBillActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public TavanirAddBillActivity_ViewBinding(TavanirAddBillActivity target, View source) {
        super(target, source);

        target.billIdInput = Utils.findRequiredViewAsType(source, R.id.editBillId, "field 'billIdInput'", EditText.class);
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.editName, "field 'nameInput'", EditText.class);
        View view;
        // btnAccept only gets a listener and is not stored; validateInput takes no view argument,
        // so the tapped view is dropped.
        view = Utils.findRequiredView(source, R.id.btnAccept, "method 'validateInput'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.validateInput();
            }
        });
    }

}

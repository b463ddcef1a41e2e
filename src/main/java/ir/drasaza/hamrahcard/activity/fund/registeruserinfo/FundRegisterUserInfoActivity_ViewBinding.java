/*
 * Stores the small list on the activity and wires two debounced click handlers: the cancel view
 * calls goBack and the accept view calls openUserInput. The quoted text given to each lookup is
 * used only in the error raised when a required view is missing, so it does not decide which
 * method runs.
 */
package ir.drasaza.hamrahcard.activity.fund.registeruserinfo;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class FundRegisterUserInfoActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public FundRegisterUserInfoActivity_ViewBinding(final FundRegisterUserInfoActivity target, View source) {
        super(target, source);
        // The list is stored in infoList even though the error label names smallList; a missing
        // view throws here before any listener is set.
        target.infoList = Utils.findRequiredViewAsType(source, R.id.smallList, "field 'smallList'", GeneralSmallList.class);
        View cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        View acceptView = Utils.findRequiredView(source, R.id.btnAccept, "method 'onAccept'");
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openUserInput();
            }
        });
    }
}

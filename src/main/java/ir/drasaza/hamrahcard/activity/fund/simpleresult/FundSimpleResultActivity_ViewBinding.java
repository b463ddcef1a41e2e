package ir.drasaza.hamrahcard.activity.fund.simpleresult;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.ui.customview.PercentView;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Only the percent view is added here; the result views shared with other result screens are looked
 * up by the screen's ResultActivity base.
 */
public class FundSimpleResultActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public FundSimpleResultActivity_ViewBinding(FundSimpleResultActivity target, View source) {
        super(target, source);
        target.percentView = Utils.findRequiredViewAsType(source, 2131363022, "field 'percentView'", PercentView.class);
    }
}

/*
 * Adds FundHolder's icon and title views to the bindings of the GeneralAdapter base holder.
 */
package ir.drasaza.hamrahcard.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapters.GeneralAdapter$BaseHolder_ViewBinding;

public class FundHolder_ViewBinding extends GeneralAdapter$BaseHolder_ViewBinding {
    @UiThread
    public FundHolder_ViewBinding(FundHolder funfHolder, View source) {
        // The base holder's fields are bound first, then imgIcon and textTitle, which onBind uses.
        super(funfHolder, source);
        funfHolder.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        funfHolder.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    }
}

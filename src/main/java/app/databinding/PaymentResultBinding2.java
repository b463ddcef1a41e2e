/*
 * Abstract data-binding holder for eleven views of one layout: logo and button rows, retry and
 * return buttons, a back image, containers, a content area, a result list and a title text. The
 * protected constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores each view in its final field. PaymentResultBindingImpl supplies
 * these views from fixed slots of its mapped bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public abstract class PaymentResultBinding2 extends ViewDataBinding {

    public final LinearLayout appLogos;

    public final BtnBold btnRetry;

    public final BtnBold btnReturn;

    public final androidx.appcompat.widget.AppCompatImageView imgBack;

    public final RelativeLayout lContainer;

    public final LinearLayout linResultBg;

    public final LinearLayout linRoot;

    public final LinearLayout llButtons;

    public final LinearLayout paymentResultContent;

    public final ResultSmallList smallListResult;

    public final ir.drasaza.hamrahcard.ui.customview.CustomTextView textTitle;

    /**
     * Each view is assigned exactly once here, and since the fields are final, an instance never
     * points to a different view afterwards.
     */
    protected PaymentResultBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout appLogos
            , BtnBold btnRetry
            , BtnBold btnReturn
            , androidx.appcompat.widget.AppCompatImageView imgBack
            , RelativeLayout lContainer
            , LinearLayout linResultBg
            , LinearLayout linRoot
            , LinearLayout llButtons
            , LinearLayout paymentResultContent
            , ResultSmallList smallListResult
            , ir.drasaza.hamrahcard.ui.customview.CustomTextView textTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLogos = appLogos;
        this.btnRetry = btnRetry;
        this.btnReturn = btnReturn;
        this.imgBack = imgBack;
        this.lContainer = lContainer;
        this.linResultBg = linResultBg;
        this.linRoot = linRoot;
        this.llButtons = llButtons;
        this.paymentResultContent = paymentResultContent;
        this.smallListResult = smallListResult;
        this.textTitle = textTitle;
    }
}

/*
 * Binds the bills screen: a pager, the hint, empty-message and bill-operations views, a small
 * list, and three buttons for adding, paying and inquiring. Each button view is both stored on the
 * activity and given a debounced listener that calls a no-argument method, so the handlers never
 * see which view was tapped. Every lookup is required, so a layout missing any id throws during
 * binding.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class TavanirBillsActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public TavanirBillsActivity_ViewBinding(TavanirBillsActivity target, View source) {
        super(target, source);

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.viewAddHint = Utils.findRequiredView(source, R.id.viewAddHint, "field 'viewAddHint'");
        target.textEmptyMessage = Utils.findRequiredView(source, R.id.textEmptyMessage, "field 'textEmptyMessage'");
        View view;
        // btnAddTavanirBill is stored as addNewBillLayout, so the id and the field name differ.
        view = Utils.findRequiredView(source, R.id.btnAddTavanirBill, "field 'addNewBillLayout' and method 'openAddBill'");
        target.addNewBillLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.openAddBill();
            }
        });
        target.viewBillOp = Utils.findRequiredView(source, R.id.viewBillOp, "field 'viewBillOp'");
        // payCurrentBill and inquireCurrentBill get no arguments, so choosing the bill depends on
        // the activity's own state.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'payCurrentBill'");
        target.btnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.payCurrentBill();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnInquiry, "field 'btnInquiry' and method 'inquireCurrentBill'");
        target.btnInquiry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View poi) {
                target.inquireCurrentBill();
            }
        });
        target.fundSmallList = Utils.findRequiredViewAsType(source, R.id.fundSmallList, "field 'fundSmallList'", GeneralSmallList.class);
    }

}

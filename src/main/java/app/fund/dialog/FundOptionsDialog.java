/*
 * Shows a bottom sheet with four option rows (transactions, profile, contact us, guide) and routes
 * a tap on any of them to a single listener. The constructor stores the listener.
 * onContentViewCreated makes this dialog the click handler of every row, and onClick picks the row
 * by view id, dismisses the sheet and then calls the matching listener method. A tap on any other
 * view, or a null view, changes nothing.
 */
package app.fund.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.bottomsheet.BaseBottomSheetDialog;

import ir.drasaza.hamrahcard.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FundOptionsDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public static final Companion companion = new Companion(null);
    /**
     * Null when the no-arg constructor built the sheet or the caller passed null; every click path
     * checks it before calling.
     */
    private final OptionsListener listener;

    /**
     * At most one of these methods runs per tap, and dismissDialog has already been called by
     * then.
     */
    public interface OptionsListener {
        void onGuideClick();

        void onProfileClick();

        void onContactUsClick();

        void onTransactionsClick();
    }

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public FundOptionsDialog() {
        this.listener = null;
    }

    public FundOptionsDialog(androidx.appcompat.app.AppCompatActivity ctx, OptionsListener listener) {
        // The layout id is boxed because the base constructor takes an Integer.
        super(ctx, Integer.valueOf(R.layout.dialog_fund_more_option));
        // Only ctx is checked; a null listener is accepted and turns taps into plain dismissals.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.listener = listener;
    }

    @Override // app.bottomsheet.BaseBottomSheetDialog
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The four rows share one listener (this dialog), so onClick has to tell them apart by id.
        super.onContentViewCreated(view, savedInstanceState);
        ((LinearLayoutCompat) view.findViewById(R.id.ll_fund_transactions)).setOnClickListener(this);
        ((LinearLayoutCompat) view.findViewById(R.id.ll_fund_profile)).setOnClickListener(this);
        ((LinearLayoutCompat) view.findViewById(R.id.ll_fund_contact_us)).setOnClickListener(this);
        ((LinearLayoutCompat) view.findViewById(R.id.ll_fund_guide)).setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view gives a null id, which every test below treats as a mismatch, so the tap is
        // ignored.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        int transactionsId = R.id.ll_fund_transactions;
        // The nested tests check transactions, then profile, contact us and guide; a tap on
        // ll_fund_profile fails this test, passes the next one's match and lands in the profile
        // branch further down.
        if (viewId == null || viewId.intValue() != transactionsId) {
            int profileId = R.id.ll_fund_profile;
            if (viewId == null || viewId.intValue() != profileId) {
                int contactUsId = R.id.ll_fund_contact_us;
                if (viewId == null || viewId.intValue() != contactUsId) {
                    int guideId = R.id.ll_fund_guide;
                    if (viewId != null && viewId.intValue() == guideId) {
                        // The sheet is dismissed before the callback, so whatever the listener
                        // opens is not placed under the open sheet.
                        dismissDialog();
                        OptionsListener optionsListener = this.listener;
                        if (optionsListener != null) {
                            optionsListener.onGuideClick();
                            return;
                        }
                        return;
                    }
                    // An id that matches none of the four rows ends here, with no dismissal and no
                    // callback.
                    return;
                }
                dismissDialog();
                OptionsListener optionsListener = this.listener;
                if (optionsListener != null) {
                    optionsListener.onContactUsClick();
                    return;
                }
                return;
            }
            dismissDialog();
            OptionsListener optionsListener = this.listener;
            if (optionsListener != null) {
                optionsListener.onProfileClick();
                return;
            }
            return;
        }
        // Transactions branch: reached as soon as the first id test matches.
        dismissDialog();
        OptionsListener optionsListener = this.listener;
        if (optionsListener != null) {
            optionsListener.onTransactionsClick();
        }
    }

    /**
     * Has no members of its own; the single instance is held in the static companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}

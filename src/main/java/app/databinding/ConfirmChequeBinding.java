/*
 * Gives typed access to the views of the activity_confirm_cheque layout, whose root has to be a
 * ScrollView. bind searches the root for eighteen required ids in a set order, including
 * txt_blocked and txt_status. It either returns a holder or throws a NullPointerException carrying
 * the resource name of the first id not found. The two inflate overloads inflate the layout
 * without attaching it, add it to the parent on request, and finish in bind, the only place
 * instances are created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class ConfirmChequeBinding {
    public final CustomButton btnNext;
    public final CustomButton btnPrev;
    public final CardView cardView;
    public final ImageView imgBack;
    public final LinearLayout linPriceInput;
    public final TextIranSansRegular recieverName;
    public final RelativeLayout relativeLayout;
    public final TextIranSansMedium textActivityTitle;
    public final TextIranSansRegular txtBankBranch;
    public final TextIranSansRegular txtBlocked;
    public final TextIranSansRegular txtChequeId;
    public final TextIranSansRegular txtCodeMelli;
    public final TextIranSansRegular txtDate;
    public final TextIranSansRegular txtDesc;
    public final TextIranSansRegular txtPrice;
    public final TextIranSansRegular txtSerial;
    public final TextIranSansRegular txtSheba;
    public final TextIranSansRegular txtStatus;
    /**
     * Private ScrollView root, read only through getRoot. bind casts it only after all child views
     * were found.
     */
    private final ScrollView rootView;

    /**
     * Only bind calls this, and only with views it has null-checked, so none of the public fields
     * can be null on a constructed instance.
     */
    private ConfirmChequeBinding(ScrollView rootView, CustomButton btnNext,
            CustomButton btnPrev, CardView cardView, ImageView imgBack,
            LinearLayout linPriceInput, TextIranSansRegular recieverName,
            RelativeLayout relativeLayout, TextIranSansMedium textActivityTitle,
            TextIranSansRegular txtBankBranch, TextIranSansRegular txtBlocked,
            TextIranSansRegular txtChequeId, TextIranSansRegular txtCodeMelli,
            TextIranSansRegular txtDate, TextIranSansRegular txtDesc,
            TextIranSansRegular txtPrice, TextIranSansRegular txtSerial,
            TextIranSansRegular txtSheba, TextIranSansRegular txtStatus) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.cardView = cardView;
        this.imgBack = imgBack;
        this.linPriceInput = linPriceInput;
        this.recieverName = recieverName;
        this.relativeLayout = relativeLayout;
        this.textActivityTitle = textActivityTitle;
        this.txtBankBranch = txtBankBranch;
        this.txtBlocked = txtBlocked;
        this.txtChequeId = txtChequeId;
        this.txtCodeMelli = txtCodeMelli;
        this.txtDate = txtDate;
        this.txtDesc = txtDesc;
        this.txtPrice = txtPrice;
        this.txtSerial = txtSerial;
        this.txtSheba = txtSheba;
        this.txtStatus = txtStatus;
    }

    /**
     * Requires a ScrollView root with all eighteen ids below it. A missing id throws a
     * NullPointerException, and a different root type throws a ClassCastException at the cast.
     * Each call does every lookup again.
     */
    public static ConfirmChequeBinding bind(View rootView) {
        // Lives outside the block so that, once a break happens, it still names the id whose
        // lookup returned null.
        int id;
        // Each break leaves this block past the return and goes to the throw. The block's last
        // statement returns, so control never falls off its end.
        missingId:
        {
            // Order matters for the message: lookups stop at the first null. With txt_blocked and
            // txt_status both missing, only txt_blocked is reported.
            id = R.id.btn_next;
            CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            CustomButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            // Field cardView is filled from id cardView2. The names differ, so keep both in step
            // when renaming.
            id = R.id.cardView2;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.linPriceInput;
            LinearLayout linPriceInput = ViewBindings.findChildViewById(rootView, id);
            if (linPriceInput == null) {
                break missingId;
            }

            id = R.id.reciever_name;
            TextIranSansRegular recieverName = ViewBindings.findChildViewById(rootView, id);
            if (recieverName == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.textActivityTitle;
            TextIranSansMedium textActivityTitle = ViewBindings.findChildViewById(rootView, id);
            if (textActivityTitle == null) {
                break missingId;
            }

            id = R.id.txt_bank_branch;
            TextIranSansRegular txtBankBranch = ViewBindings.findChildViewById(rootView, id);
            if (txtBankBranch == null) {
                break missingId;
            }

            id = R.id.txt_blocked;
            TextIranSansRegular txtBlocked = ViewBindings.findChildViewById(rootView, id);
            if (txtBlocked == null) {
                break missingId;
            }

            id = R.id.txt_cheque_id;
            TextIranSansRegular txtChequeId = ViewBindings.findChildViewById(rootView, id);
            if (txtChequeId == null) {
                break missingId;
            }

            id = R.id.txt_code_melli;
            TextIranSansRegular txtCodeMelli = ViewBindings.findChildViewById(rootView, id);
            if (txtCodeMelli == null) {
                break missingId;
            }

            id = R.id.txt_date;
            TextIranSansRegular txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_desc;
            TextIranSansRegular txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txt_price;
            TextIranSansRegular txtPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtPrice == null) {
                break missingId;
            }

            id = R.id.txt_serial;
            TextIranSansRegular txtSerial = ViewBindings.findChildViewById(rootView, id);
            if (txtSerial == null) {
                break missingId;
            }

            id = R.id.txt_sheba;
            TextIranSansRegular txtSheba = ViewBindings.findChildViewById(rootView, id);
            if (txtSheba == null) {
                break missingId;
            }

            id = R.id.txt_status;
            TextIranSansRegular txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The ScrollView cast comes after them, so a
            // missing child is reported ahead of a wrong root type.
            return new ConfirmChequeBinding((ScrollView)rootView, btnNext, btnPrev, cardView,
                    imgBack, linPriceInput, recieverName, relativeLayout, textActivityTitle,
                    txtBankBranch, txtBlocked, txtChequeId, txtCodeMelli, txtDate, txtDesc,
                    txtPrice, txtSerial, txtSheba, txtStatus);
        }
        // The resource name comes in package:type/entry form, so the exception text points at the
        // exact missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent and no attachment, so the caller must add the returned root to a hierarchy.
     */
    public static ConfirmChequeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConfirmChequeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is always passed, so inflate returns the layout root itself, which bind expects. A
        // supplied parent still gives it matching layout params.
        View root = inflater.inflate(R.layout.activity_confirm_cheque, parent, false);
        // A true attachToParent calls addView on parent, so parent must be non-null in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same ScrollView that bind was given.
     */
    public ScrollView getRoot() {
        return rootView;
    }
}

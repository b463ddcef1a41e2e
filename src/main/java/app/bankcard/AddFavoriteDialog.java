/*
 * A bottom sheet asks for a title and saves the current payment's destination as a favorite, using
 * the invoice id passed in the arguments. onCreateView reads the operation name, invoice id and
 * optional bill info from the arguments. It then fills the header card from the shared static
 * AppUtils.traceNumber and AppUtils.operatorName. For a money transfer the header shows a grouped
 * card number with a bank icon and colour; for charge and mobile bills it shows operator styling;
 * otherwise it shows bill details. submit checks the title, shows a progress dialog and calls
 * ServicesNew.addFavorite. The nested callback moves every outcome to the activity's UI thread,
 * where it hides the progress dialog and then dismisses the sheet or shows a message.
 */
package app.bankcard;

import app.callbacks.ServiceCallback;
import enums.MobileOperator;
import data.AmountProvider;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.activity.PaymentResultActivity;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class AddFavoriteDialog extends BottomSheetDialogFragment {
    View rootView;
    String currentOperation;
    /**
     * Starts as an empty instance so the last branch of onCreateView has an object to read. It is
     * replaced only when the arguments carry a non-empty invoice id and the operation is
     * BillService or BillCompany.
     */
    BillServicePaymentInfo billPaymentInfo = new BillServicePaymentInfo();
    private EditText titleEdit;
    private Button okButton;
    private Button cancelButton;
    /**
     * Sent to addFavorite unchanged, so it stays the empty string when the arguments give no
     * invoice id.
     */
    private String invoiceId = "";
    /**
     * Created on the first showProgress call and reused for every later request from this sheet.
     */
    private ProgressDialog progressDialog;
    ImageView destinationIcon;
    TextView destinationTitleText;
    TextView destinationNumberText;

    /**
     * Looks up the bank name for a card prefix through AmountProvider and paints the destination
     * header with that bank's colour resource. Callers pass the first six characters of the trace
     * number.
     */
    private void setBankColor(String cardNumber) {
        int bankColorID = 0;
        AmountProvider amountProvider = new AmountProvider(this.getActivity().getApplicationContext());
        String bankName = amountProvider.getBankName(cardNumber);
        // Keys must match the names AmountProvider returns exactly. Both "bank_saderat" and
        // "saderat" map to the same colour, and any unlisted name falls to the default.
        switch (bankName) {
            case "melli":
                bankColorID = R.color.new_melli;
                break;
            case "bank_saderat":
                bankColorID = R.color.new_bank_saderat;
                break;
            case "tejarat":
                bankColorID = R.color.new_tejarat;
                break;
            case "mellat":
                bankColorID = R.color.new_mellat;
                break;
            case "refahworkers":
                bankColorID = R.color.new_refahworkers;
                break;
            case "agricultural":
                bankColorID = R.color.new_agricultural;
                break;
            case "saderat":
                bankColorID = R.color.new_bank_saderat;
                break;
            case "saderatimprove":
                bankColorID = R.color.new_saderatimprove;
                break;
            case "pasrgad":
                bankColorID = R.color.new_pasrgad;
                break;
            case "iranzamin":
                bankColorID = R.color.new_iranzamin;
                break;
            case "postbank":
                bankColorID = R.color.new_postbank;
                break;
            case "parsian":
                bankColorID = R.color.new_parsian;
                break;
            case "city":
                bankColorID = R.color.new_city;
                break;
            case "ayande":
                bankColorID = R.color.new_ayande;
                break;
            case "dey":
                bankColorID = R.color.new_dey;
                break;
            case "sepah":
                bankColorID = R.color.new_sepah;
                break;
            case "maskan":
                bankColorID = R.color.new_maskan;
                break;
            case "noor":
                bankColorID = R.color.new_noor;
                break;
            case "sina":
                bankColorID = R.color.new_sina;
                break;
            case "ansar":
                bankColorID = R.color.new_ansar;
                break;
            case "kosar":
                bankColorID = R.color.new_kosar;
                break;
            case "industry":
                bankColorID = R.color.new_industry;
                break;
            case "melalbank":
                bankColorID = R.color.new_melal;
                break;
            case "travel":
                bankColorID = R.color.new_travel;
                break;
            case "capital":
                bankColorID = R.color.new_capital;
                break;
            case "ghavamin":
                bankColorID = R.color.new_ghavamin;
                break;
            case "eghtesadnovin":
                bankColorID = R.color.new_eghtesadnovin;
                break;
            case "tavon":
                bankColorID = R.color.new_tavon;
                break;
            case "mddleeastbank":
                bankColorID = R.color.new_mddleeastbank;
                break;
            case "saman":
                bankColorID = R.color.new_saman;
                break;
            case "resalat":
                bankColorID = R.color.new_resalat;
                break;
            case "mehreghtesad":
                bankColorID = R.color.new_mehreghtesad;
                break;
            case "meheriran":
                bankColorID = R.color.new_meheriran;
                break;
            case "entrepreneur":
                bankColorID = R.color.new_entrepreneur;
                break;
            case "improvecredential":
                bankColorID = R.color.new_improvecredential;
                break;
            case "hekmat":
                bankColorID = R.color.new_hekmat;
                break;
            // Unknown banks get a black header rather than leaving the layout's own background.
            default:
                bankColorID = R.color.colorBlack;
                break;
        }

        LinearLayout linearLayout_Card = (LinearLayout) rootView.findViewById(R.id.paymentInfo_llDesinationInfo);
        linearLayout_Card.setBackgroundColor(getActivity().getResources().getColor(bankColorID));
    }

    /**
     * The title is trimmed before the check, so a title of only spaces is rejected the same way as
     * an empty one: a message dialog is shown and no request is sent.
     */
    private void submit(View view) {
        if (titleEdit.getText().toString().trim() == null || titleEdit.getText().toString().trim().isEmpty()) {
            ((BaseActivity) getActivity()).showMessageDialog("", "برای عملیات، نام مورد نظر را وارد نمایید.", true);
            return;
        }
        String title = titleEdit.getText().toString().trim();
        // The progress dialog is shown before the asynchronous call, and each of the three
        // callback paths hides it again.
        showProgress();
        // The callback keeps a reference to this sheet so it can reach its activity, progress
        // dialog and operation name when the result arrives.
        ServicesNew.getInstance().addFavorite(getActivity(), title, invoiceId, new AddFavoriteCallback(this));
    }

    /**
     * Closes the sheet without sending any request.
     */
    private void cancel(View view) {
        this.dismiss();
    }

    /**
     * Returns a sheet with no arguments. onCreateView calls currentOperation.equalsIgnoreCase
     * without a null check, so callers must set arguments that include the operation name before
     * showing it.
     */
    public static AddFavoriteDialog newInstance() {
        return new AddFavoriteDialog();
    }

    /**
     * Builds the sheet's window with this fragment's theme so the bottom sheet uses the styling
     * from getTheme().
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Records this screen's name in shared static state that other code can read.
        AppUtils.originScreen = "AddFavorite";
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(R.layout.bottom_dialog_add_to_favorite, null);
        this.setCancelable(true);
        AppUtils.originScreen = "AddFavorite";
        okButton = (Button)rootView.findViewById(R.id.add_fav_btn_ok);
        cancelButton = (Button)rootView.findViewById(R.id.add_fav_btn_cancle);
        titleEdit = (EditText)rootView.findViewById(R.id.add_fav_edt_title);
        // Single line with a Done action keeps the title to one line and gives the keyboard a
        // finishing key.
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleEdit.setSingleLine(true);

        okButton.setOnClickListener((view) -> submit(view));
        cancelButton.setOnClickListener((view) -> cancel(view));

        titleEdit.setFocusable(true);
        titleEdit.requestFocus();

        // The argument keys are string resources, so senders must use the same resource strings.
        if (getArguments() != null) {
            currentOperation = getArguments().getString(getActivity().getResources().getString(R.string.currentOperation));
            LogUtil.logChunk("currentOperation:" + currentOperation);
            // The bill info is read only inside this check: an invoice id must be present and
            // non-empty, and the operation must be BillService or BillCompany.
            if (getArguments().getString(getActivity().getResources().getString(R.string.invoiceid)) != null &&
                    !getArguments().getString(getActivity().getResources().getString(R.string.invoiceid)).isEmpty()) {
                invoiceId = getArguments().getString(getActivity().getResources().getString(R.string.invoiceid));
                if (currentOperation.equalsIgnoreCase("BillService")|| currentOperation.equalsIgnoreCase("BillCompany"))
                    billPaymentInfo = (BillServicePaymentInfo) getArguments().getSerializable("billServicePaymentInfo");
            }
        }

        destinationIcon = (ImageView) rootView.findViewById(R.id.paymentInfo_imgDestinationIcon);
        destinationNumberText = (TextView) rootView.findViewById(R.id.paymentInfo_txtDestinationNumber);
        destinationTitleText = (TextView) rootView.findViewById(R.id.paymentInfo_txtDestinationTitle);
        // Needs AppUtils.traceNumber to have at least 12 characters, because substring(12)
        // requires that. For example, "1111222233334444" shows as the groups 1111, 2222, 3333 and
        // 4444 in the four card-number views.
        if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
            rootView.findViewById(R.id.managecard_CardNumberLayout).setVisibility(View.VISIBLE);
            destinationNumberText.setVisibility(View.GONE);
            ((TextView)rootView.findViewById(R.id.txt_card_no1)).setText(AppUtils.traceNumber.substring(0, 4));
            ((TextView)rootView.findViewById(R.id.txt_card_no2)).setText(AppUtils.traceNumber.substring(4, 8));
            ((TextView)rootView.findViewById(R.id.txt_card_no3)).setText(AppUtils.traceNumber.substring(8, 12));
            ((TextView)rootView.findViewById(R.id.txt_card_no4)).setText(AppUtils.traceNumber.substring(12));
            // The header title comes from the FaveName argument, not from the typed title.
            destinationTitleText.setText(getArguments().getString(getActivity().getResources().getString(R.string.FaveName)));
            // The number text view is filled here even though it was just hidden, so it already
            // holds the grouped number if it is made visible later.
            destinationNumberText.setText(AppUtils.traceNumber.substring(0, 4) + "  " +
                    AppUtils.traceNumber.substring(4, 8) + "  " +
                    AppUtils.traceNumber.substring(8, 12) + "  " +
                    AppUtils.traceNumber.substring(12));
            // The bank icon and colour are both looked up from the first six characters of the
            // trace number.
            destinationIcon.setImageDrawable(loadBankIcon(AppUtils.traceNumber.substring(0, 6)));
            setBankColor(AppUtils.traceNumber.substring(0, 6));
        } else if (currentOperation.equalsIgnoreCase("BuyCharge")) {
            rootView.findViewById(R.id.managecard_CardNumberLayout).setVisibility(View.GONE);
            destinationNumberText.setVisibility(View.VISIBLE);
            destinationTitleText.setText("شارژ " + AppUtils.operatorName);
            destinationNumberText.setGravity(Gravity.CENTER);
            destinationNumberText.setText(AppUtils.traceNumber.substring(0, 4) + "  " +
                    AppUtils.traceNumber.substring(4, 8) + "  " +
                    AppUtils.traceNumber.substring(8, 12) + "  " +
                    AppUtils.traceNumber.substring(12));
            applyOperatorStyle(AppUtils.traceNumber);
            destinationIcon.setImageDrawable(loadBankIcon(AppUtils.traceNumber.substring(0, 6)));
            setBankColor(AppUtils.traceNumber.substring(0, 6));
        } else if (currentOperation.equalsIgnoreCase("BillMobile")) {
            rootView.findViewById(R.id.managecard_CardNumberLayout).setVisibility(View.GONE);
            destinationNumberText.setVisibility(View.VISIBLE);
            destinationTitleText.setText("قبض تلفن همراه " + AppUtils.operatorName);
            destinationNumberText.setGravity(Gravity.CENTER);
            destinationNumberText.setText(AppUtils.traceNumber.substring(0,4) + "  " +
                    AppUtils.traceNumber.substring(4,8) + "  " +
                    AppUtils.traceNumber.substring(8,12) + "  " +
                    AppUtils.traceNumber.substring(12));
            applyOperatorStyle(AppUtils.traceNumber);
        } else {
            LogUtil.logChunk("Bill Service ");
            rootView.findViewById(R.id.managecard_CardNumberLayout).setVisibility(View.GONE);
            destinationNumberText.setVisibility(View.VISIBLE);
            destinationTitleText.setText(billPaymentInfo.getBillTransactionTitle());
            destinationNumberText.setGravity(Gravity.CENTER);
            destinationNumberText.setText(billPaymentInfo.getBillBillId());
            destinationTitleText.setTextColor(getResources().getColor(R.color.colorBlack));
            destinationNumberText.setTextColor(getResources().getColor(R.color.colorBlack));
        }
        return rootView;
    }

    /**
     * Every service outcome is posted to the host activity's UI thread before any view or dialog
     * is touched.
     */
    class AddFavoriteCallback extends ServiceCallback {
        final AddFavoriteDialog dialog;

        AddFavoriteCallback(AddFavoriteDialog d) {
            dialog = d;
        }

        @Override
        public void onError() {
            dialog.getActivity().runOnUiThread(new ErrorRunnable(this));
        }

        @Override
        public void onTimeout() {
            dialog.getActivity().runOnUiThread(new TimeoutRunnable(this));
        }

        @Override
        public void onSuccess(Object[] result) {
            dialog.getActivity().runOnUiThread(new SuccessRunnable(this));
        }

        class SuccessRunnable implements Runnable {
            final AddFavoriteCallback callback;

            SuccessRunnable(AddFavoriteCallback c) {
                callback = c;
            }

            /**
             * The progress dialog is hidden and the sheet dismissed before the host activity is
             * told to disable its favorite control. This comparison uses case-sensitive equals,
             * unlike the equalsIgnoreCase checks in onCreateView.
             */
            @Override
            public void run() {
                callback.dialog.hideProgress();
                callback.dialog.dismiss();
                if (callback.dialog.currentOperation.equals("MoneyTransfer")) {
                    ((PaymentResultActivity) callback.dialog.getActivity()).disableFavoriteButton();
                } else {
                    // For operations other than MoneyTransfer, the host is updated only when it is
                    // a BaseResultActivity; any other host is left unchanged.
                    if (callback.dialog.getActivity() instanceof BaseResultActivity)
                        ((BaseResultActivity) callback.dialog.getActivity()).disableFavorite();
                }
            }
        }

        class ErrorRunnable implements Runnable {
            final AddFavoriteCallback callback;

            ErrorRunnable(AddFavoriteCallback c) {
                callback = c;
            }

            @Override
            public void run() {
                // The message text is read from the errorMessage field of the ServicesNew
                // singleton.
                callback.dialog.hideProgress();
                ((BaseActivity) callback.dialog.getActivity()).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
            }
        }

        class TimeoutRunnable implements Runnable {
            final AddFavoriteCallback callback;

            TimeoutRunnable(AddFavoriteCallback c) {
                callback = c;
            }

            @Override
            public void run() {
                // A timeout shows a fixed string resource instead of the service's error text.
                callback.dialog.hideProgress();
                ((BaseActivity) callback.dialog.getActivity()).showMessageDialog("", callback.dialog.getResources().getString(R.string.service_server_time_out), true);
            }
        }
    }

    /**
     * Adds the fragment with a plain commit. commit throws IllegalStateException after the host
     * has saved its state, and that is swallowed, so in that case the sheet is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ignored) { }
    }

    /**
     * The progress dialog cannot be cancelled, so the user cannot dismiss it while the request
     * runs; only hideProgress closes it.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    /**
     * Safe to call when showProgress was never called or the dialog is already closed.
     */
    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the given theme to BottomSheetDialog; onCreate only delegates to the parent.
     */
    public static class ThemedSheetDialog extends BottomSheetDialog {
        public ThemedSheetDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

    }

    /**
     * Resolves the bank name for the prefix and looks up a drawable named after it with a "_w"
     * suffix; a bank name "x" would look for drawable "x_w". getIdentifier returns 0 when there is
     * no such resource, and in that case, or on any exception (which is logged), the method
     * returns null.
     */
    public Drawable loadBankIcon(String cardNumber){
        try {
            AmountProvider amountProvider = new AmountProvider(getActivity().getApplicationContext());
            String bankName = amountProvider.getBankName(cardNumber);
            int resID = getActivity().getResources().getIdentifier(bankName + "_w" , "drawable", getActivity().getPackageName());
            if(resID != 0){
                return getActivity().getResources().getDrawable(resID);
            }
            return null;
        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /**
     * Extracts an operator prefix and, for the three known operators, sets the operator icon and
     * header colour. "09121234567" gives the prefix "912" from substring(1, 4), and
     * "+989121234567" gives "9123" from substring(3, 7).
     */
    public void applyOperatorStyle(String mobileNo) {
        int bankColorID = R.color.new_hamrah_aval;

        String prefix;
        if (mobileNo.startsWith("09"))
            prefix = mobileNo.substring(1, 4);
        else if (mobileNo.startsWith("+98"))
            prefix = mobileNo.substring(3, 7);
        else  // numbers in any other format get an empty prefix
            prefix = "";

        // The operator lookup is given an empty prefix for numbers in any other format.
        MobileOperator mobileOperator = AppUtils.getMobileOperator(prefix);

        // Only these three results change anything; any other operator leaves the icon and header
        // background as they were.
        if (mobileOperator == MobileOperator.MCI) {
            destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_mci));
            bankColorID = R.color.new_hamrah_aval;
            ((LinearLayout) rootView.findViewById(R.id.paymentInfo_llDesinationInfo))
                    .setBackgroundColor(getActivity().getResources().getColor(bankColorID));
        } else if (mobileOperator == MobileOperator.IRANCELL) {
            destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_mtn));
            bankColorID = R.color.new_irancell;
            ((LinearLayout) rootView.findViewById(R.id.paymentInfo_llDesinationInfo))
                    .setBackgroundColor(getActivity().getResources().getColor(bankColorID));
        } else if (mobileOperator == MobileOperator.RIGHTEL) {
            destinationIcon.setImageDrawable(getResources().getDrawable(R.drawable.operator_rightel));
            bankColorID = R.color.new_rightel;
            ((LinearLayout) rootView.findViewById(R.id.paymentInfo_llDesinationInfo))
                    .setBackgroundColor(getActivity().getResources().getColor(bankColorID));
        }
    }

}

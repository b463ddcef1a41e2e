/*
 * A bottom sheet lets the user re-enter the two-digit month and year of the card held in
 * AppUtils.userBankCard, then sends them to the card service. onCreateView fills the fields from
 * AppUtils.selectedCardExpireDate, stored year first and month second. It also shows the card's
 * masked number, full number, owner name, bank logo and bank colour. The OK button goes through
 * validateExpiry, which either shows a message through the host PaymentInfoActivity or calls
 * submitCard. submitCard shows a progress dialog and calls ServicesNew.defineNewCard. Its callback
 * moves to the UI thread, hides the progress and then either reports a failure or writes the new
 * date into the shared card state, dismisses the sheet and notifies the listener.
 */
package app.bankcard;

import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import app.callbacks.ServiceCallback;
import data.AmountProvider;

public class EditExpiryDateDialog extends BottomSheetDialogFragment {
    public static final String TAG = "g4.z0";
    /**
     * The Rootview.
     */
    View rootView;
    /**
     * The DestinationTitleTextView.
     */
    TextView destinationTitleView;
    /**
     * The DestinationNumberTextView.
     */
    TextView destinationNumberView;
    /**
     * The DestinationIconImageView.
     */
    ImageView destinationIconView;
    private Button okButton;
    private Button cancelButton;
    private EditText expireMonthInput;
    private EditText expireYearInput;
    private TextView expireMonthMaskView;
    private TextView expireYearMaskView;
    /**
     * Created lazily by showProgress on first use and reused for later requests; hideProgress only
     * dismisses it, so the same instance is shown again next time.
     */
    private ProgressDialog progressDialog;
    /**
     * Optional callback set through setListener; it stays null unless a caller sets it, and
     * handleSuccess checks for null before using it.
     */
    private OnCardUpdatedListener listener;

    /**
     * Picks an error text or submits. If either field is not exactly two characters long, the
     * incomplete-date message is chosen. If both are complete, the month is parsed as an integer
     * and must be 1 to 12, so "13" and "00" choose the month message while "07" passes. The year
     * is only checked for length, so any two characters are accepted.
     */
    private void validateExpiry(View view) {
        String error;
        if (expireMonthInput.getText().length() == 2 && expireYearInput.length() == 2) {
            if (expireMonthInput.getText().length() > 0 && (Integer.parseInt("" + expireMonthInput.getText()) > 12 || Integer.parseInt("" + expireMonthInput.getText()) == 0))
                error = "\n\u0645\u0627\u0647 \u0631\u0627 \u0627\u0634\u062a\u0628\u0627\u0647 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f";
            else
                error = "";
        } else
            error = "\n\u062a\u0627\u0631\u06cc\u062e \u0627\u0646\u0642\u0636\u0627\u0621 \u0631\u0627 \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f";
        // A non-empty error stops the request. The same text is also kept in
        // AppUtils.dialogMessage before it is shown.
        if (!error.isEmpty()) {
            AppUtils.dialogMessage = error;
            ((PaymentInfoActivity) getActivity()).showMessageDialog("", error, true);
            return;
        }
        // Reached only when no error text was chosen, so a request is sent only for a complete
        // date with a valid month.
        submitCard();
    }

    /**
     * Closes the sheet without a request; shared AppUtils state and the listener are left
     * untouched.
     */
    private void onCancel(View view) {
        dismiss();
    }

    /**
     * Takes no arguments because everything the sheet shows and sends comes from static AppUtils
     * fields, which must be set before the sheet is shown.
     */
    public static EditExpiryDateDialog newInstance() {
        return new EditExpiryDateDialog();
    }

    /**
     * Sends the owner name and card number of AppUtils.userBankCard, followed by the trimmed year
     * text and then the trimmed month text. The progress dialog shown first is hidden by whichever
     * of the three callback handlers runs.
     */
    private void submitCard() {
        showProgress();
        UserBanksCard card = AppUtils.userBankCard;
        ServicesNew.getInstance().defineNewCard(getActivity(), card.getStrOwnerName(), card.getStrCardNumber(),
                expireYearInput.getText().toString().trim(), expireMonthInput.getText().toString().trim(), new ServiceCallback() {
                    // Hides the progress dialog and shows the service's time-out string; the sheet
                    // stays open so the user can retry.
                    private void handleTimeout() {
                        hideProgress();
                        ((BaseActivity) requireActivity()).showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }

                    // Runs after a successful request. The stored expiry is year followed by
                    // month, so "03" and "12" give "0312". That is the layout onCreateView splits
                    // again with substring.
                    private void handleSuccess() {
                        hideProgress();
                        UserBanksCard card = AppUtils.userBankCard;
                        card.setStrExpireDate(expireYearInput.getText().toString().trim() + expireMonthInput.getText().toString().trim());
                        // indexOf compares by equals. When the card is found, the same object is
                        // written back at its index; when it is absent (-1), the list is left
                        // unchanged.
                        if (AppUtils.creditCardList.indexOf(AppUtils.userBankCard) > -1)
                            AppUtils.creditCardList.set(AppUtils.creditCardList.indexOf(AppUtils.userBankCard), card);
                        AppUtils.userBankCard.setStrExpireDate(expireYearInput.getText().toString().trim() + expireMonthInput.getText().toString().trim());
                        // Writing selectedCardExpireDate in the same year-then-month order lets the next
                        // opening of this dialog split it back into the same two fields.
                        AppUtils.selectedCardExpireDate = expireYearInput.getText().toString().trim() + expireMonthInput.getText().toString().trim();
                        // The sheet is dismissed before the listener runs, so the listener sees
                        // the updated card after the sheet has closed.
                        dismiss();
                        if (listener != null)
                            listener.onCardUpdated(card);

                    }

                    // Shows the text held in ServicesNew's errorMessage field after hiding the
                    // progress dialog; the sheet stays open.
                    private void handleError() {
                        hideProgress();
                        ((BaseActivity) requireActivity()).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }

                    // The service may call back on another thread, so each callback posts its
                    // handler to the UI thread. requireActivity throws IllegalStateException if
                    // the fragment is no longer attached when the callback arrives.
                    @Override
                    public void onTimeout() {
                        requireActivity().runOnUiThread(this::handleTimeout);
                    }

                    @Override
                    public void onSuccess(Object[] results) {
                        requireActivity().runOnUiThread(this::handleSuccess);
                    }

                    @Override
                    public void onError() {
                        requireActivity().runOnUiThread(this::handleError);
                    }
                });
    }

    /**
     * Must be called before a successful request finishes for the listener to be told; passing
     * null disables the notification.
     */
    public void setListener(OnCardUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the bank color depending on the card number.
     *
     * @param cardNumber card number prefix
     */
    private void applyBankColor(String cardNumber) {
        /* look up the bank by card number prefix */
        AmountProvider db = new AmountProvider(getActivity()
                .getApplicationContext());
        String selectedCode = db.getBankName(cardNumber);
        // Every branch, including default, overwrites this value, so the initial 0 is never used
        // as a resource id.
        int color = 0;

		/* bank color list */
        switch (selectedCode) {
            case "hekmat":
                color = R.color.new_hekmat;
                break;

            case "city":
                color = R.color.new_city;
                break;

            case "mddleeastbank":
                color = R.color.new_mddleeastbank;
                break;

            case "agricultural":
                color = R.color.new_agricultural;

                break;
            case "eghtesadnovin":
                color = R.color.new_eghtesadnovin;
                break;

            case "mehreghtesad":
                color = R.color.new_mehreghtesad;
                break;

            case "iranzamin":
                color = R.color.new_iranzamin;
                break;

            case "meheriran":
                color = R.color.new_meheriran;
                break;

            case "sina":
                color = R.color.new_sina;
                break;

            case "sepah":
                color = R.color.new_sepah;
                break;

            case "improvecredential":
                color = R.color.new_improvecredential;
                break;

            case "saderatimprove":
                color = R.color.new_saderatimprove;
                break;

            case "mellat":
                color = R.color.new_mellat;
                break;

            case "tejarat":
                color = R.color.new_tejarat;
                break;

            case "bank_saderat":
                color = R.color.new_bank_saderat;
                break;

            case "tavon":
                color = R.color.new_tavon;
                break;

            case "parsian":
                color = R.color.new_parsian;
                break;


            case "pasrgad":
                color = R.color.new_pasrgad;
                break;

            case "entrepreneur":
                color = R.color.new_entrepreneur;
                break;

            case "saman":
                color = R.color.new_saman;
                break;

            // "saderat" and "bank_saderat" are separate codes that share the same colour resource.
            case "saderat":
                color = R.color.new_bank_saderat;
                break;

            case "postbank":
                color = R.color.new_postbank;
                break;

            case "industry":
                color = R.color.new_industry;
                break;

            case "dey":
                color = R.color.new_dey;
                break;

            case "resalat":
                color = R.color.new_resalat;
                break;

            case "ghavamin":
                color = R.color.new_ghavamin;
                break;

            case "maskan":
                color = R.color.new_maskan;
                break;

            case "ansar":
                color = R.color.new_ansar;
                break;

            case "refahworkers":
                color = R.color.new_refahworkers;
                break;

            case "melli":
                color = R.color.new_melli;
                break;

            case "ayande":
                color = R.color.new_ayande;
                break;

            case "noor":
                color = R.color.new_noor;
                break;
            case "melalbank":
                color = R.color.new_melal;
                break;
            case "capital":
                color = R.color.new_capital;
                break;
            case "kosar":
                color = R.color.new_kosar;
                break;
            case "travel":
                color = R.color.new_travel;
                break;
            // Any code not listed above, including an empty one, gets colorBlack.
            default:
                color = R.color.colorBlack;
        }

		/* set color */
        LinearLayout rl = ((LinearLayout) rootView
                .findViewById(R.id.paymentInfo_llDesinationInfo));
        rl.setBackgroundColor(getActivity().getResources().getColor(color));

    }

    /**
     * Get bank logo
     *
     * @param cardNumber card number prefix
     * @return the bank's white logo, or null if none is found
     */
    @SuppressWarnings("deprecation")
    public Drawable getBankLogo(String cardNumber) {
        Drawable drBankLogo = null;
        try {
            int resId = 0;

            AmountProvider db = new AmountProvider(getActivity()
                    .getApplicationContext());
            String logoName = db.getBankName(cardNumber);

            resId = getActivity().getResources().getIdentifier(
                    logoName + "_w", "drawable",
                    getActivity().getPackageName());

            if (resId != 0)
                drBankLogo = getActivity().getResources().getDrawable(resId);

        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
        return drBankLogo;
    }

    /**
     * showProgress while waiting for server
     */
    protected void showProgress() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while waiting. Only one of
        // the three callback handlers closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getResources().getString(
                    R.string.strPlzWait));
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
        }
        progressDialog.show();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the nested subclass with the fragment's theme instead of a plain
        // BottomSheetDialog.
        return new ExpiryBottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AppUtils.originScreen = "AddFavorite";
        rootView = inflater.inflate(R.layout.bottom_dialog_edit_date, null);
        AppUtils.originScreen = "AddFavorite";


        okButton = (Button) rootView
                .findViewById(R.id.add_fav_btn_ok);
        cancelButton = (Button) rootView
                .findViewById(R.id.add_fav_btn_cancle);
        expireMonthInput = (EditText) rootView
                .findViewById(R.id.ac_managecards_expiredatemonth_et);
        expireYearInput = (EditText) rootView
                .findViewById(R.id.ac_managecards_expiredateyear_et);
        expireMonthMaskView = (TextView) rootView.findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        expireYearMaskView = (TextView) rootView.
                findViewById(R.id.ac_managecards_expiredateyearmask_et);
        // AppUtils.selectedCardExpireDate must hold at least two characters, laid out as year then month:
        // "0312" gives year "03" and month "12". A shorter value throws
        // StringIndexOutOfBoundsException before the view is returned.
        expireYearInput.setText(AppUtils.selectedCardExpireDate.substring(0, 2));
        // substring(2) takes everything after the first two characters, so a value longer than
        // four characters puts all of the rest into the month field.
        expireMonthInput.setText(AppUtils.selectedCardExpireDate.substring(2));
        // The watchers are added after the fields are filled, so the initial text neither moves
        // focus nor changes the masks. For non-empty month text the mask is hidden, and once two
        // characters are present focus moves to the year field.
        expireMonthInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {

                    if (expireMonthInput.getText().length() == 2)
                        expireYearInput.requestFocus();

                    if (expireMonthInput.getText().length() == 0) {
                        expireMonthMaskView.setVisibility(View.VISIBLE);
                    } else {
                        expireMonthMaskView.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Hides the year mask whenever the year field holds text; empty text is skipped by the
        // outer check.
        expireYearInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.length() > 0) {
                    if (expireYearInput.getText().length() == 0) {
                        expireYearMaskView.setVisibility(View.VISIBLE);
                    } else {
                        expireYearMaskView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // OK always goes through validation first; no request is sent directly from the click.
        okButton.setOnClickListener((View view) -> validateExpiry(view));
        cancelButton.setOnClickListener(view -> onCancel(view));

        expireMonthInput.setFocusable(true);
        // Focus starts on the month field so typing follows month then year, matching the
        // auto-advance in the month watcher.
        expireMonthInput.requestFocus();
        destinationIconView = (ImageView) rootView
                .findViewById(R.id.paymentInfo_imgDestinationIcon);
        destinationNumberView = (TextView) rootView
                .findViewById(R.id.paymentInfo_txtDestinationNumber);
        destinationTitleView = (TextView) rootView
                .findViewById(R.id.paymentInfo_txtDestinationTitle);

        ((TextView) rootView.findViewById(R.id.txt_card_no1)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(0, 4));
        ((TextView) rootView.findViewById(R.id.txt_card_no2)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(4, 8));
        ((TextView) rootView.findViewById(R.id.txt_card_no3)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(8, 12));
        ((TextView) rootView.findViewById(R.id.txt_card_no4)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(12));
        // The masked number shown above must be at least 12 characters long, or its substring
        // calls throw before this line.
        destinationTitleView.setText(AppUtils.userBankCard.getStrOwnerName());
        // Splits the card number into four groups joined by two spaces: "1234567890123456" becomes
        // "1234  5678  9012  3456". The number must be at least 12 characters long.
        destinationNumberView.setText(AppUtils.userBankCard.getStrCardNumber().substring(0, 4) + "  " + AppUtils.userBankCard.getStrCardNumber().substring(4, 8) + "  " + AppUtils.userBankCard.getStrCardNumber().substring(8, 12) + "  " + AppUtils.userBankCard.getStrCardNumber().substring(12));
        // The first six digits serve as the prefix for both the logo and the colour lookup. A null
        // logo leaves the image view empty.
        destinationIconView.setImageDrawable(getBankLogo(AppUtils.userBankCard.getStrCardNumber().substring(0, 6)));
        applyBankColor(AppUtils.userBankCard.getStrCardNumber().substring(0, 6));

        return rootView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * hideProgress after completing async task
     */
    protected void hideProgress() {
        // Does nothing when no progress dialog was created or it is not currently showing, so it
        // can be called from any callback path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only forwards the context and theme to BottomSheetDialog; its onCreate adds no behaviour
     * beyond the superclass.
     */
    public static class ExpiryBottomSheetDialog extends BottomSheetDialog {
        public ExpiryBottomSheetDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Receives the card object after its expiry has been updated and the sheet dismissed.
     */
    public interface OnCardUpdatedListener {
        void onCardUpdated(UserBanksCard userBankCard);
    }
}

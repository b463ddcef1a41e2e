/*
 * A bottom sheet for re-entering a saved card's two-digit expiry year and month. It also shows the
 * card's masked number, the owner, and the bank's logo and colour. onCreateView prefills the
 * fields from AppUtils.selectedCardExpireDate and wires the watchers and buttons. OK runs
 * validateAndSubmit, which either shows an error dialog or calls submitExpiryDate. That method
 * shows a progress dialog and calls defineNewCard; on success the callback stores year plus month
 * in shared AppUtils state, closes the sheet and tells the host to reload. AppUtils.userBankCard,
 * selectedCardNumber, selectedCardOwnerName and selectedCardExpireDate must all be set before the
 * sheet is created.
 */
package app.bankcard;

import data.AmountProvider;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.ServiceCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class ExpiryDateDialogFragment extends BottomSheetDialogFragment {

    /**
     * Created on the first showProgress call and reused after that; dismissProgress does nothing
     * while it is still null.
     */
    private ProgressDialog progressDialog;
    private Button cancelButton, okButton;
    private EditText yearEditText, monthEditText;
    private TextView yearMaskView, monthMaskView;

    /**
     * Filled in onCreateView. rootView is kept so that applyBankColor can look up the info layout
     * after inflation.
     */
    TextView destinationTitleView, destinationNumberView;
    ImageView destinationIconView;
    View rootView;

    /**
     * The view argument is ignored. Cancel closes the sheet without calling the service or
     * changing any stored date.
     */
    private void dismissOnClick(View anchorView) {
        dismiss();
    }

    public static ExpiryDateDialogFragment newInstance() {
        return new ExpiryDateDialogFragment();
    }

    /**
     * Adds nothing to BottomSheetDialog beyond its constructor; onCreateDialog builds it with the
     * fragment's theme.
     */
    public static class ExpiryDateBottomSheetDialog extends BottomSheetDialog {
        public ExpiryDateBottomSheetDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ExpiryDateBottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Sends the owner name and card number from AppUtils.userBankCard, together with the trimmed
     * year and month, to defineNewCard. The activity is captured before the call, so the callbacks
     * can still post to the UI thread after the fragment detaches; requireActivity throws if the
     * fragment is not attached when OK is pressed.
     */
    private void submitExpiryDate() {
        showProgress();
        UserBanksCard currentCard = AppUtils.userBankCard;
        Activity activity = requireActivity();
        ServicesNew.getInstance().defineNewCard(activity, currentCard.getStrOwnerName(), currentCard.getStrCardNumber(), yearEditText.getText().toString().trim(), monthEditText.getText().toString().trim(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                // Each callback result is posted to the UI thread because the handlers touch views
                // and dialogs, and dropped if the fragment is no longer attached when it arrives.
                activity.runOnUiThread(this::showTimeoutMessage);
            }

            @Override
            public void onSuccess(Object[] returnResult) {
                activity.runOnUiThread(this::applyExpiryDate);
            }

            @Override
            public void onError() {
                activity.runOnUiThread(this::showErrorMessage);
            }

            private void showTimeoutMessage() {
                if (!isAdded()) return;
                dismissProgress();
                ((BaseActivity) requireActivity()).showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
            }

            private void applyExpiryDate() {
                if (!isAdded()) return;
                dismissProgress();
                // The two fields are read again when the reply arrives rather than captured at
                // submit time. The same year-then-month string goes both into the card object and
                // into the shared value that onCreateView splits next time.
                AppUtils.userBankCard.setStrExpireDate(yearEditText.getText().toString().trim() + monthEditText.getText().toString().trim());
                AppUtils.selectedCardExpireDate = yearEditText.getText().toString().trim() + monthEditText.getText().toString().trim();

                // The sheet is dismissed before the host reloads, also when the host has gone to
                // the background. The host must be a PaymentInfoActivity, or the cast fails.
                dismissAllowingStateLoss();
                ((PaymentInfoActivity) requireActivity()).startLoading();
            }

            private void showErrorMessage() {
                if (!isAdded()) return;
                dismissProgress();
                ((BaseActivity) requireActivity()).showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records this screen as a fixed tag in shared AppUtils state.
        AppUtils.originScreen = "AddFavorite";
        // Inflated with no parent view; the fragment attaches the returned view to its dialog
        // itself.
        rootView = inflater.inflate(R.layout.bottom_dialog_edit_date, null);

        AppUtils.originScreen = "AddFavorite";

        okButton = rootView.findViewById(R.id.add_fav_btn_ok);
        cancelButton = rootView.findViewById(R.id.add_fav_btn_cancle);
        monthEditText = rootView.findViewById(R.id.ac_managecards_expiredatemonth_et);
        yearEditText = rootView.findViewById(R.id.ac_managecards_expiredateyear_et);
        monthMaskView = rootView.findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        yearMaskView = rootView.findViewById(R.id.ac_managecards_expiredateyearmask_et);

        // AppUtils.selectedCardExpireDate is read as year then month, the same order the success path writes
        // it. For "0412" the year field gets "04" and the month field "12". It must hold at least
        // two characters, or substring throws.
        yearEditText.setText(AppUtils.selectedCardExpireDate.substring(0, 2));
        // substring(2) takes everything after the first two characters, so a stored value longer
        // than four characters gives a month text longer than two. validateAndSubmit then rejects
        // it until it is edited.
        monthEditText.setText(AppUtils.selectedCardExpireDate.substring(2));
        monthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the month holds two characters, focus moves to the year field; for example,
                // typing "0" then "7" jumps after the "7". The mask is hidden as soon as the field
                // has text.
                if (s.length() > 0) {
                    if (monthEditText.getText().length() == 2) {
                        yearEditText.requestFocus();
                    }
                    if (monthEditText.getText().length() == 0) {
                        monthMaskView.setVisibility(View.VISIBLE);
                    } else {
                        monthMaskView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        yearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The year is the last field, so this watcher only hides its mask once text is
                // present and never moves focus.
                if (s.length() > 0) {
                    if (yearEditText.getText().length() == 0) {
                        yearMaskView.setVisibility(View.VISIBLE);
                    } else {
                        yearMaskView.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cancelButton.setOnClickListener(v -> this.dismissOnClick(v));
        // OK does not submit directly; validation decides whether the service is called.
        okButton.setOnClickListener(v -> this.validateAndSubmit(v));

        // Month is entered first, so focus starts here and the month watcher then hands it to the
        // year field.
        monthEditText.setFocusable(true);
        monthEditText.requestFocus();
        destinationIconView = rootView.findViewById(R.id.paymentInfo_imgDestinationIcon);
        destinationNumberView = rootView.findViewById(R.id.paymentInfo_txtDestinationNumber);
        destinationTitleView = rootView.findViewById(R.id.paymentInfo_txtDestinationTitle);

        ((TextView) rootView.findViewById(R.id.txt_card_no1)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(0, 4));
        ((TextView) rootView.findViewById(R.id.txt_card_no2)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(4, 8));
        ((TextView) rootView.findViewById(R.id.txt_card_no3)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(8, 12));
        ((TextView) rootView.findViewById(R.id.txt_card_no4)).setText(AppUtils.userBankCard.getStrMaskPanCardNumber().substring(12));

        destinationTitleView.setText(AppUtils.selectedCardOwnerName);
        // Same grouping of selectedCardNumber, joined with two spaces, for example "1234  5678
        // 9012  3456"; this also needs at least 12 characters.
        destinationNumberView.setText(AppUtils.selectedCardNumber.substring(0, 4) + "  " + AppUtils.selectedCardNumber.substring(4, 8) + "  " + AppUtils.selectedCardNumber.substring(8, 12) + "  " + AppUtils.selectedCardNumber.substring(12));
        // Logo and colour are both looked up from a six-digit card prefix. The logo takes it from
        // userBankCard, while the colour takes it from selectedCardNumber.
        destinationIconView.setImageDrawable(loadBankLogo(AppUtils.userBankCard.getStrCardNumber().substring(0, 6)));
        applyBankColor(AppUtils.selectedCardNumber.substring(0, 6));

        return rootView;
    }


    /**
     * Maps the bank name that AmountProvider returns for the six-digit prefix onto a colour
     * resource. Any name not listed keeps the black default. Both "saderat" and "bank_saderat"
     * pick the same colour.
     */
    private void applyBankColor(String accountNumber) {

        int bankColorId = R.color.colorBlack;


        switch (new AmountProvider(getActivity().getApplicationContext()).getBankName(accountNumber)) {
            case "agricultural":
                bankColorId = R.color.new_agricultural;
                break;
            case "improvecredential":
                bankColorId = R.color.new_improvecredential;
                break;
            case "entrepreneur":
                bankColorId = R.color.new_entrepreneur;
                break;
            case "tejarat":
                bankColorId = R.color.new_tejarat;
                break;
            case "ayande":
                bankColorId = R.color.new_ayande;
                break;
            case "hekmat":
                bankColorId = R.color.new_hekmat;
                break;
            case "maskan":
                bankColorId = R.color.new_maskan;
                break;
            case "mellat":
                bankColorId = R.color.new_mellat;
                break;
            case "travel":
                bankColorId = R.color.new_travel;
                break;
            case "parsian":
                bankColorId = R.color.new_parsian;
                break;
            case "pasrgad":
                bankColorId = R.color.new_pasrgad;
                break;
            case "iranzamin":
                bankColorId = R.color.new_iranzamin;
                break;
            case "ghavamin":
                bankColorId = R.color.new_ghavamin;
                break;
            case "dey":
                bankColorId = R.color.new_dey;
                break;
            case "city":
                bankColorId = R.color.new_city;
                break;
            case "noor":
                bankColorId = R.color.new_noor;
                break;
            case "sina":
                bankColorId = R.color.new_sina;
                break;
            case "ansar":
                bankColorId = R.color.new_ansar;
                break;
            case "kosar":
                bankColorId = R.color.new_kosar;
                break;
            case "melli":
                bankColorId = R.color.new_melli;
                break;
            case "saman":
                bankColorId = R.color.new_saman;
                break;
            case "sepah":
                bankColorId = R.color.new_sepah;
                break;
            case "tavon":
                bankColorId = R.color.new_tavon;
                break;
            case "industry":
                bankColorId = R.color.new_industry;
                break;
            case "saderatimprove":
                bankColorId = R.color.new_saderatimprove;
                break;
            case "mddleeastbank":
                bankColorId = R.color.new_mddleeastbank;
                break;
            case "melalbank":
                bankColorId = R.color.new_melal;
                break;
            case "capital":
                bankColorId = R.color.new_capital;
                break;
            case "postbank":
                bankColorId = R.color.new_postbank;
                break;
            case "refahworkers":
                bankColorId = R.color.new_refahworkers;
                break;
            case "resalat":
                bankColorId = R.color.new_resalat;
                break;
            case "eghtesadnovin":
                bankColorId = R.color.new_eghtesadnovin;
                break;
            case "mehreghtesad":
                bankColorId = R.color.new_mehreghtesad;
                break;
            case "bank_saderat":
                bankColorId = R.color.new_bank_saderat;
                break;
            case "meheriran":
                bankColorId = R.color.new_meheriran;
                break;
            case "saderat":
                bankColorId = R.color.new_bank_saderat;
                break;
        }


        // Needs rootView to be inflated already, so it is called at the end of onCreateView.
        LinearLayout llBankInformantion = (LinearLayout) rootView.findViewById(R.id.paymentInfo_llDesinationInfo);

        llBankInformantion.setBackgroundColor(getActivity().getResources().getColor(bankColorId));
    }

    /**
     * Commits the add transaction directly and swallows IllegalStateException, which commit throws
     * once the fragment manager has saved state. In that case the sheet is simply not shown, and
     * the caller gets no signal.
     */
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            // ignore
        }

    }


    /**
     * Both fields must hold exactly two characters before the month range is checked. Only then
     * must the month lie between 01 and 12: "07" passes, while "00" and "13" fail. The year gets
     * no range check.
     */
    private void validateAndSubmit(View view) {
        String errorText = "";
        if ((monthEditText.getText().length() != 2 || yearEditText.length() != 2)) {
            // Each message starts with a newline, so errors added one after another each begin on
            // their own line.
            errorText += "\nتاریخ انقضاء را کامل وارد نمایید";
        } else {

            // input validation
            if (monthEditText.getText().length() > 0
                    && (Integer.parseInt(monthEditText.getText() + "") > 12 || Integer.parseInt(monthEditText.getText() + "") == 0)) {

                errorText += "\nماه را اشتباه وارد کرده اید";
            }
        }

        // Any collected error stops submission. The same text is also kept in
        // AppUtils.dialogMessage.
        if (!errorText.isEmpty()) {
            AppUtils.dialogMessage = errorText;
            ((PaymentInfoActivity) getActivity()).showMessageDialog("", errorText, true);
            return;
        }

        // Reached only with no errors; the service call and all later UI changes happen through
        // submitExpiryDate's callback.
        submitExpiryDate();
    }


    /**
     * Builds a drawable name from the bank name plus "_w" and looks it up by identifier; for
     * example, "mellat" looks up drawable "mellat_w". It returns null when getIdentifier gives 0
     * or when any exception occurs, and the exception is logged.
     */
    public Drawable loadBankLogo(String cardPrefix) {
        Drawable bankLogo = null;
        try {


            int id = getActivity().getResources().getIdentifier(new AmountProvider(getActivity().getApplicationContext()).getBankName(cardPrefix) + "_w", "drawable", getActivity().getPackageName());
            bankLogo = id != 0 ? getActivity().getResources().getDrawable(id) : null;

        } catch (Exception e) {

            LogUtil.logException(e);

        }
        return bankLogo;
    }

    /**
     * The isShowing check makes extra calls harmless, such as a callback arriving after the dialog
     * was already closed.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until a callback calls dismissProgress.
     * Message and settings are applied only when it is first created.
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
}

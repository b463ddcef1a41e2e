/*
 * Shows the e-wallet as one card page. onCreateView reads the card, "Init" and "increaseEnabled"
 * arguments, binds the views, then calls fetchWallet. fetchWallet asks the service for wallet
 * info, puts the resulting wallet card at index 0 of the shared AppUtils.creditCardList and
 * refreshes the texts if the page is still attached. Taps on the increase button and on the date
 * text first pass through isWalletActivated, which starts registration through activateWallet when
 * the wallet is inactive. Much of the code reads index 0 of that shared list as the wallet, so the
 * list must not be empty when these run.
 */
package app.bankcard;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.callbacks.ServiceCallback;
import app.navigation.CardStateHelper;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.UserProfileActivity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletCashInStep1Activity;
import ir.drasaza.hamrahcard.activity.ewallet.EWalletMyQRCodeActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.WalletInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;

import java.util.ArrayList;

public class WalletCardFragment extends BankCardPageFragment {
    TextView walletIdText;
    TextView bankNameText2;
    RelativeLayout alphaLayout;
    RelativeLayout deleteDialogLayout2;
    TextView cardNumberText2;
    TextView cardNo1Text;
    TextView dateTextView;
    TextView ownerNameText;
    private TextView increaseButton;
    /**
     * Taken from the "Init" argument; when true, bindViews shows the card at full opacity straight
     * away.
     */
    private boolean initialized;
    private LoadingDialog progressDialog;
    private BottomSheetDialog bottomSheet;
    private UserBanksCard card;
    /**
     * Stays true unless the arguments carry "increaseEnabled", and is applied last in bindViews.
     */
    boolean increaseEnabled = true;
    private CardView cardView;
    /**
     * Static, so one value is shared by every instance; the wallet id line is filled only when it
     * is non-null.
     */
    public static Long walletId;

    /**
     * Has a side effect: returning false also starts a registration request, so callers just stop
     * and let activateWallet's callbacks update the page.
     */
    private boolean isWalletActivated() {
        if (AppUtils.creditCardList.get(0).isWalletActivate()) {
            return true;
        }
        activateWallet();
        return false;
    }

    private void openMyQrCode(View view) {

        if (isWalletActivated()) {
            Intent intent = new Intent(getActivity(), EWalletMyQRCodeActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Picks texts from the activation flag of the shared list's first card, while the balance
     * comes from the card passed in.
     */
    private void updateWalletInfo(UserBanksCard card) {
        if (AppUtils.creditCardList.get(0).isWalletActivate()) {
            cardNo1Text.setText(getString(R.string.walletRemain, CommonUtils.formatAmount(card.getWalletValue())));
            increaseButton.setVisibility(View.VISIBLE);
            dateTextView.setText("پذیرندگی من");
            if (walletId != null) {
                walletIdText.setText(getString(R.string.myWalletId, walletId));
            }
        } else {
            cardNo1Text.setText("کیف پول شما فعال نیست");
            increaseButton.setVisibility(View.GONE);
            dateTextView.setText("فعال سازی کیف پول");
        }

    }

    /**
     * The activity is cast to BaseActivity, so the fragment must be hosted by one.
     */
    private void activateWallet() {
        showLoadingDialog();
        BaseActivity activity = (BaseActivity) requireActivity();
        ServicesNew.getInstance().registerWallet(activity, new ServiceCallback() {

            @Override
            public void onTimeout() {
                // The callback may arrive off the main thread, so view changes are posted to the
                // UI thread, and dropped if the fragment has detached by then.
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissLoadingDialog();
                    activity.showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                });
            }

            @Override
            public void onSuccess(Object[] response) {

                activity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissLoadingDialog();
                    // The reply is not read: the page reloads only if the first card in the shared
                    // list now reports activation, and the balance comes from the card field.
                    if (AppUtils.creditCardList.get(0).isWalletActivate()) {
                        if (AppUtils.creditCardList.get(0).isWalletActivate()) {
                            cardNo1Text.setText("موجودی  ریال ".concat(card.getShowingWalletValue()));
                            increaseButton.setVisibility(View.VISIBLE);
                            dateTextView.setText("پذیرندگی من");
                        } else {
                            cardNo1Text.setText("کیف پول شما فعال نیست");
                            increaseButton.setVisibility(View.GONE);
                            dateTextView.setText("فعال سازی کیف پول");
                        }
                    }
                });

            }

            @Override
            public void onError() {
                // A failed registration opens a sheet whose button goes to the profile screen with
                // "IsFromEWallet" set.
                activity.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    dismissLoadingDialog();
                    showBottomMessage("پیام",
                            "برای فعال سازی کیف پول می\u200cبایستی نام، نام خانوادگی و کد ملی خود را تکمیل کنید",
                            "تکمیل مشخصات", true,
                            view -> openUserProfile(view)
                    );
                });
            }

            private void openUserProfile(View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("IsFromEWallet", true);
                startActivity(intent);
            }
        });
    }

    private void bindViews(View view) {
        cardView = view.findViewById(R.id.cardView);
        // Allows shadow up to five times the current elevation, e.g. an elevation of 4 gives a
        // maximum of 20.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 5);

        // Created here, so showBottomMessage only works once the views are bound.
        bottomSheet = new BottomSheetDialog(requireActivity());
        if (initialized)
            showCard();

        alphaLayout = view.findViewById(R.id.layout_manage_card_alpha);
        deleteDialogLayout2 = view.findViewById(R.id.layout_deleteDialog);

        bankNameText2 = view.findViewById(R.id.bank_name_text_view);
        bankNameText2.setText("کیف پول صاپ");
        cardNumberText2 = view.findViewById(R.id.card_numebr_text_view);
        cardNumberText2.setText(card.getStrCardNumber());

        cardNo1Text = view.findViewById(R.id.txt_card_no1);
        // These three fields are declared in the parent page class, not here.
        cardNo2 = view.findViewById(R.id.txt_card_no2);
        cardNo3 = view.findViewById(R.id.txt_card_no3);
        cardNo4 = view.findViewById(R.id.txt_card_no4);

        increaseButton = view.findViewById(R.id.btnIncrease);
        increaseButton.setOnClickListener(this::onCardClicked);

        dateTextView = view.findViewById(R.id.date_text_view);
        dateTextView.setOnClickListener(c -> openMyQrCode(c));

        walletIdText = view.findViewById(R.id.textWalletId);

        // Must come after cardNo1Text, increaseButton, dateTextView and walletIdText are found,
        // since it writes to all four.
        updateWalletInfo(card);

        ownerNameText = view.findViewById(R.id.card_owner_text_view);
        ownerNameText.setText(card.getStrOwnerName());

        // Placed after ownerNameText is bound, as it colours that view too.
        setupCardDesign();
        // Runs after updateWalletInfo, so the argument flag has the final say on the button: with
        // it false, the button is hidden even for an active wallet.
        setIncreaseVisible(increaseEnabled);
    }

    /**
     * Sets AppUtils.originScreen before opening the card manager with "Card" set to "Source".
     */
    private void onPrevClicked(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent myCreditCardsActivity = new Intent(requireActivity(), ManageCardsActivity.class);
        myCreditCardsActivity.putExtra("Card", "Source");
        requireActivity().startActivity(myCreditCardsActivity);
    }

    private void onCardClicked(View view) {
        // A size above one means at least one entry besides the wallet at index 0; otherwise the
        // user is asked to add a bank card.
        if (AppUtils.creditCardList.size() > 1) {
            if (CardStateHelper.hasCardsOrReport((BaseActivity) requireActivity())) {
                if (isWalletActivated()) {
                    App.instance.logScreenEvent("wallet_increase");
                    // Copies the shared list and drops the wallet, so [wallet, A, B] is passed on
                    // as [A, B] and the shared list is left as it was.
                    ArrayList<UserBanksCard> cardList = new ArrayList<>(AppUtils.creditCardList);
                    if (cardList.get(0).isEWallet()) {
                        cardList.remove(0);
                    }
                    EWalletCashInStep1Activity.launchWithCards(getActivity(), cardList);
                }
            }
        } else {
            ((BaseActivity) requireActivity()).showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                    "افزودن کارت", true, this::onPrevClicked).show();
        }
    }

    protected void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public CardView getMainLayout() {
        return cardView;
    }

    public void fetchWallet(BaseActivity activity, WalletCardListener listener) {
        // Uses the activity's own progress dialog, unlike activateWallet, which uses this
        // fragment's LoadingDialog.
        activity.showProgressDialog();
        Service.getInstance().getWalletInfo(activity, new ApiResultListener() {
            public void onWalletLoaded(WalletInfo walletInfo, RootResponse response) {
                activity.dismissProgressDialog();
                UserBanksCard walletCard = new UserBanksCard(walletInfo);

                // Keeps the wallet at index 0: an empty list becomes [wallet], [A] becomes
                // [wallet, A], and [oldWallet, A] becomes [wallet, A].
                if (AppUtils.creditCardList.size() == 0 || !AppUtils.creditCardList.get(0).isEWallet())
                    AppUtils.creditCardList.add(0, walletCard);
                else AppUtils.creditCardList.set(0, walletCard);
                // A page already gone from its screen when the reply comes is not updated.
                if (isAdded()) updateWalletInfo(walletCard);
                // The listener gets the new card here and null on a status error or failure.
                if (listener != null) {
                    listener.onResult(walletCard);
                }
            }

            @Override
            public void onStatus(String status, Integer code, String message, String data) {
                activity.handleWebServiceError(status, code, message, data);
                if (listener != null) {
                    listener.onResult(null);
                }
            }

            @Override
            public void onResponse(Object response, RootResponse body) {
                // The generic reply is cast to WalletInfo and handled by onWalletLoaded.
                onWalletLoaded((WalletInfo) response, body);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                activity.handleWebServiceError(message, throwable);
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * Like BankCardPageFragment.applyBankColor for a bank card: the wallet card's texts take the
     * wallet's colour.
     */
    private void setupCardDesign() {
        int color = ContextCompat.getColor(requireContext(), R.color.colorWhite);
        bankNameText2.setTextColor(color);
        cardNo1Text.setTextColor(color);
        walletIdText.setTextColor(color);
        ownerNameText.setTextColor(color);
    }

    /**
     * Needs increaseButton to be bound, so calls before bindViews would fail.
     */
    public void setIncreaseVisible(boolean visible) {
        increaseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the loaded wallet card, or null when loading failed.
     */
    public interface WalletCardListener {
        void onResult(UserBanksCard card);
    }

    /**
     * Inflates a fresh layout on every call and replaces the sheet's content. An
     * IllegalStateException, such as requireActivity on a detached fragment, is dropped silently,
     * and any other exception is printed.
     */
    public void showBottomMessage(String title, String describtion, String btnText, boolean isCancelable, View.OnClickListener onClickListener) {
        try {
            @SuppressLint("InflateParams") View bottomView = getLayoutInflater().inflate(R.layout.bottom_dialog_show_message, null);
            bottomSheet.setContentView(bottomView);
            bottomSheet.setCanceledOnTouchOutside(isCancelable);
            bottomSheet.setCancelable(isCancelable);

            TextView txtTitle = bottomView.findViewById(R.id.noPermission_txtTitle);
            txtTitle.setText(title);


            TextView txtDes = bottomView.findViewById(R.id.noPermission_txtDescribtion);
            txtDes.setText(describtion);


            Button btnOk = bottomView.findViewById(R.id.noPermission_btnOk);
            btnOk.setText(btnText);
            btnOk.setOnClickListener(onClickListener);

            // If the sheet is already open, only its content changes and show is not called again.
            if (!requireActivity().isFinishing() && !bottomSheet.isShowing()) {
                bottomSheet.show();
            }
        } catch (IllegalStateException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoadingDialog() {
        // The dialog is created on first use and reused after that.
        if (progressDialog == null) progressDialog = new LoadingDialog(requireActivity(), true);
        progressDialog.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.e_wallet_item_view_pager, container, false);
        // Without arguments, card stays null, and bindViews then fails at card.getStrCardNumber().
        if (getArguments() != null) {
            card = getArguments().getParcelable("CardModel");
            initialized = getArguments().getBoolean("Init");
            if (getArguments().containsKey("increaseEnabled"))
                increaseEnabled = getArguments().getBoolean("increaseEnabled");
        }

        // A failure in bindViews is printed and the view is still returned, possibly only partly
        // bound.
        try {
            bindViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback does nothing with its result; fetchWallet itself refreshes the page through
        // updateWalletInfo.
        fetchWallet((BaseActivity) getActivity(), card -> {
                }
        );
        return view;
    }

    @Override
    public void onDestroy() {
        // Both dialogs are closed before super.onDestroy.
        if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void showCard() {
        // Calls made before bindViews has found the card view do nothing.
        if (cardView != null) {
            cardView.setAlpha(1.0f);
        }
    }

    @Override
    public void dimCard() {
        if (cardView != null) {
            // Dims the card to 40% opacity; showCard restores it to 100%.
            cardView.setAlpha(.4f);
        }
    }

}

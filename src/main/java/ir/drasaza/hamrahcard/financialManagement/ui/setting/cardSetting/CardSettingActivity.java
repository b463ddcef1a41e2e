/*
 * Shows one bank card's settings screen, filled from intent extras, and lets the user replace the
 * account number tied to the card, remove the card, or toggle its notification flag. onViewsReady
 * binds the views, wires the clicks and back handling, then reads the extras and paints each
 * switch. onClick routes the three buttons. Saving and removal both go through a ConfirmDialog and
 * then run on a new background thread against the shared AppDatabase DAO, keyed by the card number
 * from the extras. A successful save or removal closes the screen with RESULT_OK, and the
 * notification toggle is stored only as part of a saved entity.
 */
package ir.drasaza.hamrahcard.financialManagement.ui.setting.cardSetting;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;


import dialog.ConfirmDialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;

import app.sms2.Utils;
import app.util.CardNumberFormatter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.data.local.dao.DBDao;
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.models.SmsConfirmModel;
import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.Objects;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Set in onViewsReady before any click can reach a worker thread, so both threads read it
     * without a null check.
     */
    private AppDatabase appDatabase;
    /**
     * These defaults are always overwritten in onViewsReady. cardNumberExtra is the key for every
     * delete and the card stored in each new row.
     */
    private String bankNameExtra = "";
    private String accountNumberExtra = "";
    private String cardNumberExtra = "";

    private RelativeLayout saveAccount;
    private CustomEditText accountNumberEditText;
    private View switchSmsBankState;
    private View switchNotificationState;
    private View layoutActiveInactiveBankState;
    private View layoutActiveInactiveNotificationState;

    public AppCompatImageView imgBank;
    public TextIranSansRegular bankName;
    public TextIranSansRegular cardNumber;
    public TextIranSansRegular textSwitchSmsBankState;
    public TextIranSansRegular textSwitchNotificationState;
    public RelativeLayout lParentSmsState;

    /**
     * Boxed, yet never null after onViewsReady because getBooleanExtra falls back to false.
     * notificationActive changes on each switch tap and goes into the saved entity.
     */
    private Boolean bankCardActive;
    private Boolean notificationActive;
    /**
     * Resolved once and shared by the four show methods that paint a switch on or off.
     */
    private int activeColor;
    private int inactiveColor;
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_setting;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        // The database and views must be ready before the extras are written into the views below.
        appDatabase = AppDatabase.Companion.getInstance(this);
        initViews();
        setClickListeners();
        registerBackCallback();

        // String.valueOf turns a missing extra into the text "null" rather than an empty string,
        // and that text would then be shown and used as the card key.
        this.bankNameExtra = String.valueOf(getIntent().getStringExtra("BankName"));
        this.accountNumberExtra = String.valueOf(getIntent().getStringExtra("BankAccountNumber"));
        this.cardNumberExtra = String.valueOf(getIntent().getStringExtra("BankCardNumber"));
        this.bankCardActive = getIntent().getBooleanExtra("BankCardItemActive", false);
        this.notificationActive = getIntent().getBooleanExtra("BankCardItemActiveNotif", false);

        activeColor = ContextCompat.getColor(getApplicationContext(), R.color.secondary_500);
        inactiveColor = ContextCompat.getColor(getApplicationContext(), R.color.gray_200);
        activeDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_active_switch);
        inactiveDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.circle_inactive_switch);

        getBankNameView().setText(this.bankNameExtra);
        // The raw card number stays in cardNumberExtra for database use, and only the label gets
        // the formatted form.
        getCardNumberView().setText(CardNumberFormatter.INSTANCE.formatCardNumber(this.cardNumberExtra));
        accountNumberEditText.setText(this.accountNumberExtra);

        // Because the flag cannot be null here, exactly one branch runs. Only the active branch
        // touches lParentSmsState, making it visible, while the inactive branch leaves that layout
        // as the XML set it.
        if (Objects.equals(bankCardActive, true)) {
            showActiveBankState();
        } else if (Objects.equals(bankCardActive, false)) {
            showInactiveBankState();
        }

        if (Objects.equals(notificationActive, true)) {
            showActiveNotification();
        } else if (Objects.equals(notificationActive, false)) {
            showInactiveNotification();
        }
    }

    @Override
    public void onClick(View v) {

        // A null view maps to id 0, which matches none of the three buttons, so the click is
        // ignored.
        int id = v != null ? v.getId() : 0;

        if (id == R.id.save_account) {

            // Validate input
            if (String.valueOf(accountNumberEditText.getText()).length() == 0) {
                // The raw length is checked first, so an empty field gets its own message. A field
                // of only spaces passes this check and is caught by the trimmed check below.
                showMessageDialog("خطا", "لطفا شماره حساب خود را وارد کنید", true);
            } else if (StringsKt.trim(String.valueOf(accountNumberEditText.getText())).toString().length() < 13) {
                // A trimmed length under 13 is rejected, so " 123456789012 " trims to 12
                // characters and fails, while 13 or more passes. This also guarantees the insert
                // thread's five-character guard holds.
                showMessageDialog("خطا", "لطفا شماره حساب خود را بدرستی وارد کنید", true);

            } else {

                // Ask for confirmation before replacing the stored account
                String accountShow = StringsKt.trim(String.valueOf(accountNumberEditText.getText())).toString();
                // The dialog pairs the new trimmed account with the card from the extras, not with
                // the account the screen opened with.
                String cardShow = cardNumberExtra;
                SmsConfirmModel confirmModel = new SmsConfirmModel(accountShow, cardShow);

                ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirmed() {
                        // The insert thread removes the old card row itself, just before storing
                        // the new one, and only when the account is not already stored.
                        runInsertBankAccount(CardSettingActivity.this);
                    }

                    @Override
                    public void onCancelled() {
                        // Declining closes the screen without setting a result, so the caller gets
                        // the default cancelled result and nothing is written.
                        finish();
                    }
                };

                // Show dialog
                new ConfirmDialog(this, confirmModel, listener).showDialog("ConfirmDialog");
            }


        } else if (id == R.id.switchSmsBankState) {

            // Removal confirms against the account and card passed in, ignoring any edit in the
            // text field.
            String accountSms = accountNumberExtra;
            String cardSms = cardNumberExtra;
            SmsConfirmModel confirmModel = new SmsConfirmModel(accountSms, cardSms);

            ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {

                @Override
                public void onConfirmed() {
                    // runDeleteCard only starts a thread, so the result and finish are posted at
                    // once, without waiting for the delete to complete.
                    runDeleteCard(CardSettingActivity.this);
                    runOnUiThread(() -> {
                        setResult(RESULT_OK);
                        finish();
                    });
                }
            };

            new ConfirmDialog(this, confirmModel, listener).showDialog("ConfirmDialog");
        } else if (id == R.id.switchNotificationState) {
            // A tap flips the flag and repaints the switch. Nothing reaches the database until a
            // save stores the flag in the new entity.
            if (Objects.equals(notificationActive, true)) {
                notificationActive = false;
                showInactiveNotification();
            } else if (Objects.equals(notificationActive, false)) {
                notificationActive = true;
                showActiveNotification();
            }
        }

    }

    private final void initViews() {

        setTitle((CharSequence) findViewById(R.id.title));
        // Setters are used for the public views so each one is null-checked when bound. The
        // private views below are assigned directly.
        this.setImgBank((AppCompatImageView) findViewById(R.id.img_bank));
        this.setBankName((TextIranSansRegular) findViewById(R.id.bank_name));
        this.setCardNumber((TextIranSansRegular) findViewById(R.id.card_number));
        this.setTextSwitchSmsBankState((TextIranSansRegular) findViewById(R.id.textSwitchSmsBankState));
        this.setTextSwitchNotificationState((TextIranSansRegular) findViewById(R.id.textSwitchNotificationState));
        this.setLParentSmsState((RelativeLayout) findViewById(R.id.lParentSmsState));

        saveAccount = findViewById(R.id.save_account);
        accountNumberEditText = findViewById(R.id.edt_accountNumber);
        switchSmsBankState = findViewById(R.id.switchSmsBankState);
        switchNotificationState = findViewById(R.id.switchNotificationState);
        layoutActiveInactiveBankState = findViewById(R.id.layoutActiveInactiveBankState);
        layoutActiveInactiveNotificationState = findViewById(R.id.layoutActiveInactiveNotificationState);

        TextIranSansMedium txtMsgSmsBank = findViewById(R.id.txt_header_sms);
        // Header text and a size of 13 are applied in code each time the screen is built.
        txtMsgSmsBank.setText(txtMsgSmsBank.getResources().getString(R.string.des_bank_setting));
        txtMsgSmsBank.setTextSize(13);
    }

    private final void insertBankAccount() {
        // Runs the lookup, delete and insert off the main thread, and every UI effect is posted
        // back through runOnUiThread.
        Thread thread = new Thread() {

            // Static helpers take the activity explicitly, and both are only called inside
            // runOnUiThread.
            private static final void finishWithResult(CardSettingActivity activity) {
                activity.setResult(RESULT_OK);
                activity.finish();
            }

            private static final void showDuplicateAccountError(CardSettingActivity activity) {
                activity.showMessageDialog(
                        "خطا",
                        "شماره حساب وارد شده قبلا برای شماره کارت دیگری وارد شده است",
                        true
                );
            }

            @Override
            public void run() {
                try {
                    // The field is read and trimmed here and read again when the entity is built.
                    // Both reads match unless the text changes in between.
                    String trimmedAccount = StringsKt.trim(
                            String.valueOf(accountNumberEditText.getText())
                    ).toString();

                    AppDatabase database = appDatabase;
                    // Any stored row with this account counts, whichever card it belongs to,
                    // including this card's own current row. In that case nothing is deleted or
                    // inserted, and an error dialog is shown instead.
                    boolean accountExists = database.getDBDao()
                            .getBankEntityByAccountNumber(trimmedAccount) != null;

                    if (!accountExists) {

                        if (trimmedAccount.length() > 0 && trimmedAccount.length() >= 5) {

                            // Keeps the final five characters, so account 1234567890123 gives
                            // 90123.
                            String last5 = trimmedAccount.substring(trimmedAccount.length() - 5);

                            AppDatabase db = appDatabase;
                            DBDao dbDao = db.getDBDao();

                            // The argument order must follow DBBankEntity's constructor.
                            // notificationActive carries the on-screen toggle into storage.
                            DBBankEntity bankEntity = new DBBankEntity(true, bankNameExtra,
                                    StringsKt.trim(String.valueOf(accountNumberEditText.getText())).toString(),
                                    last5, cardNumberExtra,
                                    Utils.currentTimestamp(), notificationActive, false);

                            // The delete runs before the insert. If the insert throws, the catch
                            // below only prints the trace, leaving the card with no row and the
                            // screen still open.
                            dbDao.deleteByCardNumber(cardNumberExtra);
                            dbDao.insertBankEntityModel(bankEntity);

                            runOnUiThread(() -> finishWithResult(CardSettingActivity.this));
                        }

                    } else {
                        runOnUiThread(() -> showDuplicateAccountError(CardSettingActivity.this));
                    }
                } catch (Exception e) {
                    // Any failure is only logged, so the user sees no dialog and the screen does
                    // not close.
                    e.printStackTrace();
                }
            }
        };

        thread.start();
    }

    private final void deleteCard() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    AppDatabase database = appDatabase;
                    // Removes the rows stored under the card number from the extras. A failure is
                    // only printed, and the screen has been told to finish regardless.
                    database.getDBDao().deleteByCardNumber(cardNumberExtra);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();
    }

    private final void setClickListeners() {
        // All three buttons share this activity's onClick, which dispatches on the view id.
        saveAccount.setOnClickListener(this);
        switchSmsBankState.setOnClickListener(this);
        switchNotificationState.setOnClickListener(this);
    }


    /**
     * Each setter rejects null through checkNotNullParameter, so the matching getter's
     * uninitialized check fires only if the setter never ran.
     */
    public final void setBankName(TextIranSansRegular textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.bankName = textView;
    }

    public final void setCardNumber(TextIranSansRegular textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.cardNumber = textView;
    }

    public final void setImgBank(AppCompatImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgBank = imageView;
    }

    public final void setLParentSmsState(RelativeLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.lParentSmsState = layout;
    }

    public final void setTextSwitchNotificationState(TextIranSansRegular textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.textSwitchNotificationState = textView;
    }

    public final void setTextSwitchSmsBankState(TextIranSansRegular textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.textSwitchSmsBankState = textView;
    }

    /**
     * Static bridges used by the dialog listeners. Each one just starts the matching background
     * thread on the given activity.
     */
    public static final void runInsertBankAccount(CardSettingActivity activity) {
        activity.insertBankAccount();
    }

    public static final void runDeleteCard(CardSettingActivity activity) {
        activity.deleteCard();
    }

    /**
     * Each show method sets text, colour and circle background together for one switch.
     */
    public final void showActiveNotification() {
        getTextSwitchNotificationStateView().setText(R.string.faal);
        getTextSwitchNotificationStateView().setTextColor(activeColor);
        layoutActiveInactiveNotificationState.setBackground(activeDrawable);
    }

    /**
     * Only this method changes lParentSmsState, making it visible, and nothing here hides it
     * again.
     */
    public final void showActiveBankState() {
        getLParentSmsStateView().setVisibility(View.VISIBLE);
        getTextSwitchSmsBankStateView().setText(R.string.faal);
        getTextSwitchSmsBankStateView().setTextColor(activeColor);
        layoutActiveInactiveBankState.setBackground(activeDrawable);
    }

    /**
     * These getters throw an uninitialized-property exception if initViews has not bound the view
     * yet, for example when a show method runs before onViewsReady.
     */
    public final TextIranSansRegular getBankNameView() {
        TextIranSansRegular view = bankName;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankName");
            view = null;
        }
        return view;
    }

    public final TextIranSansRegular getCardNumberView() {
        TextIranSansRegular view = cardNumber;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardNumber");
            view = null;
        }
        return view;
    }

    public final RelativeLayout getLParentSmsStateView() {
        RelativeLayout view = lParentSmsState;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lParentSmsState");
            view = null;
        }
        return view;
    }

    public final TextIranSansRegular getTextSwitchNotificationStateView() {
        TextIranSansRegular view = textSwitchNotificationState;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textSwitchNotificationState");
            view = null;
        }
        return view;
    }

    public final TextIranSansRegular getTextSwitchSmsBankStateView() {
        TextIranSansRegular view = textSwitchSmsBankState;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textSwitchSmsBankState");
            view = null;
        }
        return view;
    }

    public final void registerBackCallback() {
        // Enabled from the start, so a back press finishes without a result and discards any
        // unsaved edit.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            public void handleOnBackPressed() {
                CardSettingActivity.this.finish();
            }
        };
        // With this activity as owner, the callback follows its lifecycle and is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public final void showInactiveBankState() {
        getTextSwitchSmsBankStateView().setText(R.string.ghaire_faal);
        getTextSwitchSmsBankStateView().setTextColor(inactiveColor);
        layoutActiveInactiveBankState.setBackground(inactiveDrawable);
    }

    public final void showInactiveNotification() {
        getTextSwitchNotificationStateView().setText(R.string.ghaire_faal);
        getTextSwitchNotificationStateView().setTextColor(inactiveColor);
        layoutActiveInactiveNotificationState.setBackground(inactiveDrawable);
    }

    /**
     * An empty holder with a private constructor. The public constructor taking a
     * DefaultConstructorMarker only delegates to it, and that is how the static field above
     * creates the instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

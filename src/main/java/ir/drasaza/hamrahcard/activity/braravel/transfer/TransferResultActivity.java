/*
 * Shows the outcome of a successful cheque transfer as rows in a small list and as a shareable
 * text message. Ten values come lazily from intent extras, with defaults when a key is missing: an
 * empty string for text, 0 for the amount and -1 for the two person types. onResultBound fills the
 * rows and, in the same pass, builds messageText, which getResultText hands to the base class.
 * Pressing back returns to PichakMainActivity instead of the previous screen.
 */
package ir.drasaza.hamrahcard.activity.braravel.transfer;

import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class TransferResultActivity extends BaseResultActivity {
    /**
     * Each lazy reads its extra the first time its getter is called. The three int values are
     * stored boxed, which is why their getters go through Number.
     */
    private final Lazy chequeId = LazyKt.lazy(() -> readChequeIdExtra(this));
    private final Lazy chequeAmount = LazyKt.lazy(() -> readChequeAmountExtra(this));
    private final Lazy chequeDate = LazyKt.lazy(() -> readChequeDateExtra(this));
    private final Lazy registrationDate = LazyKt.lazy(() -> readRegistrationDateExtra(this));
    private final Lazy receiverName = LazyKt.lazy(() -> readReceiverNameExtra(this));
    private final Lazy receiverNationalId = LazyKt.lazy(() -> readReceiverNationalIdExtra(this));
    private final Lazy receiverPersonType = LazyKt.lazy(() -> readReceiverPersonTypeExtra(this));
    private final Lazy newReceiverName = LazyKt.lazy(() -> readNewReceiverNameExtra(this));
    private final Lazy newReceiverNationalId = LazyKt.lazy(() -> readNewReceiverNationalIdExtra(this));
    private final Lazy newReceiverPersonType = LazyKt.lazy(() -> readNewReceiverPersonTypeExtra(this));
    /**
     * The share text stays empty until onResultBound assigns it, so getResultText returns "" if it
     * is called earlier.
     */
    private String messageText = "";
    /**
     * These labels hold "type label: national id" for the old and new receivers. They stay empty
     * when the person type is not 0, 1 or 2.
     */
    private String receiverIdentityLabel = "";
    private String newReceiverIdentityLabel = "";

    public final String getChequeId() {
        return (String) this.chequeId.getValue();
    }

    public final int getChequeAmount() {
        return ((Number) this.chequeAmount.getValue()).intValue();
    }

    public final String getChequeDate() {
        return (String) this.chequeDate.getValue();
    }

    public final String getRegistrationDate() {
        return (String) this.registrationDate.getValue();
    }

    public final String getReceiverName() {
        return (String) this.receiverName.getValue();
    }

    public final String getReceiverNationalId() {
        return (String) this.receiverNationalId.getValue();
    }

    public final int getReceiverPersonType() {
        return ((Number) this.receiverPersonType.getValue()).intValue();
    }

    public final String getNewReceiverName() {
        return (String) this.newReceiverName.getValue();
    }

    public final String getNewReceiverNationalId() {
        return (String) this.newReceiverNationalId.getValue();
    }

    public final int getNewReceiverPersonType() {
        return ((Number) this.newReceiverPersonType.getValue()).intValue();
    }

    /**
     * The base class reads the message through this override; its content depends on onResultBound
     * having run first.
     */
    @Override // ir.drasaza.hamrahcard.activity.BaseResultActivity
    protected String getResultText() {
        return this.messageText;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the main cheque screen is started. CLEAR_TOP with
        // SINGLE_TOP removes activities above an existing instance and reuses that instance rather
        // than creating a new one.
        super.onBackPressed();
        Intent intent = new Intent(this, (Class<?>) PichakMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override // ir.drasaza.hamrahcard.activity.BaseResultActivity
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList list) {
        String receiverIdentityLabelFormat;
        super.onResultBound(savedInstanceState, list);
        // The caller is told the transfer finished successfully.
        setResult(RESULT_OK);
        getTitleView().setText("چک شما با موفقیت انتقال یافت");
        if (list != null) {
            list.buildRow(R.string.title_braravel, getChequeId());
        }
        if (list != null) {
            list.buildRowFormatted(R.string.braravel_amount, getChequeAmount());
        }
        if (list != null) {
            list.buildRow(R.string.braravel_date, getChequeDate());
        }
        if (list != null) {
            list.buildRow(R.string.moveFrom, getReceiverName());
        }
        int receiverType = getReceiverPersonType();
        // The person type picks which of the three id labels is used for both the row and the
        // message line. For example, type 1 with id 1234 gives the hoghoghi label followed by ":
        // 1234". Any other value, including the -1 default, adds no id row and leaves the label
        // empty.
        switch (receiverType) {
            case 0:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_haghighi, getReceiverNationalId());
                }
                String string = getString(R.string.braravel_nationalid_haghighi);
                receiverIdentityLabelFormat = string + ": " + getReceiverNationalId();
                this.receiverIdentityLabel = receiverIdentityLabelFormat;
                break;
            case 1:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_hoghoghi, getReceiverNationalId());
                }
                String string2 = getString(R.string.braravel_nationalid_hoghoghi);
                receiverIdentityLabelFormat = string2 + ": " + getReceiverNationalId();
                this.receiverIdentityLabel = receiverIdentityLabelFormat;
                break;
            case 2:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_atba, getReceiverNationalId());
                }
                String string3 = getString(R.string.braravel_nationalid_atba);
                receiverIdentityLabelFormat = string3 + ": " + getReceiverNationalId();
                this.receiverIdentityLabel = receiverIdentityLabelFormat;
                break;
        }
        if (list != null) {
            list.buildRow(R.string.move_to, getNewReceiverName());
        }
        int newReceiverType = getNewReceiverPersonType();
        // Same mapping as for the old receiver, applied to the new receiver's type and id.
        switch (newReceiverType) {
            case 0:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_haghighi, getNewReceiverNationalId());
                }
                String string4 = getString(R.string.braravel_nationalid_haghighi);
                receiverIdentityLabelFormat = string4 + ": " + getNewReceiverNationalId();
                this.newReceiverIdentityLabel = receiverIdentityLabelFormat;
                break;
            case 1:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_hoghoghi, getNewReceiverNationalId());
                }
                String string5 = getString(R.string.braravel_nationalid_hoghoghi);
                receiverIdentityLabelFormat = string5 + ": " + getNewReceiverNationalId();
                this.newReceiverIdentityLabel = receiverIdentityLabelFormat;
                break;
            case 2:
                if (list != null) {
                    list.buildRow(R.string.braravel_nationalid_atba, getNewReceiverNationalId());
                }
                String string6 = getString(R.string.braravel_nationalid_atba);
                receiverIdentityLabelFormat = string6 + ": " + getNewReceiverNationalId();
                this.newReceiverIdentityLabel = receiverIdentityLabelFormat;
                break;
        }
        if (list != null) {
            list.buildRow(R.string.registaration_date, getRegistrationDate());
        }
        // The message starts with the title text, then one "label: value" line per detail. An
        // unknown person type contributes an empty line, because its label stays "".
        CharSequence charSequenceConcat = ((Object) getTitleView().getText()) + " \n\n" + getString(R.string.title_braravel) + ": " + getChequeId() + " \n" + getString(R.string.braravel_amount) + ": " + getChequeAmount() + " \n" + getString(R.string.braravel_date) + ": " + getChequeDate() + " \n" + getString(R.string.moveFrom) + ": " + getReceiverName() + " \n" + this.receiverIdentityLabel + " \n" + getString(R.string.move_to) + ": " + getNewReceiverName() + " \n" + this.newReceiverIdentityLabel + " \n" + getString(R.string.braravel_submitdate) + ": " + getRegistrationDate();
        // A fixed Persian line with a download address is appended after the details, so shared
        // text always ends with it.
        this.messageText = (charSequenceConcat + " لینک دانلود اپلیکیشن صاپ:\nhttps://apps.bank.example/app.html");
    }

    /**
     * The string readers require the extras bundle to exist, but a missing key yields "" instead
     * of throwing.
     */
    private static final String readChequeIdExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * A missing amount reads as 0.
     */
    private static final int readChequeAmountExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        return it.getInt("cheque_amount", 0);
    }

    private static final String readChequeDateExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("cheque_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readRegistrationDateExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("reg_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readReceiverNameExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("receiver_name", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readReceiverNationalIdExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("national_id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * A missing person type reads as -1, which matches no case in onResultBound's switch.
     */
    private static final int readReceiverPersonTypeExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        return it.getInt("person_type", -1);
    }

    private static final String readNewReceiverNameExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("new_receiver_name", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readNewReceiverNationalIdExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("new_national_id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final int readNewReceiverPersonTypeExtra(TransferResultActivity transferResultActivity) {
        Bundle it = transferResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        return it.getInt("new_receiver_person_type", -1);
    }
}

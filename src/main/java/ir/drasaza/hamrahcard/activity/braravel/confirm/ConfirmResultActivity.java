/*
 * Shows the outcome of a cheque confirmation. Each cheque detail is read lazily from the launching
 * intent's extras. When the base class calls onResultBound, the accepted flag sets both the title
 * and the activity result. One row per detail is then added to the result list, and a plain-text
 * summary is built that getResultText returns. Back navigation returns to PichakMainActivity and
 * reuses an existing instance instead of stacking a new one.
 */
package ir.drasaza.hamrahcard.activity.braravel.confirm;

import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmResultActivity extends BaseResultActivity {
    /**
     * Holds the national ID label, a colon and the ID, chosen by person type in onResultBound. It
     * stays empty when the type is not 0, 1 or 2, so the summary then has an empty line in that
     * place.
     */
    private String nationalIdLabel;
    /**
     * Shareable summary text. It is empty until onResultBound has built it.
     */
    private String resultText;
    /**
     * Each extra is read once, on first access, and then cached. Reading needs the intent to carry
     * extras; otherwise Intrinsics.checkNotNull throws a NullPointerException.
     */
    private final Lazy chequeId = LazyKt.lazy(() -> readChequeId(this));
    private final Lazy chequeAmount = LazyKt.lazy(() -> readChequeAmount(this));
    private final Lazy chequeDate = LazyKt.lazy(() -> readChequeDate(this));
    private final Lazy receiverName = LazyKt.lazy(() -> readReceiverName(this));
    private final Lazy nationalId = LazyKt.lazy(() -> readNationalId(this));
    private final Lazy personType = LazyKt.lazy(() -> readPersonType(this));
    private final Lazy accepted = LazyKt.lazy(() -> readAccepted(this));

    public ConfirmResultActivity() {
        this.nationalIdLabel = "";
        this.resultText = "";
    }

    /**
     * Defaults to true when the key is absent, so a caller that omits it gets the success title
     * and RESULT_OK.
     */
    private static final boolean readAccepted(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        return extras.getBoolean("accepted", true);
    }

    /**
     * The amount defaults to 0 when it is not supplied.
     */
    private static final int readChequeAmount(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        return extras.getInt("cheque_amount", 0);
    }

    private static final String readChequeDate(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readChequeId(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readNationalId(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("national_id", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    /**
     * Returns -1 when absent. That value matches no case in onResultBound, so no national ID row
     * is added and nationalIdLabel stays empty.
     */
    private static final int readPersonType(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        return extras.getInt("person_type", -1);
    }

    /**
     * The key is spelled reciever_name, and a sender must use that exact spelling.
     */
    private static final String readReceiverName(ConfirmResultActivity confirmResultActivity) {
        Bundle extras = confirmResultActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("reciever_name", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public boolean isAccepted() {
        return ((Boolean) this.accepted.getValue()).booleanValue();
    }

    public int getChequeAmount() {
        return ((Number) this.chequeAmount.getValue()).intValue();
    }

    public String getChequeDate() {
        return (String) this.chequeDate.getValue();
    }

    public String getChequeId() {
        return (String) this.chequeId.getValue();
    }

    public String getNationalId() {
        return (String) this.nationalId.getValue();
    }

    public int getPersonType() {
        return ((Number) this.personType.getValue()).intValue();
    }

    public String getReceiverName() {
        return (String) this.receiverName.getValue();
    }

    @Override
    protected String getResultText() {
        return this.resultText;
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first. The intent then brings PichakMainActivity
        // forward: CLEAR_TOP removes the activities above an existing instance, and SINGLE_TOP
        // delivers the intent to that instance instead of creating a duplicate.
        super.onBackPressed();
        Intent flags = new Intent(this, PichakMainActivity.class);
        flags.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(flags);
    }

    @Override
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList resultSmallList) {
        // The title is set before the summary is built, because the summary starts with the title
        // view's current text.
        super.onResultBound(savedInstanceState, resultSmallList);
        // RESULT_OK or RESULT_CANCELED tells the launching activity whether the cheque was
        // accepted.
        if (isAccepted()) {
            setResult(RESULT_OK);
            getTitleView().setText("تایید چک با موفقیت انجام شد");
        } else {
            setResult(RESULT_CANCELED);
            getTitleView().setText("عدم تایید چک");
        }
        // Each row is added only when a list was supplied. The summary below is built either way.
        if (resultSmallList != null) {
            resultSmallList.buildRow(R.string.title_braravel, getChequeId());
        }
        if (resultSmallList != null) {
            // The amount goes to the formatted-row builder as an int, while the summary below
            // appends the raw number.
            resultSmallList.buildRowFormatted(R.string.braravel_amount, getChequeAmount());
        }
        if (resultSmallList != null) {
            resultSmallList.buildRow(R.string.braravel_date, getChequeDate());
        }
        if (resultSmallList != null) {
            resultSmallList.buildRow(R.string.braravel_reciever, getReceiverName());
        }
        // Person types 0, 1 and 2 pick a different label resource for the same national ID. For
        // example, type 1 adds a row titled braravel_nationalid_hoghoghi and sets nationalIdLabel
        // to that label text, ": " and the ID.
        switch (getPersonType()) {
            case 0:
                if (resultSmallList != null) {
                    resultSmallList.buildRow(R.string.braravel_nationalid_haghighi, getNationalId());
                }
                this.nationalIdLabel = getString(R.string.braravel_nationalid_haghighi) + ": " + getNationalId();
                break;
            case 1:
                if (resultSmallList != null) {
                    resultSmallList.buildRow(R.string.braravel_nationalid_hoghoghi, getNationalId());
                }
                this.nationalIdLabel = getString(R.string.braravel_nationalid_hoghoghi) + ": " + getNationalId();
                break;
            case 2:
                if (resultSmallList != null) {
                    resultSmallList.buildRow(R.string.braravel_nationalid_atba, getNationalId());
                }
                this.nationalIdLabel = getString(R.string.braravel_nationalid_atba) + ": " + getNationalId();
                break;
        }
        // Lines are joined with a space and a newline, and a blank line follows the title. The
        // order is title, cheque ID, amount, date, receiver and national ID label, then a fixed
        // closing download-link line.
        this.resultText = ((Object) getTitleView().getText()) + " \n\n" + getString(R.string.title_braravel) + ": " + getChequeId() + " \n" + getString(R.string.braravel_amount) + ": " + getChequeAmount() + " \n" + getString(R.string.braravel_date) + ": " + getChequeDate() + " \n" + getString(R.string.braravel_reciever) + ": " + getReceiverName() + " \n" + this.nationalIdLabel + " \n لینک دانلود اپلیکیشن صاپ:\nhttps://apps.bank.example/mobile.html";
    }
}

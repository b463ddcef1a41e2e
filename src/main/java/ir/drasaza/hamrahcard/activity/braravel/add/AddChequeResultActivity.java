/*
 * Final result screen for a cheque submission, built on BaseResultActivity. Each displayed value
 * comes lazily from an intent extra. onResultBound sets RESULT_OK, chooses a title from the
 * accepted flag and adds one row per field to the supplied list. It also assembles resultText,
 * which getResultText hands to the base class. Pressing back leaves this screen and returns to
 * PichakMainActivity.
 */
package ir.drasaza.hamrahcard.activity.braravel.add;

import android.content.Intent;
import android.os.Bundle;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddChequeResultActivity extends BaseResultActivity {
    private final Lazy<String> idLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("id", ""));
    private final Lazy<String> amountLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("cheque_amount", ""));
    private final Lazy<String> dateLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("cheque_date", ""));
    /**
     * The key string must match the sender's spelling exactly.
     */
    private final Lazy<String> receiverNameLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("reciever_name", ""));
    private final Lazy<String> nationalIdLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("national_id", ""));
    /**
     * Defaults to -1 when the key is missing, which matches no switch case, so no national id row
     * is added.
     */
    private final Lazy<Integer> personTypeLazy = LazyKt.lazy(() -> getIntent().getExtras().getInt("person_type", -1));
    private final Lazy<String> submitDateLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("submit_date", ""));
    private final Lazy<Boolean> acceptedLazy = LazyKt.lazy(() -> getIntent().getExtras().getBoolean("accepted", false));

    public String getId() {
        return idLazy.getValue();
    }

    public String getAmount() {
        return amountLazy.getValue();
    }

    public String getDate() {
        return dateLazy.getValue();
    }

    public String getReceiverName() {
        return receiverNameLazy.getValue();
    }

    public String getNationalId() {
        return nationalIdLazy.getValue();
    }

    public int getPersonType() {
        return personTypeLazy.getValue();
    }

    public String getSubmitDate() {
        return submitDateLazy.getValue();
    }

    public boolean isAccepted() {
        return acceptedLazy.getValue();

    }

    /**
     * Empty until onResultBound runs; getResultText returns whatever has been built so far.
     */
    private String resultText = "";
    /**
     * Stays empty for person types other than 0, 1 and 2, which leaves a blank line in resultText.
     */
    private String nationalIdLabel = "";

    @Override
    protected String getResultText() {
        return resultText;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, PichakMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing PichakMainActivity and
        // reuses that instance instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResultBound(Bundle b, ResultSmallList rows) {
        super.onResultBound(b, rows);
        // Reports success to the activity that started this one for a result.
        setResult(RESULT_OK);
        // accepted false means a non-approval request was recorded, and true means the cheque
        // itself was registered.
        if (!isAccepted()) {
            getTitleView().setText("درخواست عدم تایید شما با موفقیت ثبت شد");
        } else {
            getTitleView().setText("چک با موفقیت ثبت شد");
        }
        if (rows != null) rows.buildRow(R.string.title_braravel, getId());
        if (rows != null)
            rows.buildRowFormatted(R.string.braravel_amount, Long.parseLong(getAmount()));
        if (rows != null) rows.buildRow(R.string.braravel_date, getDate());
        if (rows != null) rows.buildRow(R.string.braravel_reciever, getReceiverName());
        // Types 0, 1 and 2 each pick their own label resource, used both for the row and for
        // nationalIdLabel.
        switch (getPersonType()) {
            case 0:
                if (rows != null) rows.buildRow(R.string.braravel_nationalid_haghighi,
                        getNationalId());
                nationalIdLabel = getString(R.string.braravel_nationalid_haghighi) + ": " + getNationalId();
                break;
            case 1:
                if (rows != null) rows.buildRow(R.string.braravel_nationalid_hoghoghi,
                        getNationalId());
                nationalIdLabel = getString(R.string.braravel_nationalid_hoghoghi) + ": " + getNationalId();
                break;
            case 2:
                if (rows != null) rows.buildRow(R.string.braravel_nationalid_atba,
                        getNationalId());
                nationalIdLabel = getString(R.string.braravel_nationalid_atba) + ": " + getNationalId();
                break;
        }
        if (rows != null) rows.buildRow(R.string.braravel_submitdate, getSubmitDate());
        // Reads the title back from the view set above, so the shared text follows the accepted
        // branch. The fields follow as label: value lines, and a fixed closing line ends the text.
        resultText = getTitleView().getText() + " \n\n"
                + getString(R.string.title_braravel) + ": " + getId()
                + " \n" + getString(R.string.braravel_amount) + ": " + getAmount()
                + " \n" + getString(R.string.braravel_date) + ": " + getDate()
                + " \n" + getString(R.string.braravel_reciever) + ": " + getReceiverName()
                + " \n" + nationalIdLabel
                + " \n" + getString(R.string.braravel_submitdate) + ": " + getSubmitDate()
                + " لینک دانلود اپلیکیشن صاپ:\nhttps://apps.example/app.html";
    }
}

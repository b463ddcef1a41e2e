/*
 * Shows the receipt for a successful mobile charge purchase. start packs the amount, phone,
 * operator, card, reference codes and date into extras. onResultBound reads them into fields,
 * builds the detail rows, marks the result as a favourite-able BuyCharge operation, and then asks
 * the server whether to show a rating dialog. getResultText builds a Persian share text from the
 * same fields, so it depends on onResultBound having run first.
 */
package ir.drasaza.hamrahcard.activity.result;

import enums.MobileOperator;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bankcard.RatingDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class ChargeResultActivity extends BaseResultActivity {

    private long amount;
    private String tel;
    private String cardNo;
    private String refCode;
    private MobileOperator operator;

    /**
     * The refCode argument is stored under "refCode" and operatorRefCode under
     * "systemTrackingCode". Only "systemTrackingCode" is read back in onResultBound.
     */
    public static void start(Activity activity, long amount, String tel, MobileOperator operator,
                             String cardNo, String refCode, String date, String operatorRefCode) {
        Intent intent = new Intent(activity, ChargeResultActivity.class);

        intent.putExtra("amount", amount);
        intent.putExtra("tel", tel);
        intent.putExtra("operator", operator);
        intent.putExtra("card", cardNo);
        intent.putExtra("refCode", refCode);
        intent.putExtra("systemTrackingCode", operatorRefCode);
        intent.putExtra("date", date);

        activity.startActivity(intent);
    }

    @Override
    protected String getResultText() {
        // The phone line is left out when tel is null. The amount goes through
        // CommonUtils.formatRial, and the tracking code is the refCode field taken from the
        // systemTrackingCode extra.
        String resultText = "\n  شارژ " + operator.getPersianTitle()
                + "\nمبلغ " + CommonUtils.formatRial(amount) + "\n"
                + (tel == null ? "" : " برای شماره " + tel + "\n")
                + " کد رهگیری " + refCode + "\nخریداری شد.";


        // A fixed footer with the app name and download link is appended to every share text.
        resultText+="\nنرم افزار موبایلی ExampleCo- ExampleApp\n"
                +" لینک دانلود اپلیکیشن ExampleApp:\n https://apps.example/app.html";

        return resultText;
    }


    @Override
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList resultList) {
        super.onResultBound(savedInstanceState, resultList);

        refCode = getIntent().getStringExtra("systemTrackingCode");
        // Falls back to 0 when the amount extra is missing.
        amount = getIntent().getLongExtra("amount",0);
        tel = getIntent().getStringExtra("tel");
        cardNo = getIntent().getStringExtra("card");
        operator = (MobileOperator) getIntent().getSerializableExtra("operator");


        // Stores the operator title in a static field shared across the app, so each charge result
        // shown overwrites the earlier value.
        AppUtils.operatorName=((MobileOperator) getIntent().getSerializableExtra("operator")).getPersianTitle();

        String date = getIntent().getStringExtra("date");


        // Fills inherited fields: the favourite flag, refCode as the invoice id, and BuyCharge as
        // the operation name.
        favoriteEnabled = true;
        invoiceId = refCode;
        currentOperation = "BuyCharge";


        resultList.buildRowFormatted(R.string.priceDot, amount);
        resultList.buildRow(R.string.mobileNoEnDot, tel);
        resultList.buildRow(R.string.operatorDot, ((MobileOperator) getIntent().getSerializableExtra("operator")).getPersianTitle());

        // Masks the card number, keeping the first six and last four digits: 1234567812345678
        // shows as "1234 56•• •••• 5678". cardNo must be non-null and, when non-empty, at least 12
        // characters long, or substring throws.
        if (!cardNo.isEmpty())
            resultList.buildRow(R.string.originCardNoDot, cardNo.substring(0, 4) +
                    " " + cardNo.substring(4, 6) + "•• •••• " + cardNo.substring(12));

        resultList.buildRow(R.string.refNoDot, refCode);
        resultList.buildRow(R.string.dateAndTimeDot, date);

        getTitleView().setText(R.string.buyChargeSuccess);


        // Runs last, so the rating check starts only after every row is built.
        checkRate();
    }

    private void checkRate() {

        // Status and failure replies are only logged. The user sees nothing unless the response
        // has isEnable set, which opens the rating dialog.
        Service.getInstance().getRate(this, new ApiResultListener() {
            @Override
            public void onStatus(String message, Integer integer, String title, String status) {
                LogUtil.logChunk(message);
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                LogUtil.logChunk(errorCode);
            }

            public void onRateChecked(ResIsRate response, RootResponse root) {

                if (response.isEnable()) {
                    showRateDialog();
                }
            }

            @Override
            public void onResponse(Object response, RootResponse root) {
                onRateChecked((ResIsRate) response, root);
            }
        });

    }

    private void showRateDialog() {
        // The listener is attached after show. The dialog drives this screen's progress dialog
        // through showProgress and hideProgress, and on an error the progress dialog is closed and
        // a warning dialog shows the message.
        RatingDialog ratingDialog = new RatingDialog(ChargeResultActivity.this);
        ratingDialog.show(getSupportFragmentManager(), RatingDialog.class.getName());

        ratingDialog.setListener(new RatingDialog.RatingListener() {
            @Override
            public void onRatingError(String message) {
                dismissProgressDialog();
                showMessageDialog("اخطار", message, true);
            }
            @Override
            public void hideProgress() {
                dismissProgressDialog();
            }

            @Override
            public void showProgress() {
                showProgressDialog();
            }
        });
    }

}

/*
 * Shows the receipt for a successful internet package purchase, following the same steps as the
 * charge receipt. start packs the phone, operator, card, reference codes, chosen package and date
 * into extras; onResultBound reads them back, builds the rows and checks whether to offer a
 * rating. The price and description come from the serialized ModelPackageDataList rather than a
 * separate amount. getResultText reads operator, packageData, tel and refCode, so it depends on
 * onResultBound having filled them.
 */
package ir.drasaza.hamrahcard.activity.result;

import enums.MobileOperator;

import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bankcard.RatingDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseResultActivity;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class InternetResultActivity extends BaseResultActivity {
    private String refCode;
    private String tel;
    private String cardNo;
    private ModelPackageDataList packageData;
    private MobileOperator operator;
    private String buyPackageRef;

    /**
     * The pay-bill and buy-package reference codes are stored under the keys "PayBillRefrenceCode"
     * and "BuyPackageRefrenceCode", spelled exactly as they are read back. The tracking code shown
     * to the user travels as "systemTrackingCode".
     */
    public static void start(Activity activity, String tel, MobileOperator operator, String cardNo, String originalPayBillReferenceCode, ModelPackageDataList packagePrices, String date, String buyPackageRef, String systemTrackingCode) {
        Intent intent = new Intent(activity, InternetResultActivity.class);

        intent.putExtra("tel", tel);
        intent.putExtra("operator", operator);
        intent.putExtra("card", cardNo);
        intent.putExtra("PayBillRefrenceCode", originalPayBillReferenceCode);
        intent.putExtra("BuyPackageRefrenceCode", buyPackageRef);
        intent.putExtra("packageDataList", packagePrices);
        intent.putExtra("systemTrackingCode", systemTrackingCode);
        intent.putExtra("date", date);

        activity.startActivity(intent);
    }




    @Override
    protected String getResultText() {
        // The cost is formatted by CommonUtils.formatRial and the phone line is left out when tel
        // is null. The download link sits inside this text, before the app-name footer appended
        // below.
        String resultText = "\n  بسته اینترنت " + operator.getPersianTitle()
                + "\nمبلغ " + CommonUtils.formatRial(packageData.getPackageCost()) + "\n"
                + (tel == null ? "" : " برای شماره " + tel + "\n")
                + " کد رهگیری " + refCode + "\n" +"خریداری شد." + "\n لینک دانلود اپلیکیشن ExampleApp:\n https://apps.example/app.html";

        resultText+="\nنرم افزار موبایلی ExampleCo- ExampleApp";

        return resultText;
    }

    @Override
    protected void onResultBound(Bundle savedInstanceState, ResultSmallList resultList) {
        super.onResultBound(savedInstanceState, resultList);

        // refCode holds the system tracking code, not the pay-bill or buy-package reference code.
        refCode = getIntent().getStringExtra("systemTrackingCode");
        tel = getIntent().getStringExtra("tel");
        String date = getIntent().getStringExtra("date");
        cardNo = getIntent().getStringExtra("card");
        getIntent().getStringExtra("PayBillRefrenceCode");
        buyPackageRef = getIntent().getStringExtra("BuyPackageRefrenceCode");
        // The caller must supply the package, because its cost and description feed the price row,
        // the package-kind row and the share text.
        packageData = (ModelPackageDataList) getIntent().getSerializableExtra("packageDataList");
        operator = (MobileOperator) getIntent().getSerializableExtra("operator");


        resultList.buildRowFormatted(R.string.priceDot, packageData.getPackageCost());
        resultList.buildRow(R.string.mobileNoEnDot, tel);
        resultList.buildRow(R.string.packageKindDot, packageData.getPackageDescription());

        // Same masking as the charge receipt, keeping the first six and last four digits:
        // 1234567812345678 becomes "1234 56•• •••• 5678". cardNo must be non-null and, when
        // non-empty, at least 12 characters long.
        if (!cardNo.isEmpty())
            resultList.buildRow(R.string.originCardNoDot, cardNo.substring(0, 4) +
                    " " + cardNo.substring(4, 6) + "•• •••• " + cardNo.substring(12));

        resultList.buildRow(R.string.refNoDot, refCode);
        resultList.buildRow(R.string.dateAndTimeDot, date);

        getTitleView().setText(R.string.buyInternetPackageSuccess);

        // Called after all rows are built, so any rating dialog opens over a complete receipt.
        checkRate();
    }

    private void checkRate() {

        // Status and failure replies are only logged; a response with isEnable true opens the
        // rating dialog.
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
                // Casts the untyped response to ResIsRate before the enable check.
                onRateChecked((ResIsRate) response, root);
            }
        });

    }

    private void showRateDialog() {
        // Shown before its listener is set. The listener maps the dialog's progress calls onto
        // this screen's progress dialog and turns a rating error into a warning dialog.
        RatingDialog ratingDialog = new RatingDialog(InternetResultActivity.this);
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

/*
 * Shows the receipt screen after a payment or lookup, filling one shared set of rows (amount,
 * destination, source card, tracking code, date) differently for each operation type. onCreate
 * reads the operation from intent extras, or from deep-link query parameters when the activity is
 * opened through ACTION_VIEW. It then binds the views and lets setupResultView fill the rows,
 * build the share text and report analytics. Much of the data comes from static AppUtils fields
 * that the earlier payment screens set, and resetPaymentDataAndExit clears them on the way out.
 * The user can save or share the receipt as an image after a storage-permission round trip, share
 * it as text, add a favorite, and may be offered a rating dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.OperatorNames;
import app.util.PersianNumberFormatter;
import app.util.ReceiptImageSaver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import data.AmountProvider;
import model.FavoriteItem;
import app.bankcard.AddFavoriteDialog;
import app.bankcard.RatingDialog;
import enums.PaymentType;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.BillMobilePaymentInfo;
import ir.drasaza.hamrahcard.models.BillServiceLoanFundPaymentInfo;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.ResIsRate;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.text.DecimalFormat;
import java.util.Locale;

public class PaymentResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row containers. Whole rows are hidden or made invisible when an operation has no value for
     * them.
     */
    LinearLayout amountLayout, destinationNumberLayout, destinationNameLayout, sourceNumberLayout, trackingCodeLayout, dateLayout;
    ImageView homeButton, companyLogo;
    /**
     * Set only in the BillService and BillCompany branch; showFavoriteDialog passes it on for
     * those two operations.
     */
    BillServicePaymentInfo billServicePaymentInfo;
    /**
     * Analytics tracker taken from the App instance in onCreate; sendPurchaseEvent sends its hits
     * through it.
     */
    protected Tracker tracker;
    private BillServiceLoanFundPaymentInfo loanFundPaymentInfo;
    /**
     * Holds this same activity; it is assigned first thing in onCreate, before any click or key
     * handler can use it.
     */
    private Activity activity;
    /**
     * Each value TextView has a matching title TextView. Each branch of setupResultView relabels
     * the titles, so the same row can show, for example, a card number, a bill id or a phone
     * number.
     */
    TextView amountText, destNoText, destNameText, sourceCardNoText, refText, timeAndDateText, amountTitleText,
            destNoTitleText, destNameTitleText, sourceCardTitleText, refCodeTitleText, timeAndDateTitleText,
            transactionDescriptionText;
    /**
     * Filled from deep-link query parameters for the insurance and Sejam results and shown as-is
     * by setupResultView.
     */
    String description, paymentCode, refCode, insuranceCode, transId;
    /**
     * amount is what the analytics purchase event reports, and a purchase is sent only when it is
     * above zero. price is the deep-link price that some branches copy into amount.
     */
    private int amount, price;
    private LinearLayout shareLayout;
    /**
     * A copy of resultText taken in sendScreenAnalytics; sendTextIntent sends it with a fixed
     * footer appended.
     */
    private String shareText;
    /**
     * Read once from AppUtils.pendingOtp in onCreate to choose the company logo, then set back to
     * an empty string.
     */
    private String category;
    private TextView titleText;
    /**
     * resultText is the multi-line plain-text receipt. referenceCode starts empty and is set by
     * the deep link, the offline BuyCharge extra or the branch for the operation.
     */
    private String resultText, referenceCode = "";
    /**
     * Operation key that picks the branch in setupResultView. It starts empty so the equals calls
     * never run on null when the intent has no extras.
     */
    private String operation = "";
    private AmountProvider amountProvider = new AmountProvider(this);
    /**
     * favoriteName is the default name offered by the favorite dialog; transactionType is the
     * product and transaction id used by sendPurchaseEvent.
     */
    private String favoriteName = "", transactionType;

    /**
     * Runs after a receipt save. For MoneyTransfer it shows the favorite layout again, which was
     * hidden before the capture so it would not appear in the image. The gallery hint appears only
     * when the saver returned a path, so a null path shows no message.
     */
    private void onExportResult(String paths) {
        if (operation.equals("MoneyTransfer")) {
            findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
        }
        if (paths != null) {
            showMessageDialog("", getString(R.string.exportedHintGallery), true);
        }
    }

    /**
     * Shows the rating dialog and routes its callbacks to this activity's progress dialog and
     * message dialog; a rating error first dismisses any progress dialog and then shows the
     * message.
     */
    private void showConfirmDialog() {
        RatingDialog ratingDialog = new RatingDialog(PaymentResultActivity.this);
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

    /**
     * Asks the server whether rating is enabled and shows the rating dialog only on a successful
     * response whose isEnable() is true. Status and failure callbacks are only logged, so a failed
     * call never shows the dialog.
     */
    private void checkRateEnabled() {
        Service.getInstance().getRate(PaymentResultActivity.this, new ApiResultListener() {
            @Override
            public void onStatus(String statusText, Integer statusCode, String exceptionMessage, String exceptionSummary) {
                LogUtil.logChunk(statusText);
            }

            @Override
            public void onResponse(Object responseObject, RootResponse responseData) {
                // The response object is cast to ResIsRate; the getRate call is expected to
                // deliver that type.
                hendleRate((ResIsRate) responseObject, responseData);
            }

            public void hendleRate(ResIsRate data, RootResponse responseData) {
                if (data.isEnable()) {
                    showConfirmDialog();
                }
            }

            @Override
            public void onFailure(String detailedMessage, Throwable throwable) {
                LogUtil.logChunk(detailedMessage);
            }
        });
    }

    /**
     * Looks up the shared receipt views. It must run before setupResultView, which writes into
     * every one of these fields.
     */
    private void bindViews() {
        amountLayout = (LinearLayout) findViewById(R.id.pr_ll_amount);
        destinationNumberLayout = (LinearLayout) findViewById(R.id.pr_ll_destinationNumber);
        destinationNameLayout = (LinearLayout) findViewById(R.id.pr_ll_destinationName);
        sourceNumberLayout = (LinearLayout) findViewById(R.id.pr_ll_sourceNumber);
        trackingCodeLayout = (LinearLayout) findViewById(R.id.pr_ll_codeRahgiri);
        dateLayout = (LinearLayout) findViewById(R.id.pr_ll_date);
        amountText = (TextView) findViewById(R.id.textAmount);
        destNoText = (TextView) findViewById(R.id.textDestNo);
        destNameText = (TextView) findViewById(R.id.textDestName);
        sourceCardNoText = (TextView) findViewById(R.id.textSourceCardNo);
        refText = (TextView) findViewById(R.id.textRef);
        timeAndDateText = (TextView) findViewById(R.id.textTimeAndDate);
        amountTitleText = (TextView) findViewById(R.id.textAmountTitle);
        destNoTitleText = (TextView) findViewById(R.id.textDestNoTitle);
        destNameTitleText = (TextView) findViewById(R.id.textDestNameTitle);
        sourceCardTitleText = (TextView) findViewById(R.id.textSourceCardTitle);
        refCodeTitleText = (TextView) findViewById(R.id.textRefCode);
        timeAndDateTitleText = (TextView) findViewById(R.id.textTimeAndDateLabel);
        transactionDescriptionText = (TextView) findViewById(R.id.tvTransactionDes);
        companyLogo = (ImageView) findViewById(R.id.company_logo);

    }

    /**
     * Builds the favorite dialog arguments under keys read from string resources. The default
     * name, the reference code (under the invoice id key) and the operation are always passed; the
     * bill payment info is added only for BillCompany and BillService.
     */
    private void showFavoriteDialog() {
        AddFavoriteDialog dialog = AddFavoriteDialog.newInstance();
        Bundle args = new Bundle();
        args.putString(getResources().getString(R.string.FaveName), favoriteName);
        if (operation.equalsIgnoreCase("BillCompany")
                || operation.equalsIgnoreCase("BillService"))
            args.putSerializable("billServicePaymentInfo", billServicePaymentInfo);
        args.putString(getResources().getString(R.string.invoiceid), referenceCode);

        args.putString(activity.getResources().getString(R.string.currentOperation), operation);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Clears the static payment state in AppUtils so the next payment flow starts without values
     * left over from this receipt, then closes this screen.
     */
    private void resetPaymentDataAndExit() {
        AppUtils.lastPaymentId = "";
        AppUtils.serviceTitle = "";
        AppUtils.traceNumber = "";
        AppUtils.defaultAmount = "";
        AppUtils.userMobile = "";
        AppUtils.serviceIconName = "";
        AppUtils.operatorName = "";
        AppUtils.receiptNumber = "";
        AppUtils.defaultDate = "";
        AppUtils.defaultTime = "";
        AppUtils.defaultCode = "";
        AppUtils.lastPaymentId = "";
        AppUtils.pendingPhone = "";
        AppUtils.userBankCard = null;
        AppUtils.selectedCardCvv2 = "";
        AppUtils.selectedCardOwnerName = "";
        AppUtils.selectedCardBankName = "";
        // After an individual accident insurance purchase, the activities of that insurance flow
        // are closed through their static references. Those references must be non-null here, or
        // the finish call throws.
        if (operation.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
            InsuranceHavadesUserInfoActivity.instance.finish();
            InsuranceActivity.currentActivity.finish();
            InsuranceHavadesActivity.currentActivity.finish();
            InsuranceConditionActivity.activity.finish();
        }
        finish();
    }

    /**
     * Shares the receipt as an image. With storage permission it hides the favorite layout for
     * MoneyTransfer, captures the container view, shares the file if a path came back and shows
     * the favorite layout again. Without permission it only asks for it, and
     * onRequestPermissionsResult calls this method again under request code 11002.
     */
    private void saveScreenshot() {
        if (CommonUtils.hasStoragePermissionForActivity(PaymentResultActivity.this)) {
            if (operation.equals("MoneyTransfer")) {
                findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            }
            String path = ReceiptImageSaver.saveReceipt(findViewById(R.id.container));
            if (path != null) {
                CommonUtils.shareImage(PaymentResultActivity.this, path);
            }
            if (operation.equals("MoneyTransfer")) {
                findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
            }
        } else {
            // Android 13 (TIRAMISU) and later use the media-images permission in place of the
            // legacy external-storage write permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11002);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11002);
            }
        }
    }

    /**
     * Records a share event and opens the system chooser with a text/plain ACTION_SEND intent. The
     * text is shareText followed by a fixed footer about the app, so setupResultView must have
     * filled shareText first.
     */
    private void sendTextIntent() {
        this.sendToGoogleAnalytic("BT-SHARE", "BT-SHARE-" + (AppUtils.originScreen + "-" + operation));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, (shareText
                + "\nنرم افزار موبایلی مؤسسه نمونه- صاپ\n لینک دانلود اپلیکیشن صاپ:\n https://apps.sample.example/sapp.html"));
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "ارسال"));
    }

    private void validateOperation() {
        if (operation.equalsIgnoreCase("BuyCharge")
                || operation.equalsIgnoreCase("MoneyTransfer")
                || operation.equalsIgnoreCase("BillCompany")
                || operation.equalsIgnoreCase("BillService")
                || operation.equalsIgnoreCase("BillMobile")
                || operation.equalsIgnoreCase("TavanirManageBills")
        ) {

        }
    }

    /**
     * Makes the favorite layout unclickable and gives it the yellow background.
     */
    public void disableFavoriteButton() {
        findViewById(R.id.layout_favorite).setEnabled(false);
        findViewById(R.id.layout_favorite).setBackground(getResources().getDrawable(R.drawable.bg_favorit_yellow));
    }

    /**
     * Fills the receipt for the current operation. Each branch sets the title, relabels the shared
     * rows, fills or hides them, builds resultText and, where needed, sets amount and
     * transactionType, and then calls sendScreenAnalytics. That call must come after resultText is
     * set, because it copies resultText into shareText.
     */
    public void setupResultView() {
        // Reset so that branches which never set amount record a plain screen view rather than a
        // purchase.
        amount = 0;
        // Groups thousands with commas, e.g. 1500000 becomes "1,500,000".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        // The Sejam, accident insurance and Corona insurance branches show data that onCreate
        // parsed from the deep link and hide the amount row.
        if (operation.equalsIgnoreCase("SejamPreviewInfo")) {
            titleText.setText("ثبت نام در سامانه سجام با موفقیت انجام گردید");
            amount = price;
            transactionType = "SEJAM";
            sendScreenAnalytics();

            amountTitleText.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            // The description value gets weight 1 and its hidden title gets weight 0, so the value
            // fills the whole row and is aligned right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.weight = 0.0f;


            destNameTitleText.setText("توضیحات:");
            destNameTitleText.setVisibility(View.GONE);
            destNameTitleText.setLayoutParams(params2);
            destNameText.setText(description);
            destNameText.setLayoutParams(params);
            destNameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            destNoTitleText.setText("کد پیگیری");
            refCodeTitleText.setText("رسید پرداخت:");
            timeAndDateTitleText.setText("شناسه عملیات:");
            sourceCardTitleText.setText("کدسجام:");
            // The four remaining rows are relabelled to show the tracking code, payment receipt,
            // operation id and Sejam code from the deep link.
            destNoText.setText(refCode);
            refText.setText(paymentCode);
            timeAndDateText.setText(transId);
            sourceCardNoText.setText(insuranceCode);
        } else if (operation.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
            titleText.setText("خرید بیمه حوادث انفرادی  سرمد با موفقیت انجام گردید");
            amount = price;
            transactionType = "INS_HVD_ONE";
            sendScreenAnalytics();

            amountTitleText.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.weight = 0.0f;


            destNameTitleText.setText("توضیحات:");
            destNameTitleText.setVisibility(View.GONE);
            destNameTitleText.setLayoutParams(params2);
            destNameText.setText(description);
            destNameText.setLayoutParams(params);
            destNameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            destNameText.setVisibility(View.GONE);

            destNoTitleText.setText("شماره تلفن همراه:");
            destNoTitleText.setText("کد پیگیری");
            refCodeTitleText.setText("رسید پرداخت:");
            timeAndDateTitleText.setText("شناسه عملیات:");
            sourceCardTitleText.setText("شماره بیمه نامه:");
            destNoText.setText(refCode);
            refText.setText(paymentCode);
            timeAndDateText.setText(transId);
            sourceCardNoText.setText(insuranceCode);
        } else if (operation.equalsIgnoreCase("InsuranceCoronaPreOrder")) {
            titleText.setText("خرید بیمه کرونا  سرمد با موفقیت انجام گردید");
            amount = price;
            sendScreenAnalytics();

            amountTitleText.setVisibility(View.GONE);
            amountText.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.weight = 0.0f;


            destNameTitleText.setText("توضیحات:");
            destNameTitleText.setVisibility(View.GONE);
            destNameTitleText.setLayoutParams(params2);
            destNameText.setText(description);

            destNameText.setLayoutParams(params);
            destNameText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            destNameText.setVisibility(View.GONE);

            timeAndDateTitleText.setText("شناسه عملیات:");
            // In this branch each optional value hides both its title and its value when it is
            // null or empty, instead of leaving an empty row.
            if (refCode != null && !refCode.isEmpty()) {
                destNoTitleText.setText("کد پیگیری");
                destNoText.setText(refCode);
            } else {
                destNoTitleText.setVisibility(View.GONE);
                destNoText.setVisibility(View.GONE);
            }
            if (paymentCode != null && !paymentCode.isEmpty()) {
                refCodeTitleText.setText("رسید پرداخت:");
                refText.setText(paymentCode);
            } else {
                refCodeTitleText.setVisibility(View.GONE);
                refText.setVisibility(View.GONE);
            }
            timeAndDateText.setText(transId);
            if (insuranceCode != null && !insuranceCode.isEmpty()) {
                sourceCardTitleText.setText("شماره بیمه نامه:");
                sourceCardNoText.setText(insuranceCode);
            } else {
                sourceCardTitleText.setVisibility(View.GONE);
                sourceCardNoText.setVisibility(View.GONE);
            }
        } else if (operation.equalsIgnoreCase("BuyCharge")) {

            // BuyCharge reads the amount, phone and reference from AppUtils globals, which the
            // normal flow or the deep-link branch in onCreate fills.
            titleText.setText("خرید شارژ با موفقیت انجام گردید");
            if (AppUtils.defaultAmount.startsWith("+")) {
                AppUtils.defaultAmount.replace("+", "");
            }
            // Integer.parseInt accepts a leading plus sign, so "+50000" parses to 50000. A value
            // that is not a number, or one above Integer.MAX_VALUE, throws NumberFormatException.
            amount = Integer.parseInt(AppUtils.defaultAmount);
            OperatorNames operatorNames = new OperatorNames();
            // The product id is "CH_", then whatever operatorNameOf returns for the operator, then
            // "_" and the amount string.
            transactionType = "CH_" + operatorNames.operatorNameOf(AppUtils.operatorName) + "_" + AppUtils.defaultAmount;
            // The phone is masked by keeping the part from index 7 on, e.g. "09121234567" becomes
            // "4567••••••" in the share text and "••••••4567" on screen. When traceNumber is null
            // the phone clause is left out.
            resultText = "\n  شارژ " + AppUtils.operatorName
                    + "\nمبلغ " + decimalFormat.format(Integer.parseInt(AppUtils.defaultAmount)) + " ریال \n" + ((AppUtils.traceNumber == null) ? "" : (" برای شماره " + AppUtils.traceNumber.substring(7) + "••••••\n"))
                    + " کد رهگیری " + referenceCode + "\nخریداری شد.\n";

            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText("شماره تلفن همراه:");
            destNameTitleText.setText("اپراتور:");
            dateLayout.setVisibility(View.INVISIBLE);
            amountText.setText(PersianNumberFormatter.instance.format(AppUtils.defaultAmount, new Locale("fa")) + " ریال");
            destNoText.setText("••••••" + ((AppUtils.traceNumber == null) ? "" : AppUtils.traceNumber.substring(7)));
            destNameText.setText(AppUtils.operatorName);
            if (AppUtils.selectedCardNumber != null)
                sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            else {
                findViewById(R.id.pr_ll_sourceNumber).setVisibility(View.GONE);
            }
            refText.setText(referenceCode);
            timeAndDateText.setText("");

            // These globals give logTransactionData, called just below, its category and icon, so
            // they must be set before it runs.
            AppUtils.userMobile = "BuyCharge";
            AppUtils.serviceIconName = "ic_charge";
            favoriteName = "";

            logTransactionData();
            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("MoneyTransfer")) {
            // The transfer result arrives as a serializable extra under a key read from string
            // resources. The code below dereferences it without a null check.
            CardTransfer cardTransfer = (CardTransfer) getIntent().getSerializableExtra(getResources().getString(R.string.CardTransfer));
            titleText.setText("انتقال وجه با موفقیت انجام گردید");
            // Plain commas and the Arabic comma are stripped before parsing, so "1,500,000" parses
            // as 1500000.
            amount = Integer.parseInt(AppUtils.defaultAmount.replace(",", "").replace(",", "").replace("،", ""));
            transactionType = "MT";
            resultText = "\n" + AppUtils.serviceTitle + "\nدر تاریخ: " + cardTransfer.getTransactionDate()
                    + "\n در ساعت: " + cardTransfer.getTransactionTime() + "\nمبلغ "
                    + PersianNumberFormatter.instance.format(AppUtils.defaultAmount, new Locale("en")) + "ریال\n" +
                    ((AppUtils.selectedCardNumber == null) ? "" : (" از کارت " + AppUtils.selectedCardNumber.substring(12) + "••••••" + AppUtils.selectedCardNumber.substring(0, 6))) + "\n"
                    + ((cardTransfer.getDestinationAccountNumber() != null)
                    ? ("  به شماره کارت " + cardTransfer.getDestinationAccountNumber().substring(12) + "••••••" + cardTransfer.getDestinationAccountNumber().substring(0, 6) + "\n") : "")
                    + " به نام " + cardTransfer.getDestinationCustomerName() + "\n انتقال یافت. \n شماره پیگیری:" + cardTransfer.getTransactionSystemTrackingCode() + "\n";
            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText("شماره کارت مقصد:");
            destNameTitleText.setText("نام:");
            amountText.setText(PersianNumberFormatter.instance.format(AppUtils.defaultAmount, new Locale("en")) + " ریال");

            if (cardTransfer.getTransactionDescription() != null && !cardTransfer.getTransactionDescription().isEmpty()) {
                findViewById(R.id.lTvTransactionDes).setVisibility(View.VISIBLE);
                transactionDescriptionText.setText(cardTransfer.getTransactionDescription());
            } else {
                findViewById(R.id.lTvTransactionDes).setVisibility(View.GONE);
            }
            if (cardTransfer.getDestinationAccountNumber() != null)
                destNoText.setText(cardTransfer.getDestinationAccountNumber().substring(0, 4) + " " + cardTransfer.getDestinationAccountNumber().substring(4, 6) + "•• •••• " + cardTransfer.getDestinationAccountNumber().substring(12));
            else {
                destNoText.setVisibility(View.GONE);
            }
            destNameText.setText(cardTransfer.getDestinationCustomerName());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 4) + " " + AppUtils.selectedCardNumber.substring(4, 6) + "•• •••• " + AppUtils.selectedCardNumber.substring(12));
            refText.setText(cardTransfer.getTransactionSystemTrackingCode());
            // Kept so showFavoriteDialog can pass the tracking code as the invoice id.
            referenceCode = cardTransfer.getTransactionSystemTrackingCode();
            timeAndDateText.setText(cardTransfer.getTransactionDate() + " " + cardTransfer.getTransactionTime());

            favoriteName = cardTransfer.getDestinationCustomerName();
            AppUtils.userMobile = "MoneyTransfer";
            AppUtils.serviceIconName = "ic_transfer";
            // traceNumber takes the destination card so that logTransactionData records it as the
            // item's phone.
            AppUtils.traceNumber = cardTransfer.getDestinationAccountNumber();
            logTransactionData();
            sendScreenAnalytics();
            // Only a money transfer shows the add-favorite layout here; the save and share paths
            // hide it during the capture and show it again afterwards.
            findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
        } else if (operation.equalsIgnoreCase("LoanFund")) {
            // A loan fund payment shows two extra rows: the fund name and the fund's own tracking
            // code.
            loanFundPaymentInfo = (BillServiceLoanFundPaymentInfo) getIntent().getSerializableExtra("billServiceLoanFundPaymentInfo");
            referenceCode = loanFundPaymentInfo.getBillSystemTrackingCode();
            amount = loanFundPaymentInfo.getPrice();
            findViewById(R.id.pr_ll_sandogh_name).setVisibility(View.VISIBLE);
            findViewById(R.id.pr_ll_codeRahgiriLoanFund).setVisibility(View.VISIBLE);
            // The placeholder stays unless the fund returned a tracking code and an empty message.
            // Otherwise the message is shown in place of the code. getLoanMessage() must be
            // non-null for this check.
            String loanCode = "--------";
            if (loanFundPaymentInfo.getLoanTrackingCode() != null && loanFundPaymentInfo.getLoanMessage().equalsIgnoreCase("")) {
                ((TextView) findViewById(R.id.textLoanFundTrackingCode)).setText(loanFundPaymentInfo.getLoanTrackingCode());
                findViewById(R.id.tvLoanMessage).setVisibility(View.GONE);
                loanCode = loanFundPaymentInfo.getLoanTrackingCode();
            } else {
                ((TextView) findViewById(R.id.textLoanFundTrackingCode)).setText("--------");
                findViewById(R.id.tvLoanMessage).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvLoanMessage)).setText(loanFundPaymentInfo.getLoanMessage());
            }
            // The account type chooses between installment payment and deposit wording for the
            // title, the share text and the destination title.
            if (loanFundPaymentInfo.getHesabType().equals(PaymentType.LOAN_FUND.getValue())) {
                titleText.setText("پرداخت اقساط با موفقیت انجام گردید");
                // Here amount is the raw integer without grouping, so 1500000 appears as "1500000"
                // in the share text.
                resultText = "\nپرداخت اقساط \nمبلغ:" + amount + " ریال \nشماره تسهیلات: " + loanFundPaymentInfo.getFacilitiesAccountNumber()
                        + "\nنام دریافت کننده: " + loanFundPaymentInfo.getReceiverName() + "\n" +
                        "نام صندوق: " + loanFundPaymentInfo.getSandoghName() + "\n پرداخت شد.\n\n شماره پیگیری: " + referenceCode + "\n شماره پیگیری صندوق: " + loanCode + "\n تاریخ: " + loanFundPaymentInfo.getTransactionDate() + "\n";

                destNoTitleText.setText("شماره تسهیلات:");

            } else if (loanFundPaymentInfo.getHesabType().equals(PaymentType.DEPOSIT_ACCOUNT.getValue())) {
                titleText.setText("افزایش موجودی با موفقیت انجام گردید");
                resultText = "\nواریز به حساب  \nمبلغ:" + amount + " ریال \nشماره حساب: " + loanFundPaymentInfo.getFacilitiesAccountNumber()
                        + "\nنام دریافت کننده: " + loanFundPaymentInfo.getReceiverName() + "\n" +
                        "نام صندوق: " + loanFundPaymentInfo.getSandoghName() + "\n پرداخت شد.\n\n شماره پیگیری: " + referenceCode + "\n شماره پیگیری صندوق: " + loanCode + "\n تاریخ: " + loanFundPaymentInfo.getTransactionDate() + "\n";

                destNoTitleText.setText(" شماره حساب:");
            }

            destNameTitleText.setText("دریافت کننده:");
            sourceCardTitleText.setText("شماره کارت مبدا\u0654:");
            amountTitleText.setText("مبلغ:");
            // The integer amount is formatted with a Persian locale for display; the formatter is
            // used only with the value string and a locale.
            amountText.setText(PersianNumberFormatter.instance.format(String.valueOf(amount), new Locale("fa")) + " ریال");
            destNoText.setText(String.valueOf(loanFundPaymentInfo.getFacilitiesAccountNumber()));
            destNameText.setText(loanFundPaymentInfo.getReceiverName());
            ((TextView) findViewById(R.id.textSandoghName)).setText(loanFundPaymentInfo.getSandoghName());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(loanFundPaymentInfo.getBillSystemTrackingCode());
            timeAndDateText.setText(loanFundPaymentInfo.getTransactionDate());
            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("BillService")
                || operation.equalsIgnoreCase("BillCompany")) {
            titleText.setText("پرداخت قبض با موفقیت انجام گردید");
            // BillService and BillCompany read the bill from the "billServicePaymentInfo" extra;
            // the amount string loses its separators before parsing, as in MoneyTransfer.
            billServicePaymentInfo = (BillServicePaymentInfo) getIntent().getSerializableExtra("billServicePaymentInfo");
            amount = Integer.parseInt(billServicePaymentInfo.getBillServiceBillAmount().replace(",", "").replace(",", "").replace("،", ""));
            if (operation.equalsIgnoreCase("BillService"))
                transactionType = "BILL_S";
            else if (operation.equalsIgnoreCase("BillCompany"))
                transactionType = "BILL_C";
            favoriteName = billServicePaymentInfo.getBillTransactionTitle();
            referenceCode = billServicePaymentInfo.getBillSystemTrackingCode();
            resultText = "\n" + "پرداخت " + billServicePaymentInfo.getBillTransactionTitle() + " \n  شناسه قبض: " + billServicePaymentInfo.getBillBillId()
                    + "\n" + " شناسه پرداخت: " + billServicePaymentInfo.getBillPaymentId()
                    + "\nمبلغ:" + billServicePaymentInfo.getBillServiceBillAmount()
                    + " ریال \n پرداخت شد.\n\n شماره پیگیری: " + referenceCode
                    + "\n تاریخ: " + billServicePaymentInfo.getTransactionDate() + "\n";

            // The category and icon are set and the operator and receipt globals cleared before
            // logTransactionData reads them.
            AppUtils.userMobile = "BillService";
            AppUtils.serviceIconName = "ic_bill";
            AppUtils.operatorName = "";
            AppUtils.receiptNumber = "";

            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText(" شناسه قبض:");
            destNameTitleText.setText("شناسه پرداخت:");
            amountText.setText(PersianNumberFormatter.instance.format(billServicePaymentInfo.getBillServiceBillAmount(), new Locale("fa")) + " ریال");
            destNoText.setText(billServicePaymentInfo.getBillBillId());
            destNameText.setText(billServicePaymentInfo.getBillPaymentId());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(billServicePaymentInfo.getBillSystemTrackingCode());
            timeAndDateText.setText(billServicePaymentInfo.getTransactionDate());
            logTransactionData();
            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("TavanirManageBills")) {
            titleText.setText("پرداخت قبض با موفقیت انجام گردید");
            transactionType = "BILL_T";

            resultText = "\nپرداخت " + AppUtils.tavanirBill.get_BillDescription() + " \n  شناسه قبض: " + AppUtils.tavanirBill.getBillId()
                    + "\n شناسه پرداخت: " + AppUtils.tavanirBill.get_PaymentCode()
                    + "\nمبلغ:" + AppUtils.tavanirBill.get_AmountFormat()
                    + " ریال \n پرداخت شد.\n\n شماره پیگیری: " + AppUtils.tavanirBill.get_SystemTrackingCode()
                    + "\n تاریخ: " + AppUtils.tavanirBill.get_PaymentDate() + "\n";

            referenceCode = AppUtils.tavanirBill.get_SystemTrackingCode();
            AppUtils.userMobile = "TavanirManageBills";
            AppUtils.serviceIconName = "ic_bill";
            AppUtils.operatorName = "";
            AppUtils.receiptNumber = "";

            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText(" شناسه قبض:");
            destNameTitleText.setText("شناسه پرداخت:");
            amountText.setText(PersianNumberFormatter.instance.format(String.valueOf(AppUtils.tavanirBill.get_Amount()), new Locale("fa")) + " ریال");
            destNoText.setText(String.valueOf(AppUtils.tavanirBill.getBillId()));
            destNameText.setText(AppUtils.tavanirBill.get_PaymentCode());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(AppUtils.tavanirBill.get_SystemTrackingCode());
            timeAndDateText.setText(AppUtils.tavanirBill.get_PaymentDate());
            logTransactionData();
            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("Charity")) {
            titleText.setText("پرداخت نیکوکاری با موفقیت انجام گردید");
            // The charity amount string is shown as received but is stripped of separators before
            // it is parsed into amount.
            ModelCharity charityInfo = (ModelCharity) getIntent().getSerializableExtra("charityInfo");
            amount = Integer.parseInt(charityInfo
                    .getCharityAmount().replace(",", "").replace(",", "").replace("،", ""));
            transactionType = "CHARITY";
            resultText = "\n" + charityInfo.getCharityName()
                    + " \nمبلغ:" + charityInfo.getCharityAmount()
                    + " ریال \n پرداخت شد.\n\n شماره پیگیری: " + charityInfo.getSystemTrackingCode()
                    + "\n تاریخ: " + charityInfo.getPaymentDate() + "\n";
            AppUtils.userMobile = "Charity";
            AppUtils.operatorName = "";
            AppUtils.receiptNumber = "";
            // Charity has no destination number, so that row is hidden and its fields are cleared.
            destinationNumberLayout.setVisibility(View.GONE);
            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText("");
            destNameTitleText.setText("به نام:");
            amountText.setText(charityInfo.getCharityAmount() + " ریال");
            destNoText.setText("");
            destNameText.setText(charityInfo.getCharityName());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(charityInfo.getSystemTrackingCode());
            timeAndDateText.setText(charityInfo.getPaymentDate());
            sendScreenAnalytics();

        } else if (operation.equalsIgnoreCase("BillMobile")
                || operation.equalsIgnoreCase("BillLandlandPhoneNumber")) {
            if (operation.equalsIgnoreCase("BillMobile")) {
                titleText.setText("پرداخت قبض همراه با موفقیت انجام گردید");
                transactionType = "BILL_M";
            } else if (operation.equalsIgnoreCase("BillLandlandPhoneNumber")) {
                titleText.setText("پرداخت قبض تلفن با موفقیت انجام گردید");
                transactionType = "BILL_P";

            }
            final BillMobilePaymentInfo billMobilePaymentInfo = (BillMobilePaymentInfo) getIntent().getSerializableExtra("billMobilePaymentInfo");
            // amount is parsed before the plus sign is stripped; parseInt accepts the leading "+",
            // and stripping it afterwards keeps the later display and formatting free of it.
            amount = Integer.parseInt(billMobilePaymentInfo.getAmount());
            if (billMobilePaymentInfo.getAmount().startsWith("+")) {
                billMobilePaymentInfo.setAmount(billMobilePaymentInfo.getAmount().replace(
                        "+", ""));
            }
            favoriteName = billMobilePaymentInfo.getTransactionTitle();
            referenceCode = billMobilePaymentInfo.getSystemTrackingCode();
            if (operation.equals("BillMobile")) {
                // Only the mobile number is masked (part from index 7 on, after dots); a landline
                // number is shown in full.
                resultText = "\n" + billMobilePaymentInfo.getTransactionTitle() + " \n  شماره تلفن همراه\n "
                        + "••••••" + billMobilePaymentInfo.getPhoneNumber().substring(7) + "\nمبلغ:" + decimalFormat.format(Integer.parseInt(billMobilePaymentInfo.getAmount()))
                        + " ریال \n پرداخت شد.\n\n شماره پیگیری: "
                        + referenceCode
                        + "\n تاریخ: " + billMobilePaymentInfo.getTransactionDate() + "\n";

                AppUtils.userMobile = "BillMobile";
                AppUtils.serviceIconName = "ic_bill";
            } else if (operation.equals("BillLandlandPhoneNumber")) {
                resultText = "\n" + billMobilePaymentInfo.getTransactionTitle() + " \n  شماره تلفن\n "
                        + billMobilePaymentInfo.getPhoneNumber() + "\nمبلغ:" + decimalFormat.format(Integer.parseInt(billMobilePaymentInfo.getAmount()))
                        + " ریال \n پرداخت شد.\n\n شماره پیگیری: "
                        + billMobilePaymentInfo.getSystemTrackingCode()
                        + "\n تاریخ: " + billMobilePaymentInfo.getTransactionDate() + "\n";

                AppUtils.userMobile = "BillLandlandPhoneNumber";
            }

            amountTitleText.setText("مبلغ:");

            if (operation.equals("BillMobile")) {
                destNoTitleText.setText("شماره تلفن همراه:");
            } else if (operation.equals("BillLandlandPhoneNumber")) {
                destNoTitleText.setText("شماره تلفن:");
            }

            destNameTitleText.setText("نوع قبض:");
            // The amount is parsed and turned back into a string so the display gets a clean
            // integer, e.g. "0050000" becomes "50000".
            amountText.setText(PersianNumberFormatter.instance.format(String.valueOf(Integer.parseInt(billMobilePaymentInfo.getAmount())), new Locale("fa")) + " ریال");
            if (operation.equals("BillMobile")) {
                destNoText.setText("••••••" + billMobilePaymentInfo.getPhoneNumber().substring(7));
            } else if (operation.equals("BillLandlandPhoneNumber")) {
                destNoText.setText(billMobilePaymentInfo.getPhoneNumber());
            }
            destNameText.setText(billMobilePaymentInfo.getTransactionTitle());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(billMobilePaymentInfo.getSystemTrackingCode());
            timeAndDateText.setText(billMobilePaymentInfo.getTransactionDate());
            logTransactionData();
            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("BuyInternet")) {
            titleText.setText("خرید بسته اینترنت با موفقیت انجام گردید");
            // A bought internet package comes as a "packageDataList" extra. Its reference code is
            // a separate string extra and is shown in the tracking row.
            ModelPackageDataList modelPackageDataList = (ModelPackageDataList) getIntent()
                    .getSerializableExtra("packageDataList");
            String BuyPackageRefrenceCode = getIntent().getStringExtra("BuyPackageRefrenceCode");
            getIntent().getStringExtra("PayBillRefrenceCode");
            amount = modelPackageDataList.getPackageCost();
            OperatorNames operatorNames = new OperatorNames();
            // The product id is "INT_" followed by whatever operatorNameOf returns for the current
            // operator.
            transactionType = "INT_" + operatorNames.operatorNameOf(AppUtils.operatorName);
            resultText = "\n" + "خرید بسته اینترنت \n" + modelPackageDataList.getPackageDescription()
                    + "\nمبلغ:" + modelPackageDataList.getPckageCostFormat()
                    + " ریال \n  شماره تلفن همراه " + AppUtils.traceNumber.substring(7) + "••••••\n شماره پیگیری: "
                    + BuyPackageRefrenceCode + "\n";

            AppUtils.userMobile = "BillMobile";
            AppUtils.serviceIconName = "ic_bill";

            logTransactionData();

            // Invisible rather than gone, so the date row keeps its space in the layout.
            dateLayout.setVisibility(View.INVISIBLE);

            amountTitleText.setText("مبلغ:");
            destNoTitleText.setText("شماره تلفن همراه:");
            destNameTitleText.setText("نام بسته:");
            amountText.setText(PersianNumberFormatter.instance.format(modelPackageDataList.getPckageCostFormat(), new Locale("fa")) + " ریال");
            destNoText.setText("••••••" + AppUtils.traceNumber.substring(7));
            destNameText.setText(modelPackageDataList.getPackageDescription());
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            refText.setText(BuyPackageRefrenceCode);
            timeAndDateText.setText("");

            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("AccountBalance")) {
            // A balance lookup reuses the amount row for the remaining balance and shows
            // AppUtils.billId in the date row.
            titleText.setText("عملیات مانده گیری  با موفقیت انجام گردید");

            if (AppUtils.walletBalance.startsWith("+")) {
                AppUtils.walletBalance.replace("+", "");
            }
            resultText = "\nمانده کارت\n\nشماره کارت\n " + AppUtils.selectedCardNumber.substring(0, 6)
                    + "••••••" + AppUtils.selectedCardNumber.substring(12) + "\n مبلغ " + decimalFormat.format(Long.parseLong(AppUtils.walletBalance)) + " ریال میباشد. \n";

            amountTitleText.setText("مانده:");
            amountText.setText(PersianNumberFormatter.instance.format(AppUtils.walletBalance, new Locale("fa")) + " ریال");
            findViewById(R.id.pr_ll_ConsumableBalance).setVisibility(View.GONE);
            sourceCardNoText.setText(AppUtils.selectedCardNumber.substring(0, 6) + "••••••" + AppUtils.selectedCardNumber.substring(12));
            timeAndDateText.setText(AppUtils.billId);
            // The tracking row is only made invisible and keeps its space, while the destination
            // rows are removed.
            trackingCodeLayout.setVisibility(View.INVISIBLE);
            destinationNameLayout.setVisibility(View.GONE);
            destinationNumberLayout.setVisibility(View.GONE);

            AppUtils.userMobile = "BalanceTransfer";

            AppUtils.lastSyncTime = Long.parseLong("0");

            sendScreenAnalytics();
        } else if (operation.equalsIgnoreCase("Statement")) {
            sendScreenAnalytics();
        }
    }

    /**
     * Copies resultText into shareText for later text sharing. It then sends a purchase hit when
     * amount is positive, otherwise only a screen name, using "<origin screen>-<operation>" as the
     * screen name. Because originScreen is set to "Result" in onCreate before setupResultView
     * runs, the name becomes e.g. "Result-BuyCharge".
     */
    public void sendScreenAnalytics() {


        shareText = resultText;
        if (amount > 0)
            this.sendPurchaseEvent(AppUtils.originScreen + "-" + operation, operation, amount);
        else
            this.setScreenName(AppUtils.originScreen + "-" + operation);

        if (operation.equalsIgnoreCase("BuyCharge")
                || operation.equalsIgnoreCase("MoneyTransfer")
                || operation.equalsIgnoreCase("BillCompany")
                || operation.equalsIgnoreCase("BillService")
                || operation.equalsIgnoreCase("BillMobile")) {

        }
    }

    /**
     * Handles the home, favorite, share and save controls. Share opens a popup offering image or
     * text; save writes the receipt image and reports through onExportResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paymentResult_Home) {
            // Clears the payment globals and closes this screen, then opens the main activity with
            // a cleared task so no payment screens stay behind it.
            resetPaymentDataAndExit();
            activity.finish();
            AppUtils.originScreen = "Result";
            Intent aboutIntent = new Intent(activity,
                    MainActivity.class);
            aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(aboutIntent);
        } else if (id == R.id.layout_favorite) {
            showFavoriteDialog();
        } else if (id == R.id.paymentResult_btn_share) {
            // The popup is anchored to the share layout; the menu item ids shareImage and
            // shareText choose between saveScreenshot and sendTextIntent.
            PopupMenu popup = new PopupMenu(activity, shareLayout);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.main, popup.getMenu());
            popup.setOnMenuItemClickListener(
                    new PopupMenu.OnMenuItemClickListener() {

                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.shareImage) {
                                saveScreenshot();
                            } else if (item.getItemId() == R.id.shareText) {
                                sendTextIntent();
                            }
                            return true;
                        }
                    });
            popup.show();
        } else if (id == R.id.paymentResult_btn_save) {
            // Same capture as saveScreenshot but without sharing. The favorite layout is shown
            // again inside onExportResult, and a denied permission is requested under code 11001
            // so the save can resume.
            if (CommonUtils.hasStoragePermissionForActivity(PaymentResultActivity.this)) {
                if (operation.equals("MoneyTransfer")) {
                    findViewById(R.id.layout_favorite).setVisibility(View.GONE);
                }
                String paths = ReceiptImageSaver.saveReceipt(findViewById(R.id.container));
                onExportResult(paths);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11001);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11001);
                }
            }
        }
    }

    /**
     * Reads the operation, applies deep-link results, binds the views, fills the receipt, picks
     * the company logo and finally checks whether to offer a rating. The order matters:
     * originScreen is read to interpret a deep link before it is overwritten with "Result".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_inside));
        activity = this;
        setContentView(R.layout.payment_result);
        homeButton = (ImageView) findViewById(R.id.paymentResult_Home);
        homeButton.setOnClickListener(this);
        tracker = ((App) getApplication()).getTracker();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            operation = b.getString(activity
                    .getResources().getString(R.string.currentOperation));
            // When offline, BuyCharge takes its reference code from the "BuyPackageRefrenceCode"
            // extra. Any exception here is swallowed, and referenceCode keeps its earlier value.
            try {
                if (!AppUtils.isOnline && operation.equalsIgnoreCase("BuyCharge")) {
                    referenceCode = b.getString("BuyPackageRefrenceCode");
                }
            } catch (Exception e) {

            }
        }
        Intent intent = getIntent();
        // Opened through a deep link: the result comes in the query parameters
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The screen that started the external flow, stored in originScreen, decides how the
            // query parameters are read and which operation the result is shown as.
            if (AppUtils.originScreen.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
                operation = "InsuranceHavadesenferadiPreOrder";

                Uri data = intent.getData();
                description = data.getQueryParameter("desc");
                paymentCode = data.getQueryParameter("peymentcode");
                refCode = data.getQueryParameter("refcode");
                insuranceCode = data.getQueryParameter("insurancecode");
                transId = data.getQueryParameter("transid");
                // The price parameter must be a plain integer string; a missing parameter or a
                // non-numeric value throws from parseInt.
                price = Integer.parseInt(data.getQueryParameter("price"));
                resultText = description + "\nکد پیگیری: " + refCode + "\nشماره بیمه نامه: " + insuranceCode + "\n رسید پرداخت: "
                        + paymentCode + "\nشناسه عملیات: " + transId;

                findViewById(R.id.layout_paymentInfo).setVisibility(View.VISIBLE);
            } else if (AppUtils.originScreen.equalsIgnoreCase("InsuranceCoronaPreOrder")) {
                operation = "InsuranceCoronaPreOrder";

                Uri data = intent.getData();
                description = data.getQueryParameter("desc");
                paymentCode = data.getQueryParameter("peymentcode");
                refCode = data.getQueryParameter("refcode");
                insuranceCode = data.getQueryParameter("insurancecode");
                transId = data.getQueryParameter("transid");
                // Every dot is removed before parsing, so "1.500.000" parses as 1500000.
                price = Integer.parseInt(data.getQueryParameter("price").replace(".",""));
                resultText = description + "\nشناسه عملیات: " + transId;

                findViewById(R.id.layout_paymentInfo).setVisibility(View.VISIBLE);
            } else if (AppUtils.originScreen.equalsIgnoreCase("SejamPreviewInfo")) {
                operation = "SejamPreviewInfo";
                Uri data = intent.getData();
                description = data.getQueryParameter("desc");
                paymentCode = data.getQueryParameter("peymentcode");
                refCode = data.getQueryParameter("refcode");
                insuranceCode = data.getQueryParameter("sajamcode");
                transId = data.getQueryParameter("transid");
                price = Integer.parseInt(data.getQueryParameter("price"));
                resultText = description + "\nکد پیگیری: " + refCode + "\nکدسجام: " + insuranceCode + "\n رسید پرداخت: "
                        + paymentCode + "\nشناسه عملیات: " + transId;

                LogUtil.logChunk("desc: " + description);
                LogUtil.logChunk("peymentcode: " + paymentCode);
                LogUtil.logChunk("refcode: " + refCode);
                LogUtil.logChunk("insurancecode: " + insuranceCode);
                LogUtil.logChunk("transid: " + transId);
                LogUtil.logChunk("InsurancePrice: " + price);
                LogUtil.logChunk("strPaymentResult: " + resultText);
                findViewById(R.id.layout_paymentInfo).setVisibility(View.VISIBLE);

            } else {
                // Any other deep link is treated as a charge purchase. Its phone, value and trace
                // go into the globals that the BuyCharge branch of setupResultView reads.
                operation = "BuyCharge";

                Uri data = intent.getData();
                String phone = data.getQueryParameter("phone");
                String value = data.getQueryParameter("value");
                data.getQueryParameter("rrnid");
                data.getQueryParameter("invoiceid");
                String trace = data.getQueryParameter("trace");

                AppUtils.defaultAmount = value;
                AppUtils.traceNumber = phone;
                referenceCode = trace;

            }
        }
        // Overwritten only after the deep-link check above has used the previous value;
        // sendScreenAnalytics and the share event then use "Result" as the origin.
        AppUtils.originScreen = "Result";
        titleText = (TextView) findViewById(R.id.textTitle);
        shareLayout = findViewById(R.id.ll_share_result);
        shareLayout.setOnClickListener(this);
        findViewById(R.id.paymentResult_btn_share).setOnClickListener(this);
        findViewById(R.id.paymentResult_btn_save).setOnClickListener(this);
        findViewById(R.id.layout_favorite).setOnClickListener(this);

        // Views must be bound before setupResultView writes into them. titleText and shareLayout
        // are already bound just above.
        bindViews();
        setupResultView();
        validateOperation();
        // pendingOtp carries a bill category from an earlier screen. It is read once and cleared
        // so it does not affect a later receipt.
        category = AppUtils.pendingOtp;
        AppUtils.pendingOtp = "";

        // Known categories show the matching logo. A null category hides the logo, and an
        // unrecognised non-null value leaves it at its layout default.
        if (category != null) {
            switch (category) {
                case "Electricity":
                    companyLogo.setVisibility(View.VISIBLE);
                    companyLogo.setImageResource(R.drawable.ic_bargh);
                    break;
                case "WATER":
                    companyLogo.setVisibility(View.VISIBLE);
                    companyLogo.setImageResource(R.drawable.ic_ab);
                    break;
                case "GAS":
                    companyLogo.setVisibility(View.VISIBLE);
                    companyLogo.setImageResource(R.drawable.ic_gas);
                    break;
                case "TEL":
                    companyLogo.setVisibility(View.VISIBLE);
                    companyLogo.setImageResource(R.drawable.ic_mokhberat);
                    break;
                case "MOBILE":
                    companyLogo.setVisibility(View.VISIBLE);
                    companyLogo.setImageResource(R.drawable.ic_mci);
                    break;
            }
        } else
            companyLogo.setVisibility(View.GONE);

        category = "";
        // Runs last so the rating dialog, if it appears, opens over a fully filled receipt.
        checkRateEnabled();
    }

    /**
     * Key code 4 is Android's back key. It does the same as the home button and returns true so
     * the default back handling does not run as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == 4) {
            AppUtils.originScreen = "Result";
            resetPaymentDataAndExit();
            activity.finish();
            Intent intent = new Intent(activity,
                    MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Permission is checked again rather than reading grantResults. With permission, request code
     * 11002 resumes the image share and 11001 resumes the plain save; without it nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CommonUtils.hasStoragePermissionForActivity(PaymentResultActivity.this)) {
            if (requestCode == 11002) {
                saveScreenshot();
            } else if (requestCode == 11001) {
                if (operation.equals("MoneyTransfer")) {
                    findViewById(R.id.layout_favorite).setVisibility(View.GONE);
                }
                String paths = ReceiptImageSaver.saveReceipt(findViewById(R.id.container));
                onExportResult(paths);

            }
        }
    }

    /**
     * Sets AppUtils.lastPaymentId to the success or failure word depending on whether
     * lastAnswerCode is "true" (ignoring case). It then reads the title, phone, amount, category,
     * icon and operator from AppUtils into a FavoriteItem, so callers set those globals before
     * calling it.
     */
    public void logTransactionData() {
        if (AppUtils.lastAnswerCode.equalsIgnoreCase("true")) {
            AppUtils.lastPaymentId = "موفق";
        } else {
            AppUtils.lastPaymentId = "ناموفق";
        }
        FavoriteItem favoriteItem = new FavoriteItem();
        favoriteItem.setTitle(AppUtils.serviceTitle);
        favoriteItem.setPhone(AppUtils.traceNumber);
        favoriteItem.setAmount(AppUtils.defaultAmount);
        favoriteItem.setCategory(AppUtils.userMobile);
        favoriteItem.setIcon(AppUtils.serviceIconName);
        favoriteItem.setName(AppUtils.operatorName);


    }

    /**
     * Sends a Google Analytics enhanced-ecommerce purchase as part of a screen-view hit. The
     * product id is transactionType, the name is the operation and the quantity is one, and the
     * transaction id is "T_" plus the type, e.g. "BILL_S" gives "T_BILL_S". Any exception is
     * caught and printed so an analytics failure cannot break the receipt screen.
     */
    public void sendPurchaseEvent(String screenName, String operation, int amount) {
        try {
            Product product = new Product()
                    .setId(transactionType)
                    .setName(operation)
                    .setQuantity(1);

            ProductAction productAction = new ProductAction("purchase")
                    .setTransactionId("T_" + transactionType)
                    .setTransactionAffiliation("Android");

            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addProduct(product)
                    .setProductAction(productAction);
            // The screen name is set on the tracker before sending, so this hit and later hits
            // from the tracker carry it.
            tracker.setScreenName(screenName);
            tracker.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

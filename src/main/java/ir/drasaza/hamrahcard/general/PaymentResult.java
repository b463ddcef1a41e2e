/*
 * Shows the result of a payment-type operation and lets the user share it, save it as a frequently
 * used operation, or return to the main screen. onCreate reads the operation key from intent
 * extras. For an ACTION_VIEW link it reads the operation data from the URI query instead. It then
 * binds views and calls populateViews, which runs one branch per operation to fill the rows, build
 * shareText and set amount and analyticsLabel, and ends in refreshButtons. refreshButtons sends an
 * analytics hit and enables or disables the favorite control. Much of the input and output lives
 * in static AppState fields shared with other screens, which clearState empties when leaving
 * through Home or Back.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.e;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import model.FavoriteItem;
import ir.drasaza.hamrahcard.data.SessionManager;
import ir.drasaza.hamrahcard.dialog.FavoriteDialog;
import ir.drasaza.hamrahcard.model.BillMobileInfo;
import ir.drasaza.hamrahcard.model.BillServiceInfo;
import ir.drasaza.hamrahcard.model.CardTransferInfo;
import ir.drasaza.hamrahcard.model.CharityInfo;
import ir.drasaza.hamrahcard.model.PackageData;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.OperatorResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * Acts as the click listener for the home, favorite and share layouts registered in onCreate, all
 * dispatched in onClick by view id.
 */
public class PaymentResult extends e implements View.OnClickListener {

    // region params
    LinearLayout homeLayout, amountLayout, destinationNumberLayout, destinationNameLayout, sourceNumberLayout, trackingCodeLayout, dateLayout;
    /**
     * Value views of the result rows; populateViews reuses rows for different data per operation,
     * so for the insurance case the date row shows a transaction id and the source row an
     * insurance code.
     */
    TextView amountValue, destinationNumberValue, destinationNameValue, sourceNumberValue, trackingCodeValue, dateValue;
    TextView labelSourceNumber, labelDate, labelTrackingCode, labelDestinationName, labelDestinationNumber, amountTitle;
    // endregion
    private String shareText;
    private TextView resultText, addFavoriteText, transactionTitle;
    /**
     * Set to this in onCreate and used as the context for the popup menu and intents and for
     * finishing.
     */
    private Activity activity;
    private SessionManager presenter = new SessionManager(this);
    /**
     * Passed to FavoriteDialog; populateViews sets it to the recipient name for MoneyTransfer and
     * to empty for BuyCharge, the only operations whose favorite control is enabled.
     */
    private String favoriteName = "";
    private Button addFavoriteButton;
    /**
     * Reset to 0 at the start of populateViews; refreshButtons sends a purchase hit when it is
     * above 0 and a plain screen view otherwise, so AccountBalance and Statement, which never set
     * it, produce screen views.
     */
    private int amount;
    /**
     * Product label for trackPurchase, for example "CH_" plus operator code plus amount for
     * charges, or a fixed label such as "MT" or "BILL_S" for other operations.
     */
    private String analyticsLabel;
    protected Tracker tracker;

    private void shareImage(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = Uri.fromFile(file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));

    }

    /**
     * Must run after setContentView and before populateViews, which writes to every view found
     * here; an id missing from payment_result leaves a null field and the first write to it
     * throws.
     */
    private void bindViews() {
        amountLayout = (LinearLayout) findViewById(R.id.pr_ll_amount);
        destinationNumberLayout = (LinearLayout) findViewById(R.id.pr_ll_destinationNumber);
        destinationNameLayout = (LinearLayout) findViewById(R.id.pr_ll_destinationName);
        sourceNumberLayout = (LinearLayout) findViewById(R.id.pr_ll_sourceNumber);
        trackingCodeLayout = (LinearLayout) findViewById(R.id.pr_ll_codeRahgiri);
        dateLayout = (LinearLayout) findViewById(R.id.pr_ll_date);
        amountValue = (TextView) findViewById(R.id.pr_txt_amountValue);
        destinationNumberValue = (TextView) findViewById(R.id.pr_txt_destinationNumbervalue);
        destinationNameValue = (TextView) findViewById(R.id.pr_txt_destinationNameValue);
        sourceNumberValue = (TextView) findViewById(R.id.pr_txt_sourceNumberValue);
        trackingCodeValue = (TextView) findViewById(R.id.pr_txt_codeRahgiriValue);
        dateValue = (TextView) findViewById(R.id.pr_txt_dateValue);
        amountTitle = (TextView) findViewById(R.id.pr_txt_amountTitle);
        labelDestinationNumber = (TextView) findViewById(R.id.pr_txt_destinationNumber);
        labelDestinationName = (TextView) findViewById(R.id.pr_txt_destinationName);
        labelSourceNumber = (TextView) findViewById(R.id.pr_txt_sourceNumberAmount);
        labelTrackingCode = (TextView) findViewById(R.id.pr_txt_codeRahgiri);
        labelDate = (TextView) findViewById(R.id.pr_txt_date);

    }

    /**
     * Empties the shared AppState fields so the next operation doesn't start from this one's
     * values, then finishes the screen; both callers start MainActivityNew after it.
     */
    private void clearState() {
        AppState.transactionStatus = "";
        AppState.transactionDescription = "";
        AppState.destinationNumber = "";
        AppState.transactionAmount = "";
        AppState.operationType = "";
        AppState.operationIcon = "";
        AppState.operatorName = "";
        AppState.operatorInfo = "";
        AppState.sessionValue = "";
        AppState.sessionCode = "";
        AppState.sessionName = "";
        AppState.transactionStatus = "";
        AppState.sessionTitle = "";
        AppState.sessionExtra = "";
        AppState.sessionReference = "";
        AppState.sessionNote = "";
        // For the insurance flow, the four earlier insurance screens are finished through their
        // static activity references, so the back stack doesn't return into that purchase.
        if (operation.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
            InsuranceHavadesUserInfo.currentActivity.finish();
            Insurance.currentActivity.finish();
            InsuranceHavades.activity.finish();
            InsuranceCondition.activity.finish();

        }
        finish();
    }

    /**
     * Arguments are stored under keys read from string resources, so the dialog must read them
     * with the same resource keys; buyPackageReferenceCode is "" unless a BuyCharge reference
     * arrived.
     */
    private void showFavoriteDialog() {
        FavoriteDialog dialog = FavoriteDialog.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString(getResources().getString(R.string.FaveName), favoriteName);
        arguments.putString(getResources().getString(R.string.invoiceid), buyPackageReferenceCode);
        arguments.putString(activity.getResources().getString(R.string.currentOperation), operation);
        dialog.g(arguments);
        dialog.a(f(), "");
    }

    /**
     * Hides the share, home, favorite button and star views so the capture shows only the result.
     * The capture and file write run synchronously in this call, and the posted Runnable restores
     * the views 100 ms later on the main thread. The file is written to the external storage root
     * as Date.toString of now plus ".jpg". Any Throwable, including OutOfMemoryError from the
     * bitmap, is printed and swallowed, and the user then sees no chooser.
     */
    @SuppressWarnings("deprecation")
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            shareLayout.setVisibility(View.INVISIBLE);
            homeLayout.setVisibility(View.INVISIBLE);
            addFavoriteButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.paymentResult_imgStar).setVisibility(View.INVISIBLE);
            // restore the hidden controls once the capture has been taken
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareLayout.setVisibility(View.VISIBLE);
                    homeLayout.setVisibility(View.VISIBLE);

                    // Mirrors refreshButtons: the favorite button and star come back only for
                    // BuyCharge and MoneyTransfer, so the capture doesn't re-enable them for other
                    // operations.
                    if (operation.equalsIgnoreCase("BuyCharge") || operation.equalsIgnoreCase("MoneyTransfer")) {
                        addFavoriteButton.setVisibility(View.VISIBLE);
                        findViewById(R.id.paymentResult_imgStar).setVisibility(View.VISIBLE);
                    } else {
                        addFavoriteButton.setVisibility(View.INVISIBLE);
                        findViewById(R.id.paymentResult_imgStar).setVisibility(View.INVISIBLE);
                    }

                }
            }, 100);

            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            // Captures the root decor view so the title and every row are included;
            // Bitmap.createBitmap makes a copy, which is why the drawing cache can be turned off
            // straight away.
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;

            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before
            // sharing so the receiving app reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            shareImage(imageFile);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * The event action joins currentPage and operation; currentPage is "Result" once onCreate has
     * run, so a charge gives "BT-SHARE-Result-BuyCharge". The shared text is resultText plus a
     * fixed trailing line.
     */
    private void shareTextResult() {
        trackEvent("BT-SHARE", "BT-SHARE-" + AppState.currentPage + "-" + operation);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        String sndStr = resultText.getText() + "\nنرم افزار موبایلی موسسه مالی نمونه- نمونه";
        sendIntent.putExtra(Intent.EXTRA_TEXT, sndStr);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "ارسال"));
    }

    /**
     * Sets the screen name and sends a screen-view hit; any Exception, for example from a null
     * tracker, is printed and swallowed so analytics failures don't leave the result screen.
     */
    protected void trackScreen(String name) {
        try {
            tracker.a(name);
            // Send a screen view.
            tracker.a(new HitBuilders.ScreenViewBuilder().a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the category and action through ErrorLogger before sending the event hit; exceptions
     * are printed and not rethrown.
     */
    protected void trackEvent(String strCategory, String strAction) {
        try {
            ErrorLogger.log("strCategory: " + strCategory + " strAction: " + strAction);
            // Build and send an Event.
            tracker.a(new HitBuilders.EventBuilder().a(strCategory).b(strAction).a());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int price is widened to double, so 20000 becomes 20000.0. The product and purchase
     * action take their label from the analyticsLabel field, not from screenLabel, and "T_" plus
     * that label is passed to the purchase action. They ride on a screen-view hit sent after the
     * tracker gets screenLabel. refreshButtons passes operation as strItemName.
     */
    public void trackPurchase(String screenLabel, String strItemName, int price) {
        try {
            double priceValue = price;
            Product product = new Product()
                    .a(analyticsLabel)
                    .b(strItemName)
                    .setPrice(priceValue)
                    .a(1);
            // Add the transaction ID and associate the product with the transaction
            ProductAction productAction = new ProductAction("purchase")
                    .a(priceValue)
                    .a("T_" + analyticsLabel)
                    .b("Android");

            HitBuilders.ScreenViewBuilder eventBuilder = new HitBuilders.ScreenViewBuilder().addProduct(product).setProductAction(productAction);

            tracker.a(screenLabel);
            tracker.a(eventBuilder.a());
            ErrorLogger.log("pricedob:" + priceValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void populateViews() {
        // Groups thousands by the default locale, so 20000 becomes "20,000" where the separator is
        // a comma.
        DecimalFormat formatter = new DecimalFormat("#,##0");
        amount = 0;
        // The insurance data comes from the fields filled from the link in onCreate, which also
        // built shareText. This branch calls refreshButtons itself and returns, so the shared call
        // at the end of the method is skipped.
        if (operation.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
            transactionTitle.setText("خرید بیمه حوادث انفرادی  سرمد با موفقیت انجام گردید");
            amount = price;
            analyticsLabel = "INS_HVD_ONE";
            refreshButtons();
            amountTitle.setVisibility(View.GONE);
            amountValue.setVisibility(View.GONE);
            // param gives the value weight 1 and param2 gives the label weight 0. With the label
            // also GONE, the description value fills the row and sits right-aligned.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.weight = 1;


            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param2.weight = 0;

            labelDestinationName.setText("توضیحات:");
            labelDestinationName.setVisibility(View.GONE);
            labelDestinationName.setLayoutParams(param2);
            destinationNameValue.setText(description);
            destinationNameValue.setLayoutParams(param);
            destinationNameValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            labelDestinationNumber.setText("شماره موبایل:");
            labelDestinationNumber.setText("کد پیگیری");
            labelTrackingCode.setText("رسید پرداخت:");
            labelDate.setText("شناسه عملیات:");
            labelSourceNumber.setText("شماره بیمه نامه:");
            // Rows are reused for insurance data to match the labels set just above: reference
            // code, payment receipt, operation id and policy number.
            destinationNumberValue.setText(referenceCode);
            trackingCodeValue.setText(paymentCode);
            dateValue.setText(transactionId);
            sourceNumberValue.setText(insuranceCode);
            return;
        }else if (operation.equalsIgnoreCase("BuyCharge")) {
            transactionTitle.setText("خرید شارژ با موفقیت انجام گردید");

            if (AppState.transactionAmount.startsWith("+")) {
                AppState.transactionAmount.replace("+", "");
            }
            amount = Integer.parseInt(AppState.transactionAmount);
            // The label joins whatever OperatorResolver.getCode returns for the operator name with
            // the raw amount, for example "CH_" + code + "_20000".
            analyticsLabel = "CH_" + new OperatorResolver().getCode(AppState.operatorName) + "_" + AppState.transactionAmount;
            // substring(7) keeps the tail of the phone number, so "09121234567" gives "4567". A
            // number shorter than 7 characters throws StringIndexOutOfBoundsException, which
            // onCreate logs.
            shareText = "\n  " + "شارژ " + AppState.operatorName + "\nمبلغ " + formatter.format(Integer.parseInt(AppState.transactionAmount)) + " ریال \n برای شماره " + AppState.destinationNumber.substring(7) + "••••••" + "\n کد رهگیری " + buyPackageReferenceCode + "\n" + "خریداری شد.\n";
            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText("شماره موبایل:");
            labelDestinationName.setText("اپراتور:");

            dateLayout.setVisibility(View.INVISIBLE);

            amountValue.setText(formatter.format(Integer.parseInt(AppState.transactionAmount)) + " ریال");
            destinationNumberValue.setText("••••••" + AppState.destinationNumber.substring(7));
            destinationNameValue.setText(AppState.operatorName);
            // Card masking keeps the first six and the digits from index 12, so "6037991234567890"
            // shows as "603799••••••7890"; a card shorter than 12 characters throws.
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(buyPackageReferenceCode);
            dateValue.setText("");

            AppState.operationType = "BuyCharge";
            AppState.operationIcon = "ic_charge";
            favoriteName = "";

            // Called after operationType and operationIcon are set, because reportTransaction
            // reads them from AppState.
            reportTransaction();
        } else if (operation.equalsIgnoreCase("MoneyTransfer")) {
            // The transfer details must be in the intent under the resource-string key; if they
            // are absent, info is null and the first getter call throws, which onCreate logs.
            CardTransferInfo info = (CardTransferInfo) getIntent().getSerializableExtra(getResources().getString(R.string.CardTransfer));
            transactionTitle.setText("انتقال وجه با موفقیت انجام گردید");

            // Removes comma separators, including the Arabic comma, so "1,500,000" parses to
            // 1500000; the on-screen amount still uses the raw string with separators.
            String fAmount = AppState.transactionAmount.replace(",", "").replace(",", "").replace("،", "");
            amount = Integer.parseInt(fAmount);
            analyticsLabel = "MT";
            shareText = "\n" + AppState.transactionDescription + "\n" + "در تاریخ: " + info.getDate() + "\n در ساعت: " + info.getTime() + "\n" + "مبلغ " + AppState.transactionAmount + " ریال \n از کارت " + AppState.sourceCardNumber.substring(12) + "••••••"
                    + AppState.sourceCardNumber.substring(0, 6) + "\n  به شماره کارت " + info.getCardNumber().substring(12) + "••••••" + info.getCardNumber().substring(0, 6) + "\n به نام " + info.getName() + "\n انتقال یافت. \n شماره پیگیری:" + info.getTrackingCode()
                    + "\n";


            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText("شماره کارت مقصد:");
            labelDestinationName.setText("نام:");

            amountValue.setText(AppState.transactionAmount + " ریال");
            // Shows the first four digits, a space, the next two, then masked blocks and the tail,
            // so "6037991234567890" becomes "6037 99•• •••• 7890".
            destinationNumberValue.setText(info.getCardNumber().substring(0, 4) + " " + info.getCardNumber().substring(4, 6) + "•• •••• " + info.getCardNumber().substring(12));
            destinationNameValue.setText(info.getName());
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 4) + " " + AppState.sourceCardNumber.substring(4, 6) + "•• •••• " + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(info.getTrackingCode());
            dateValue.setText(info.getDate() + " ( " + info.getTime() + " )");
            favoriteName = info.getName();

            AppState.operationType = "MoneyTransfer";
            AppState.operationIcon = "ic_transfer";
            // Overwrites the shared destination with the full card number so reportTransaction
            // records the card, not a phone number.
            AppState.destinationNumber = info.getCardNumber();

            reportTransaction();
        } else if (operation.equalsIgnoreCase("BillService") || operation.equalsIgnoreCase("BillCompany")) {
            transactionTitle.setText("پرداخت قبض با موفقیت انجام گردید");
            BillServiceInfo info = (BillServiceInfo) getIntent().getSerializableExtra("billServicePaymentInfo");

            String fAmount = info.getAmount().replace(",", "").replace(",", "").replace("،", "");
            amount = Integer.parseInt(fAmount);

            if (operation.equalsIgnoreCase("BillService")) {

                analyticsLabel = "BILL_S";
            } else if (operation.equalsIgnoreCase("BillCompany")) {
                analyticsLabel = "BILL_C";
            }
            shareText = "\n" + "پرداخت" + " " + info.getBillName() + " " + "\n " + " شناسه قبض: " + info.getBillId() + "\n شناسه پرداخت: " + info.getPaymentId() + "\n" + "مبلغ:" + info.getAmount() + " ریال \n پرداخت شد.\n\n شماره پیگیری: " + info.getTrackingCode() + "\n تاریخ: " + info.getDate() + "\n";

            AppState.operationType = "BillService";
            AppState.operationIcon = "ic_bill";
            AppState.operatorName = "";
            AppState.operatorInfo = "";

            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText(" شناسه قبض:");
            labelDestinationName.setText("شناسه پرداخت:");
            amountValue.setText(info.getAmount() + " ریال");
            destinationNumberValue.setText(info.getBillId());
            destinationNameValue.setText(info.getPaymentId());
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(info.getTrackingCode());
            dateValue.setText(info.getDate());
            reportTransaction();

        } else if (operation.equalsIgnoreCase("BillMobile")) {
            // The amount is parsed before any plus sign is removed, which parseInt accepts.
            // setAmount then strips the sign so the later formatting and share text parse a plain
            // number.
            transactionTitle.setText("پرداخت قبض همراه اول با موفقیت انجام گردید");
            BillMobileInfo info = (BillMobileInfo) getIntent().getSerializableExtra("billMobilePaymentInfo");

            amount = Integer.parseInt(info.getAmount());
            analyticsLabel = "BILL_M";

            if (info.getAmount().startsWith("+")) {
                info.setAmount(info.getAmount().replace("+", ""));
            }

            shareText = "\n" + info.getBillType() + " \n  شماره موبایل\n " + info.getPhoneNumber().substring(7) + "••••••" + "\n" + "مبلغ:" + formatter.format(Integer.parseInt(info.getAmount())) + " ریال \n پرداخت شد.\n\n شماره پیگیری: " + info.getTrackingCode() + "\n تاریخ: " + info.getDate() + "\n";
            AppState.operationType = "BillMobile";
            AppState.operationIcon = "ic_bill";

            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText("شماره موبایل:");
            labelDestinationName.setText("نوع قبض:");
            amountValue.setText(formatter.format(Integer.parseInt(info.getAmount())) + " ریال");
            destinationNumberValue.setText("••••••" + info.getPhoneNumber().substring(7));
            destinationNameValue.setText(info.getBillType());
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(info.getTrackingCode());
            dateValue.setText(info.getDate());
            reportTransaction();
        } else if (operation.equalsIgnoreCase("Charity")) {
            transactionTitle.setText("پرداخت نیکوکاری با موفقیت انجام گردید");
            CharityInfo info = (CharityInfo) getIntent().getSerializableExtra("charityInfo");

            String fAmount = info.getAmount().replace(",", "").replace(",", "").replace("،", "");
            amount = Integer.parseInt(fAmount);
            analyticsLabel = "CHARITY";
            shareText = "\n" + info.getName() + " \n" + "مبلغ:" + info.getAmount() + " ریال \n پرداخت شد."
                    + "\n\n شماره پیگیری: " + info.getTrackingCode() + "\n تاریخ: " + info.getDate() + "\n";
            AppState.operationType = "BillService";
            AppState.operationIcon = "ic_bill";
            AppState.operatorName = "";
            AppState.operatorInfo = "";

            destinationNumberLayout.setVisibility(View.GONE);

            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText("");
            labelDestinationName.setText("به نام:");
            amountValue.setText(info.getAmount() + " ریال");
            destinationNumberValue.setText("");
            destinationNameValue.setText(info.getName());
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(info.getTrackingCode());
            dateValue.setText(info.getDate());

        } else if (operation.equalsIgnoreCase("BuyInternet")) {
            // The trace id is read from the intent extra directly, because onCreate fills
            // buyPackageReferenceCode only for BuyCharge. The int amount drives analytics while
            // getAmountText is what the user sees.
            transactionTitle.setText("خرید بسته اینترنت با موفقیت انجام گردید");
            PackageData info = (PackageData) getIntent().getSerializableExtra("packageDataList");
            String traceId = getIntent().getStringExtra("BuyPackageRefrenceCode");
            getIntent().getStringExtra("PayBillRefrenceCode");
            amount = info.getAmount();
            analyticsLabel = "INT_" + new OperatorResolver().getCode(AppState.operatorName);

            shareText = "\n" + "خرید بسته اینترنت " + "\n" + info.getName() + "\n" + "مبلغ:" + info.getAmountText() + " ریال \n" + "  شماره موبایل " + AppState.destinationNumber.substring(7) + "••••••\n" + " شماره پیگیری: " + traceId + "\n";
            AppState.operationType = "BillMobile";
            AppState.operationIcon = "ic_bill";
            reportTransaction();
            dateLayout.setVisibility(View.INVISIBLE);

            amountTitle.setText("مبلغ:");
            labelDestinationNumber.setText("شماره موبایل:");
            labelDestinationName.setText("نام بسته:");
            amountValue.setText(info.getAmountText() + " ریال");
            destinationNumberValue.setText("••••••" + AppState.destinationNumber.substring(7));
            destinationNameValue.setText(info.getName());
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            trackingCodeValue.setText(traceId);
            dateValue.setText("");


        } else if (operation.equalsIgnoreCase("AccountBalance")) {
            // Uses Long.parseLong, so balances beyond the int range fit. amount stays 0, so
            // refreshButtons sends a screen view. The tracking, date and destination rows are
            // hidden because a balance query has none of them.
            transactionTitle.setText("عملیات مانده گیری  با موفقیت انجام گردید");
            if (AppState.accountBalance.startsWith("+")) {
                AppState.accountBalance.replace("+", "");
            }
            shareText = "\n" + "مانده کارت\n\n" + "شماره کارت\n " + AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12) + "\n " + "مبلغ " + formatter.format(Long.parseLong(AppState.accountBalance)) + " ریال میباشد. \n";

            amountTitle.setText("مانده:");
            amountValue.setText(formatter.format(Long.parseLong(AppState.accountBalance)) + " ریال");
            sourceNumberValue.setText(AppState.sourceCardNumber.substring(0, 6) + "••••••" + AppState.sourceCardNumber.substring(12));
            dateLayout.setVisibility(View.INVISIBLE);
            trackingCodeLayout.setVisibility(View.INVISIBLE);
            destinationNameLayout.setVisibility(View.GONE);
            destinationNumberLayout.setVisibility(View.GONE);
            ErrorLogger.log("Mandeh");
        } else if (!operation.equalsIgnoreCase("Statement")) {
            return;
        }

        refreshButtons();
    }

    /**
     * Copies shareText into resultText, then sends a purchase hit when amount is positive and a
     * screen view otherwise. The screen name joins currentPage and operation, for example
     * "Result-MoneyTransfer".
     */
    public void refreshButtons() {
        resultText.setText(shareText);
        if (amount > 0) {
            trackPurchase(AppState.currentPage + "-" + operation, operation, amount);
        } else {
            trackScreen(AppState.currentPage + "-" + operation);
        }
        // Only BuyCharge and MoneyTransfer can be saved as favorites; for every other operation
        // the layout is disabled and grayed and the button and star are hidden.
        if (!operation.equalsIgnoreCase("BuyCharge") && !operation.equalsIgnoreCase("MoneyTransfer")) {
            favoriteLayout.setEnabled(false);
            addFavoriteButton.setEnabled(false);
            favoriteLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_result_gray));
            addFavoriteButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.paymentResult_imgStar).setVisibility(View.INVISIBLE);
        } else {
            favoriteLayout.setEnabled(true);
            addFavoriteButton.setEnabled(true);
            addFavoriteButton.setVisibility(View.VISIBLE);
            findViewById(R.id.paymentResult_imgStar).setVisibility(View.VISIBLE);
            favoriteLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_yellow));
        }
    }

    /**
     * Grays and disables the favorite control and replaces the button text with a confirmation
     * message; visibility is left unchanged.
     */
    public void disableFavorite() {
        favoriteLayout.setEnabled(false);
        addFavoriteButton.setEnabled(false);
        favoriteLayout.setBackground(getResources().getDrawable(R.drawable.bg_payment_result_gray));
        addFavoriteButton.setText("به لیست عملیات پرکاربرد اضافه شد.");
    }

    /**
     * Maps transactionSuccess to one status text when it equals "true" in any case and to another
     * for anything else, including an empty value. It then copies the shared description, number,
     * amount, type, icon and operator into a FavoriteItem.
     */
    public void reportTransaction() {
        AppState.transactionStatus = AppState.transactionSuccess.equalsIgnoreCase("true") ? "موفق" : "ناموفق";
        FavoriteItem info = new FavoriteItem();
        info.setDescription(AppState.transactionDescription);
        info.setNumber(AppState.destinationNumber);
        info.setAmount(AppState.transactionAmount);
        info.setType(AppState.operationType);
        info.setIcon(AppState.operationIcon);
        info.setOperator(AppState.operatorName);
    }

    /**
     * Home clears the shared state and finishes before starting MainActivityNew; the share layout
     * opens a popup offering image or text sharing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_favorite:
                showFavoriteDialog();
                break;
            case R.id.paymentResult_Home:
                clearState();
                activity.finish();
                AppState.currentPage = "Result";
                startActivity(new Intent(activity, MainActivityNew.class));
                break;
            case R.id.ll_share_result:
                // The popup is anchored to the share layout and inflated from the main menu
                // resource, whose shareImage and shareText items are handled below.
                PopupMenu popupMenu = new PopupMenu(activity, shareLayout);
                popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.shareImage) {
                            // From API 23 on, write permission is requested at runtime with code
                            // 1000 and onRequestPermissionsResult performs the capture if it is
                            // granted. On older versions the capture runs directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                            } else {
                                takeScreenshot();
                            }
                        } else if (item.getItemId() == R.id.shareText) {
                            shareTextResult();
                        }
                        return true;
                    }
                });
                popupMenu.show();
                break;
        }
    }

    /**
     * Bound in onCreate; refreshButtons and disableFavorite toggle favoriteLayout, and
     * takeScreenshot hides and restores shareLayout.
     */
    private LinearLayout favoriteLayout, shareLayout;

    // region override methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate and keeps the window out of system screenshots
        // and non-secure displays. The in-app capture in takeScreenshot draws the view hierarchy
        // itself.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        try {

            activity = this;
            setContentView(R.layout.payment_result);
            homeLayout = (LinearLayout) findViewById(R.id.paymentResult_Home);
            homeLayout.setOnClickListener(this);

            // The tracker is fetched before populateViews, because refreshButtons sends a hit
            // during population.
            tracker = ((App) getApplication()).getTracker();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The operation key is read under a string-resource key. The reference code is
                // taken only for BuyCharge when skipReferenceCode is false. An exception here,
                // such as from a null operation, is swallowed and the code stays "".
                operation = extras.getString(activity.getResources().getString(R.string.currentOperation));
                try {
                    if (!AppState.skipReferenceCode) {
                        if (operation.equalsIgnoreCase("BuyCharge")) {
                            buyPackageReferenceCode = extras.getString("BuyPackageRefrenceCode");
                        }
                    }
                } catch (Exception e) {
                }
            }

            Intent intent = getIntent();
            final String action = intent.getAction();
            // A view link overrides the operation. If currentPage still names the insurance page,
            // the insurance fields come from the query, so this check must run before currentPage
            // is reassigned below. Any other link is treated as BuyCharge, with phone, value and
            // trace written into AppState and buyPackageReferenceCode.
            if (Intent.ACTION_VIEW.equals(action)) {
                if (AppState.currentPage.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder")) {
                    operation = "InsuranceHavadesenferadiPreOrder";
                    Uri data = intent.getData();
                    description = data.getQueryParameter("desc");
                    paymentCode = data.getQueryParameter("peymentcode");
                    referenceCode = data.getQueryParameter("refcode");
                    insuranceCode = data.getQueryParameter("insurancecode");
                    transactionId = data.getQueryParameter("transid");
                    // A missing or non-numeric price parameter throws, and the outer catch logs
                    // it, leaving the screen without populated rows.
                    price = Integer.parseInt(data.getQueryParameter("price"));
                    shareText = description + "\n" + "کد پیگیری: " + referenceCode
                            + "\n" + "شماره بیمه نامه: " + insuranceCode
                            + "\n " + "رسید پرداخت: " + paymentCode
                            + "\n" + "شناسه عملیات: " + transactionId;

                    findViewById(R.id.layout_paymentInfo).setVisibility(View.VISIBLE);
                    findViewById(R.id.txt_payment_result).setVisibility(View.VISIBLE);
                }else {


                    operation = "BuyCharge";
                    Uri data = intent.getData();
                    String transPhone = data.getQueryParameter("phone");
                    String transPrice = data.getQueryParameter("value");
                    data.getQueryParameter("rrnid");
                    data.getQueryParameter("invoiceid");
                    String traceId = data.getQueryParameter("trace");
                    AppState.transactionAmount = transPrice;
                    AppState.destinationNumber = transPhone;
                    buyPackageReferenceCode = traceId;
                }
            }
            // Set only after the link check that reads it; later analytics names and the share
            // event use this value.
            AppState.currentPage = "Result";
            resultText = (TextView) findViewById(R.id.txt_payment_result);
            addFavoriteText = (TextView) findViewById(R.id.txt_add_favorite);
            transactionTitle = (TextView) findViewById(R.id.txtTransactionTitle);
            addFavoriteText.setText(" جهت پرهیز از عملیات تکراری \nعملیات پر کاربرد را به لیست عملیات پرکاربرد اضافه نمایید.");
            addFavoriteButton = (Button) findViewById(R.id.btn_add_to_favorite);
            shareLayout = (LinearLayout) findViewById(R.id.ll_share_result);
            favoriteLayout = (LinearLayout) findViewById(R.id.layout_favorite);
            favoriteLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);

            // Order matters: bindViews fills the row fields before populateViews writes to them,
            // and resultText, transactionTitle and favoriteLayout are bound just above for the
            // same reason.
            bindViews();
            populateViews();

        } catch (Exception ex) {
            // Any exception during setup or population is logged through ErrorLogger instead of
            // crashing, so the screen can show partly filled.
            ErrorLogger.log(ex);
        }
    }

    /**
     * Back behaves like Home: it clears state, finishes and starts MainActivityNew, and returning
     * true stops the default back handling from running.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppState.currentPage = "Result";
                clearState();
                activity.finish();
                startActivity(new Intent(activity, MainActivityNew.class));
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only request code 1000 is handled, and the capture runs only when the first result is
     * granted; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeScreenshot();
                }
            }
        }
    }

    // endregion

    // region params
    private String buyPackageReferenceCode = "";
    /**
     * Defaults to "", which matches no branch, so populateViews returns early when no operation
     * arrives.
     */
    private String operation = "";
    /**
     * The insurance fields are filled only from the view link's query in onCreate and read by the
     * insurance branch of populateViews.
     */
    String paymentCode;
    String referenceCode;
    String insuranceCode;
    String transactionId;
    /**
     * Parsed from the link's price parameter and copied into amount for the insurance purchase
     * hit.
     */
    private int price;
    String description;
    // endregion


}

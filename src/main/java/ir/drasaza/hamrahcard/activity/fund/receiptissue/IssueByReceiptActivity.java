/*
 * Collects a deposit receipt for a fund issue request: receipt date, national code, amount,
 * description, a bank account and a cropped receipt image. onViewsReady binds the views, reads
 * navInfo from the intent extras, and loads the bank accounts into the picker, showing the points
 * message once they arrive. The issue button runs validateAndIssue, which hands passing input to
 * compressAndIssue. The compressed image then goes through sendIssue to issueReceipt, which
 * uploads it and, on success, opens the result screen and finishes. The receipt image URI is
 * filled in by onActivityResult from the crop view.
 */
package ir.drasaza.hamrahcard.activity.fund.receiptissue;

import app.fund.ui.FundInfoHeaderActivity;

import app.util.AppUtils;
import app.util.CompressibleFile;
import app.util.DateTime2;

import compress.ImageCompressor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.crop.ImageCropView;
import ir.drasaza.hamrahcard.activity.fund.simpleresult.FundSimpleResultActivity;
import ir.drasaza.hamrahcard.models.fund.FundBankAccount;
import ir.drasaza.hamrahcard.models.fund.ReqIssue;
import ir.drasaza.hamrahcard.models.fund.ResIssueResult;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.ItemPickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import java.util.List;

public class IssueByReceiptActivity extends FundInfoHeaderActivity {

    /**
     * The same value is compared with AppUtils.lastRequestCode in onRequestPermissionsResult, so
     * changing it affects both places.
     */
    int cropRequestCode = 8080;
    ImageCropView imagePicker;
    View issueButton;
    /**
     * Holds the cropped receipt image and stays null until a crop result sets it. While it is
     * null, validateAndIssue stops with the pickReceiptPicture error.
     */
    Uri receiptUri;

    /**
     * Read from the "navInfo" intent extra in onViewsReady. Its purchase NAV is the minimum amount
     * that validateAndIssue accepts.
     */
    private ResNavInfo navInfo;
    DatePickerHintText datePicker;
    HintEditText nationalCodeEdit;
    RialCurrencyHintText amountEdit;
    HintEditText descEdit;
    ItemPickerHintText bankAccountPicker;

    /**
     * Must run before any field below is used. onViewsReady calls it before bindCropClick, which
     * needs imagePicker to be set.
     */
    private void bindViews() {

        imagePicker = (ImageCropView) findViewById(R.id.imagePicker);
        datePicker = findViewById(R.id.datePicker);
        nationalCodeEdit = findViewById(R.id.editNationalCode);
        amountEdit = findViewById(R.id.editAmount);
        descEdit = findViewById(R.id.editDesc);
        bankAccountPicker = findViewById(R.id.itemPickerBankAccount);
        issueButton = findViewById(R.id.btnIssue);
        issueButton.setOnClickListener(this::onIssueButtonClick);
    }

    /**
     * Shows the progress dialog and fetches the accounts for AppUtils.fundCode, and every branch
     * dismisses that dialog. Success fills the picker and shows the points message. Error code 74
     * closes the screen after a notice dialog, and 75 closes it with RESULT_OK after an error
     * dialog.
     */
    private void loadBankAccounts() {
        showProgressDialog();
        Service.getInstance().getFundBankAccounts(this, AppUtils.fundCode, new ApiResultListener<List<FundBankAccount>>() {
            @Override
            public void onSuccess(List<FundBankAccount> accounts, RootResponse resp) {
                dismissProgressDialog();
                showPointsMessageFor(IssueByReceiptActivity.this);
                bankAccountPicker.setItems(accounts);
            }

            @Override
            public void onStatus(String errorMessage, Integer errorCode, String requestUrl, String responseText) {
                if (errorCode == 74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه", errorMessage, "تایید", false, this::closeScreen);
                }else if(errorCode == 75){
                    dismissProgressDialog();
                    showMessageDialog("خطا", errorMessage, "تایید", false, this::closeScreenWithResultOk);
                }
                else {
                    dismissProgressDialog();
                    // Codes other than 74 and 75 go to the shared handler with the extra true
                    // flag, which the upload path does not pass.
                    handleWebServiceError(errorMessage, errorCode, requestUrl, responseText, true);
                }
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                dismissProgressDialog();
                handleWebServiceError(errorMessage, t, true);
            }

            // These helpers take a View only so they fit the dialog button callback as method
            // references.
            private void closeScreen(View view) {
                finish();
            }

            private void closeScreenWithResultOk(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void onIssueButtonClick(View view) {
        validateAndIssue();
    }

    private void showPointsMessage() {
        showMessageDialog(R.string.issueByReceiptPoints, R.string.issueByReceiptMessage,true);
    }

    /**
     * Static forwarders to the private instance methods. The anonymous listeners call them with
     * the outer activity as ref.
     */
    static void showPointsMessageFor(IssueByReceiptActivity ref) {
        ref.showPointsMessage();
    }

    static void sendIssue(IssueByReceiptActivity ref, DateTime2 date, Long id, Long amount, String melliCode, String desc, CompressibleFile imageFile, Integer index) {
        ref.issueReceipt(date, id, amount, melliCode, desc, imageFile, index);
    }

    /**
     * The progress dialog shown here stays up through the upload, and issueReceipt's listener
     * dismisses it. The image is compressed from imageUri.getPath(), so the URI must point to a
     * file path. The compressed file is then passed on through sendIssue, with AppUtils.fundCode
     * as the last argument.
     */
    private void compressAndIssue(DateTime2 date, Long id, Long amount, String melliCode, String desc, Uri imageUri) {
        showProgressDialog();
        ImageCompressor compressor = new ImageCompressor(imageUri.getPath());

        compressor.compress(new CompressibleFile.CompressListener() {

            @Override
            public void onCompressed(CompressibleFile imageFile) {
                sendIssue(IssueByReceiptActivity.this, date, id, amount, melliCode, desc, imageFile, AppUtils.fundCode);
            }
        });
    }

    private void issueReceipt(DateTime2 issueDate, Long bankAccountId, Long amount, String nationalCode, String desc, CompressibleFile receiptImage, Integer page) {

        // The date is sent as its toDateString form. The page value comes from AppUtils.fundCode.
        ReqIssue reqIssue = new ReqIssue(bankAccountId, nationalCode, desc, amount, issueDate.toDateString(), page);
        // Sends the compressed image together with the request. Success dismisses the progress
        // dialog and calls onIssueSuccess. Codes 74 and 75 dismiss it and show the same closing
        // dialogs as loadBankAccounts, while other statuses and failures go to
        // handleWebServiceError.
        Service.getInstance().uploadIssue(this, receiptImage, reqIssue, new ApiResultListener<ResIssueResult>() {
            @Override
            public void onSuccess(ResIssueResult result, RootResponse resp) {

                dismissProgressDialog();

                onIssueSuccess();
            }

            @Override
            public void onStatus(String errorMessage, Integer errorCode, String requestUrl, String responseText){

                if (errorCode == 74) {
                    dismissProgressDialog();
                    showMessageDialog("توجه", errorMessage, "تایید", false, this::closeScreen);
                }else if(errorCode == 75){
                    dismissProgressDialog();
                    showMessageDialog("خطا", errorMessage, "تایید", false, this::closeScreenWithResultOk);
                }
                else {
                    handleWebServiceError(errorMessage, errorCode, requestUrl, responseText);
                }

            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                handleWebServiceError(errorMessage, t);
            }

            private void closeScreenWithResultOk(View view) {
                setResult(RESULT_OK);
                finish();
            }

            private void closeScreen(View view) {
                finish();
            }
        });
    }

    /**
     * Opens the result screen with the fixed success text and finishes this one, so going back
     * does not return to the filled form.
     */
    protected void onIssueSuccess(){
        FundSimpleResultActivity.startWithResourceText(this, R.string.fundIssueReceiptSuccessMessage);
        finish();
    }

    /**
     * The order matters here. Views are bound before imagePicker gets its crop request code, and
     * the picker gets its activity before loadBankAccounts can fill it.
     */
    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        bindViews();
        imagePicker.bindCropClick(cropRequestCode, this);

        navInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");


        bankAccountPicker.setActivity(this);
        loadBankAccounts();

        setPercent(20);
    }

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.merge_issue_receipt_content, container, false);
    }

    /**
     * Every result is handed to the crop view along with cropRequestCode, and whatever it returns
     * replaces receiptUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        receiptUri = imagePicker.parseActivityResult(cropRequestCode, requestCode, resultCode, data);
    }

    /**
     * The crop flow resumes only when request 10005 grants both of its first two permissions and
     * the last recorded request came from this screen's crop request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10005) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.lastRequestCode == cropRequestCode) {
                    imagePicker.onPermissionResult(cropRequestCode, this);
                }
            }

        }
    }

    /**
     * Checks run in order, and the first failure shows its error and stops: date, national code
     * present, national code at least 10 characters, amount non-zero, bank account chosen, amount
     * at least the purchase NAV, then receipt image. For example, an amount of 500000 against a
     * purchase NAV of 1000000 shows minIssueError with the formatted NAV, even if no image has
     * been picked yet.
     */
    void validateAndIssue() {

        if (datePicker.getChosenDate() == null) {
            showMessageDialog(R.string.titleError, R.string.pickReceiptDate, true);
        } else if (nationalCodeEdit.getText().toString().isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.insertCodeMelli, true);
        } else if (nationalCodeEdit.getText().toString().length() < 10) {
            showMessageDialog(R.string.titleError, R.string.codeMeliMustBe10CharsLong, true);
        } else if (amountEdit.getCurrencyAmount() == 0) {
            showMessageDialog(R.string.titleError, R.string.insertDepositAmount, true);
        } else if (bankAccountPicker.getChosenItem() == null) {
            showMessageDialog(R.string.titleError, R.string.choseBankAccountId, true);
        } else {
            long currencyAmount = amountEdit.getCurrencyAmount();
            if (currencyAmount < navInfo.getPurchaseNav()) {
                showMessageDialog(getString(R.string.titleError), getString(R.string.minIssueError, navInfo.getPurchaseNavFormat()), true);
            } else if (receiptUri == null) {
                showMessageDialog(R.string.titleError, R.string.pickReceiptPicture, true);
            } else {
                // The cast holds because loadBankAccounts fills the picker with FundBankAccount
                // items.
                compressAndIssue(datePicker.getChosenDate(), ((FundBankAccount)bankAccountPicker.getChosenItem()).getBankAccountId(), currencyAmount, nationalCodeEdit.getText().toString(), descEdit.getText().toString(), receiptUri);
            }
        }
    }
}

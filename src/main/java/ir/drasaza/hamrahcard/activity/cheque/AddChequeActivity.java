/*
 * Collects a cheque's details and its front and back photos, checks them, and submits them for
 * cashing. The activity must be opened through start, which passes the ResChequeValidateUser; its
 * validate amount caps the cheque amount and is shown in the hint. A QR scan can fill the Sayadi,
 * owner, IBAN and branch fields, and the two crop views supply image URIs through
 * onActivityResult. On submit, the fields are validated in a fixed order. The images are then
 * compressed in a background task, read and Base64-encoded into the request, and the insert call
 * opens the payment screen with the returned reference code.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import base.BaseActivity2;

import app.util.CommonUtils;
import app.util.DateTime2;
import app.util.ImageCompressTask;
import app.util.InputValidator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.crop.ImageCropView;
import ir.drasaza.hamrahcard.models.entity.ChequePaperQrCode;
import ir.drasaza.hamrahcard.models.request.ReqInsertCheque;
import ir.drasaza.hamrahcard.models.response.ResChequeValidateUser;
import ir.drasaza.hamrahcard.models.response.ResInsertCheque;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AddChequeActivity extends BaseActivity2 implements View.OnClickListener {


    TextView hintText;
    HintEditText chequeNoEdit;
    HintEditText sayadiEdit;
    RialCurrencyHintText amountEdit;
    DatePickerHintText datePicker;
    HintEditText destAccountEdit;
    HintEditText ownerIdEdit;
    HintEditText branchCodeEdit;
    HintEditText ibanEdit;
    CustomButton addChequeButton;
    ImageView scanImageView;

    ImageCropView frontImageView;
    ImageCropView backImageView;

    /**
     * Request codes the crop views use to tell front results from back results in
     * onActivityResult.
     */
    int frontRequestCode=1000;
    int backRequestCode=1001;


    private ResChequeValidateUser validateUser;
    private ReqInsertCheque chequeRequest;
    private Uri frontImageUri;
    private Uri backImageUri;

    /**
     * Raw text of the last valid QR scan, sent with the request. Stays empty if nothing was
     * scanned.
     */
    private String qrRawCode ="";
    private boolean busy = false;

    private void bindViews() {
        hintText = findViewById(R.id.textHint);
        frontImageView = findViewById(R.id.imageFront);
        backImageView = findViewById(R.id.imageBack);
        chequeNoEdit = findViewById(R.id.editChequeNo);
        sayadiEdit = findViewById(R.id.editSayadi);
        amountEdit = findViewById(R.id.editChequeAmount);
        datePicker = findViewById(R.id.datePickerHint);
        destAccountEdit = findViewById(R.id.editAccountNo);
        ownerIdEdit = findViewById(R.id.editOwnerId);
        branchCodeEdit = findViewById(R.id.editBranchCode);
        ibanEdit = findViewById(R.id.editChequeIban);
        addChequeButton = findViewById(R.id.btnAddCheque);
        scanImageView = findViewById(R.id.imgScan);

        addChequeButton.setOnClickListener(this);
        scanImageView.setOnClickListener(this);
    }

    /**
     * imagePath is the compression task's output in the order given to execute: index 0 is the
     * front, index 1 the back. If either is null, the progress dialog is closed and an error is
     * shown. When both are null, the message names the front image.
     */
    private void encodeImagesAndInsert(ReqInsertCheque _chequeRequest, String[] imagePath) {

        if (imagePath[0] == null || imagePath[1] == null) {
            dismissProgressDialog();
            showMessageDialog(R.string.titleError, imagePath[0] == null ? R.string.loadFrontChequeImage : R.string.loadBackChequeImage, true);
            return;
        }
        File frontFile = new File(imagePath[0]);
        File backFile = new File(imagePath[1]);

        byte[] frontBytes = readFileBytes(frontFile);
        byte[] backBytes = readFileBytes(backFile);

        // Base64.DEFAULT wraps lines, so the encoded strings contain line breaks.
        String frontCode = Base64.encodeToString(frontBytes , Base64.DEFAULT);
        String backCode = Base64.encodeToString(backBytes , Base64.DEFAULT);

         _chequeRequest.setFrontImage(frontCode);
         _chequeRequest.setBackImage(backCode);

        insertCheque(_chequeRequest);
    }

    public static void start(Activity activity, ResChequeValidateUser resChequeValidateUser){
        Intent intent = new Intent(activity, AddChequeActivity.class);
        intent.putExtra("resChequeValidateUser", resChequeValidateUser);
        activity.startActivity(intent);
    }

    /**
     * The progress dialog opened here stays up through compression and the insert call. It is
     * closed in onInsertSuccess, or earlier when an image path comes back null.
     */
    private void encodeImagesInBackground(ReqInsertCheque _chequeRequest, Uri frontImageUri, Uri backImageUri) {

        showProgressDialog();
        ImageCompressTask task = new ImageCompressTask(this, (msg)->{
            encodeImagesAndInsert(_chequeRequest,msg );
        });

        task.execute(frontImageUri.getPath() , backImageUri.getPath());
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

        super.onCreateContent(savedInstanceState);

        // Read with the same key that start uses. Launching this screen any other way leaves
        // validateUser null, and the hint line below would then fail.
        validateUser = (ResChequeValidateUser) getIntent().getSerializableExtra("resChequeValidateUser");
        bindViews();
        frontImageView.bindCropClick(frontRequestCode,this);
        backImageView.bindCropClick(backRequestCode,this);

        hintText.setText(  getString(R.string.maxValueForCashingIsPlaceholder , CommonUtils.formatAmount( validateUser.getValidateAmount() ) ) );

    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.add_cheque_activity,parent,false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each crop view compares the request code with its own. Only a non-null URI replaces the
        // stored one, so a result that yields null keeps an earlier pick.
        Uri frontUri = frontImageView.parseActivityResult(frontRequestCode, requestCode, resultCode, data);
        Uri backUri = backImageView.parseActivityResult(backRequestCode, requestCode, resultCode, data);
        if (frontUri != null) frontImageUri = frontUri;
        if (backUri != null) backImageUri = backUri;

        // Code 8943 with RESULT_OK is treated as a QR scan result. A scan that parses to null
        // shows the invalid-barcode error and leaves the fields unchanged.
        if ( resultCode == RESULT_OK && requestCode == 8943){
            ChequePaperQrCode parsedData = ChequeQrScannerActivity.parseResult( requestCode, resultCode, data);
            if (parsedData != null){

                sayadiEdit.setText(parsedData.getChequeGroupCode());
                ownerIdEdit.setText(parsedData.getOwnerId());
                ownerIdEdit.setText(parsedData.getOwnerId());
                ibanEdit.setText(parsedData.getShebaNo());
                branchCodeEdit.setText(parsedData.getBranchCode());
                qrRawCode = parsedData.getRawQrCode();

            }
            else
                showMessageDialog( R.string.titleError, R.string.barcodeIsInvalid, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ( id == R.id.imgScan){
            openQrScanner();
        }else if ( id == R.id.btnAddCheque){
            submitCheque();
        }
    }

    void openQrScanner(){
        ChequeQrScannerActivity.startScannerWithPermission(this);
    }

    /**
     * Checks run in order, and only the first failure is shown. The order is: Sayadi number, front
     * image, back image, IBAN, owner id, destination account, branch code, cheque number, a
     * non-zero amount, the amount against the validate amount, a chosen date, and a date no later
     * than now. For example, with a validate amount of 50,000,000 and an entry of 60,000,000, the
     * user sees the maximum-amount hint again. A false IBAN check returns here without a message
     * of its own.
     */
    void submitCheque(){

        long amount = amountEdit.getCurrencyAmount();
        String chequeNo = chequeNoEdit.getTextString();
        String sayadi = sayadiEdit.getTextString();

        DateTime2 dateTime2 = datePicker.getChosenDate();


        String sheba = ibanEdit.getTextString();
        String destAcc = destAccountEdit.getTextString();
        String branchCode = branchCodeEdit.getTextString();
        // The owner id field's text is what the request carries as invoiceId.
        String invoiceId = ownerIdEdit.getTextString();

        // validate fields
        if ( sayadi.isEmpty())
            showMessageDialog(R.string.titleError,R.string.insertSayadiNo, true);
        else if ( frontImageUri == null)
            showMessageDialog(R.string.titleError,R.string.loadFrontChequeImage, true);
        else if ( backImageUri == null)
            showMessageDialog(R.string.titleError,R.string.loadBackChequeImage, true);
        else if ( !InputValidator.validateSheba(this, sheba))
            return;
        else if ( invoiceId.isEmpty())
            showMessageDialog(R.string.titleError,R.string.insertChequeOwner, true);
        else if ( destAcc.isEmpty())
            showMessageDialog(R.string.titleError,R.string.insertDestAccountNo, true);
        else if ( branchCode.isEmpty())
            showMessageDialog(R.string.titleError,R.string.insertChequeBranch, true);
        else if ( chequeNo.isEmpty())
            showMessageDialog(R.string.titleError,R.string.insertChequeNo, true);
        else if ( amount == 0)
            showMessageDialog(R.string.titleError,R.string.insertChequeAmount, true);
        else if ( amount > validateUser.getValidateAmount())
            showMessageDialog(getString(R.string.titleError),
                    getString(R.string.maxValueForCashingIsPlaceholder, CommonUtils.formatAmount(validateUser.getValidateAmount())),
                    true);
        else if ( dateTime2 == null)
            showMessageDialog(R.string.titleError,R.string.pickChequeDate, true);
        else if ( dateTime2.getTimeInMillis() > System.currentTimeMillis())
            showMessageDialog(R.string.titleError,R.string.chequeWithChosenDateUnInsertable, true);

        else {
            // send to server

            chequeRequest = new ReqInsertCheque( amount, dateTime2.toDateString(), chequeNo, sayadi, invoiceId,
                    App.instance.getString("NationalCode", ""), qrRawCode, destAcc, branchCode, sheba);

            // Encoding starts only when storage permission is held. Otherwise a permission request
            // is made with code 654, choosing the permission by API level as elsewhere, and
            // nothing is submitted on this tap.
            if (CommonUtils.hasStoragePermissionForActivity( this))
                encodeImagesInBackground( chequeRequest, frontImageUri, backImageUri);

            else {
                if ( Build.VERSION.SDK_INT >= 33)
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 654);
                else
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 654);

            }
        }
    }

    /**
     * Sends the cheque insert request and opens the payment screen on success.
     * @param chequeRequest
     */
    protected void insertCheque(ReqInsertCheque chequeRequest){

        // onStatus and onFailure pass errors to handleWebServiceError. A successful result is cast
        // to ResInsertCheque.
        Service.getInstance().insertCheque(this , chequeRequest, new ApiResultListener() {
            @Override
            public void onStatus(String hResult, Integer errorCode, String errorMessage, String details) {
               handleWebServiceError(hResult, errorCode, errorMessage, details);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
               onInsertSuccess((ResInsertCheque) result , rootResponse);
            }

            @Override
            public void onFailure(String hErrorMessage, Throwable throwable) {
                handleWebServiceError(hErrorMessage, throwable);

            }

            // Opens the payment screen with the submitted request, the validated user and the
            // server's reference code.
            public void onInsertSuccess(ResInsertCheque resInsertCheque, RootResponse response) {


                dismissProgressDialog();

                ChequePaymentActivity
                        .start(AddChequeActivity.this, chequeRequest, validateUser, resInsertCheque.getRefCode());

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to both crop views along with its request code.
        frontImageView.onPermissionResult(requestCode,this);
        backImageView.onPermissionResult(requestCode,this);
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks. If the file is missing or unreadable,
     * the exception is printed and the bytes read up to that point are returned, which is none for
     * a missing file.
     */
    public byte[] readFileBytes(File file) {

        ByteArrayOutputStream bos = null;
        InputStream is = null;
        try {
            byte[] readBuf = new byte[4096];
            bos = new ByteArrayOutputStream();
            is = new FileInputStream(file);

            int readChunk;
            while ((readChunk = is.read(readBuf)) != -1) {
                bos.write(readBuf, 0, readChunk);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bos.toByteArray();
    }
}

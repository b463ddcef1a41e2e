/*
 * Menu screen for cheque operations. Three rows open the transferred, processed and processing
 * cheque lists, and the fourth starts the cash-a-cheque flow. That flow sends the national code
 * stored in App under "NationalCode" to the service for validation. If the user qualifies, it
 * opens AddChequeActivity with the validation response.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import base.BaseActivity2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResChequeValidateUser;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

public class ChequeOperationsActivity extends BaseActivity2 {

    private void onTransferredClicked(View view){
        openTransferredList();
    }
    private void onProcessedClicked(View view){
        openProcessedList();
    }
    private void onProcessingClicked(View view){
        openProcessingList();
    }
    private void onChequeToCashClicked(View view){
        checkNationalCodeEligibility();
    }

    void openTransferredList(){
        TransferredChequesListActivity.start(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);

        findViewById(R.id.linTransferredHistory).setOnClickListener( x -> onTransferredClicked(x));
        findViewById(R.id.linProcessedHistory).setOnClickListener( x -> onProcessedClicked(x));
        findViewById(R.id.linProcessingHistory).setOnClickListener( x -> onProcessingClicked(x));
        findViewById(R.id.linChequeToCash).setOnClickListener( x -> onChequeToCashClicked(x));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.cheque_operations_content,parent,false);
    }

    /**
     * Protected so a subclass can handle a validated user differently. Here it passes the response
     * on, so its validate amount becomes the cheque limit on the next screen.
     */
    protected void onUserValidated(ResChequeValidateUser resChequeValidateUser){

        AddChequeActivity.start(this, resChequeValidateUser);
    }

    void checkNationalCodeEligibility(){
        // The invoice id is sent empty, so only the stored national code identifies the user. An
        // unset code is sent as an empty string.
        checkChequeEligibility("", App.instance.getString("NationalCode", ""));
    }

    void openProcessedList(){
        ProcessedChequeListActivity.start(this);
    }

    void openProcessingList(){
        ProcessingChequesListActivity.start(this);
    }

    /**
     * The progress dialog shown here is closed in handleUser when a response arrives. Status
     * errors and failures go to handleWebServiceError.
     */
    private void checkChequeEligibility(String invoiceId, String nationalCode){

        showProgressDialog();
        Service.getInstance().validateNationalCode(this , nationalCode,
                invoiceId, new ApiResultListener() {

                    @Override
                    public void onStatus(String hResult, Integer errorCode, String errorMessage, String details) {
                       handleWebServiceError(hResult, errorCode, errorMessage, details);
                    }

                    @Override
                    public void onResponse(Object result, RootResponse rootResponse) {
                        handleUser((ResChequeValidateUser) result , rootResponse);
                    }

                    public void handleUser(ResChequeValidateUser user, RootResponse rootResponse) {

                        dismissProgressDialog();

                        // Both isActive and isValidateCount must be true to continue. Otherwise
                        // the dialog closes and this code shows no message.
                        if ( user.isActive() && user.isValidateCount())
                            onUserValidated(user);
                    }

                    @Override
                    public void onFailure(String hErrorMessage, Throwable throwable) {
                        handleWebServiceError(hErrorMessage, throwable);
                    }
                });
    }

}

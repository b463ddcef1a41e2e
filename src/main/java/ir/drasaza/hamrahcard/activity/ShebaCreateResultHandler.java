/*
 * Receives the answer to the Sheba request and writes it back into the ShebaCreateActivity it was
 * built with. A response is cast to ResCreateSheba and its code and full name fill the activity's
 * fields. Status and failure replies are both passed to the activity's handleWebServiceError.
 */
package ir.drasaza.hamrahcard.activity;

import ir.drasaza.hamrahcard.models.response.ResCreateSheba;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;

class ShebaCreateResultHandler implements ApiResultListener {

    final ShebaCreateActivity activity;

    ShebaCreateResultHandler(ShebaCreateActivity shebaCreateActivity){
        this.activity = shebaCreateActivity;
    }

    public void onShebaCreated(ResCreateSheba resCreateSheba, RootResponse rootResponse) {
        activity.shebaResult.setText(resCreateSheba.getShebaCode());
        activity.fullNameView.setText(resCreateSheba.getFullName());

        // Closes the progress dialog that the activity opened before sending the request.
        activity.dismissProgressDialog();
    }

    @Override
    public void onStatus(String str, Integer num, String str1, String str2) {
        // Unboxing num means a null status code throws here before the activity is called.
        activity.handleWebServiceError(str, num.intValue(), str1, str2);
    }

    @Override
    public void onResponse(Object serviceResponseObject, RootResponse rootResponse) {
        // Assumes the response object is a ResCreateSheba; any other type fails the cast.
        onShebaCreated((ResCreateSheba) serviceResponseObject, rootResponse);
    }

    @Override
    public void onFailure(String str, Throwable th) {
        activity.handleWebServiceError(str, th);
    }
}

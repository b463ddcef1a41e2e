/*
 * Handles the reply to a wallet internet purchase made by BuyInternetNextstepActivity. A result is
 * cast to ResWalletCharge and opens PaymentResultActivity with the purchase and bill reference
 * codes, while status and failure replies go to the activity's handleWebServiceError.
 */
package ir.drasaza.hamrahcard.activity;

import android.content.Intent;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResWalletCharge;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;

class WalletChargeCallback implements ApiResultListener {

    final BuyInternetNextstepActivity activity;

    WalletChargeCallback(BuyInternetNextstepActivity activity) {
        this.activity = activity;
    }

    public void onChargeSuccess(ResWalletCharge data, RootResponse response) {
        // Dismisses the progress dialog shown in goToPayment before starting the result screen.
        activity.dismissProgressDialog();
        String buyRefrenceCode = data.getBuyChargeRefrenceCode();
        String payBillRefCode = String.valueOf(data.getPayBillRefId());

        // Uses the activity's static accessor, which returns the field set in initViews.
        Intent intent = new Intent(BuyInternetNextstepActivity.getActivity(activity), PaymentResultActivity.class);
        intent.putExtra(BuyInternetNextstepActivity.getActivity(activity).getResources().getString(R.string.currentOperation), BaseActivity.currentOperation);
        intent.putExtra("packageDataList", activity.packageDataList);
        intent.putExtra("BuyPackageRefrenceCode", buyRefrenceCode);
        intent.putExtra("PayBillRefrenceCode", payBillRefCode);

        activity.startActivity(intent);
    }

    @Override
    public void onStatus(String title, Integer activationStatus, String activationCodeMessage, String organizeCode) {
        activity.handleWebServiceError(title, activationStatus, activationCodeMessage, organizeCode, true);
    }

    @Override
    public void onResponse(Object result, RootResponse response) {
        // The result is cast unchecked, so a result of any other type throws ClassCastException.
        onChargeSuccess((ResWalletCharge) result, response);
    }

    @Override
    public void onFailure(String title, Throwable t) {
        activity.handleWebServiceError(title, t);
    }


}

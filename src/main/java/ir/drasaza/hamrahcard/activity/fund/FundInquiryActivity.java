/*
 * Checks a typed national code with the service's getSejami call and sends the user on according
 * to the returned isSejami flag. A tap on the accept button runs submitNationalCode, which starts
 * the request and clears the input. On success the listener passes the flag through
 * checkNationalCodeResult to navigateOrShowError. A true flag opens the phone-verification screen
 * with the code as the "nationalCode" extra. A false flag shows a non-cancelable bottom sheet
 * whose button opens the fund login screen. Status and failure callbacks go to the inherited
 * handleWebServiceError with its error flag set to true.
 */
package ir.drasaza.hamrahcard.activity.fund;

import app.fund.ui.ErrorTextActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.login.FundLoginActivity;
import ir.drasaza.hamrahcard.activity.fund.verifytel.FundRegisterVerifyTelActivity;
import ir.drasaza.hamrahcard.models.fund.IsSejami;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

/**
 * The layout comes from getLayoutId, and the views are looked up in initViews(Bundle), so both
 * view fields are null until that has run.
 */
public class FundInquiryActivity extends ErrorTextActivity {
    CustomEditText nationalCodeInput;
    CustomButton acceptButton;
    /**
     * Holds the last submitted text, but inquireSejami gets the code as a parameter, and its
     * listener forwards that parameter rather than this field.
     */
    String nationalCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fund_inquiry;
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // Runs after the base class's initViews so that setup comes first, and it must run before
        // the listener below, which dereferences acceptButton.
        initViews();

        acceptButton.setOnClickListener(
                this::onAcceptClick
        );
    }

    void initViews() {
        nationalCodeInput = findViewById(R.id.editNationalCode_Inquiry);
        acceptButton = findViewById(R.id.btnAccept_Inquiry);
    }

    void submitNationalCode() {
        // The text is not trimmed, so input made only of spaces counts as non-empty and is sent as
        // typed.
        nationalCode = nationalCodeInput.getText().toString();
        if (!nationalCode.isEmpty()) {

            inquireSejami(nationalCode);

            // inquireSejami only starts the asynchronous call and its listener has captured its
            // own reference to the string, so clearing the field doesn't change the code forwarded
            // on success.
            nationalCodeInput.setText("");
        } else {
            Toast.makeText(getApplicationContext(), "لطفا کد ملی خود را وارد کنید", Toast.LENGTH_SHORT).show();
        }
    }

    private void inquireSejami(String nationalCode) {
        showProgressDialog();

        Service.getInstance().getSejami(this , nationalCode , new ApiResultListener() {
            public void onSejamiResult(IsSejami response , RootResponse root) {
                dismissProgressDialog();

                // The activity is passed explicitly to the static helper, which forwards to
                // navigateOrShowError on it.
                checkNationalCodeResult(FundInquiryActivity.this , response.getIsSejami() , nationalCode);

            }

            @Override
            public void onStatus(String cmd , Integer status , String serverMsg , String msgToShow) {
                handleWebServiceError(cmd, status, serverMsg, msgToShow, true);
            }

            @Override
            public void onResponse(Object response , RootResponse root) {
                // The service delivers an untyped Object, and it is cast to IsSejami here, so a
                // different response type would throw ClassCastException.
                onSejamiResult((IsSejami) response , root);
            }

            @Override
            public void onFailure(String responseSign , Throwable e) {
                handleWebServiceError(responseSign, e, true);
            }
        });

    }

    private void navigateOrShowError(boolean isSejami , String nationalCode) {
        if (isSejami) {
            Intent intent = new Intent(this, FundRegisterVerifyTelActivity.class);
            intent.putExtra("nationalCode", nationalCode);
            startActivity(intent);
        } else {
            // The sheet is built first and then shown, and no navigation happens on this branch.
            showMessageSheet("خطا", "کد ملی وارد شده در سجام ثبت نام نشده است", "تایید").show();
        }
    }

    /**
     * Builds the sheet without showing it. Any exception while filling it is caught, and the
     * dialog is still returned, so callers can always call show() on the result.
     */
    public BottomSheetDialog showMessageSheet(String message , String describe , String buttonTitle) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        try {
            String title = message;

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.bottom_dialog_show_message, null);

            mBottomSheetDialog.setContentView(layout);

            Window window = mBottomSheetDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // setContentView places the layout inside the sheet's own container, and that
            // container is made transparent along with the window.
            View view_parent = (View) layout.getParent();
            view_parent.setBackgroundColor(Color.TRANSPARENT);

            // Outside touches and the back key don't dismiss the sheet.
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
            mBottomSheetDialog.setCancelable(false);

            TextView txtTitle = layout.findViewById(R.id.noPermission_txtTitle);
            txtTitle.setText(title);

            TextView txtDescribe = layout.findViewById(R.id.noPermission_txtDescribtion);
            txtDescribe.setText(describe);

            Button btnOk = layout.findViewById(R.id.noPermission_btnOk);
            btnOk.setText(buttonTitle);
            // Whatever title the caller passes, the button opens FundLoginActivity.
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FundInquiryActivity.this , FundLoginActivity.class);
                    startActivity(intent);
                }
            });

        } catch (IllegalStateException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mBottomSheetDialog;
    }

    /**
     * A static entry point that only forwards to the instance method on the given activity.
     */
    static void checkNationalCodeResult(FundInquiryActivity fundInquiryActivity , boolean isSejami , String nationalCode) {
        fundInquiryActivity.navigateOrShowError(isSejami, nationalCode);

    }

    private void onAcceptClick(View view) {
        submitNationalCode();
    }
}

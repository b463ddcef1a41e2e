/*
 * Collects a national code, checks it with InputValidator, and asks the service to generate a
 * one-time password for it. On success it opens PazireVerifyTelActivity with that code. This
 * screen also finishes itself when a result with request code 3621 comes back OK.
 */
package ir.drasaza.hamrahcard.activity.pazire;

import app.util.InputValidator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonNull;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import base.BaseActivity2;

public class PazireRegisterTelActivity extends BaseActivity2 {
    EditText nationalCodeEdit;

    void onAcceptClicked(View view) {
        submit();
    }

    /**
     * Sends an empty string as the third argument alongside the national code. The progress dialog
     * is dismissed only on success; errors go to handleWebServiceError.
     */
    private void requestRegistration(String nationalCode) {
        showProgressDialog();
        Service.getInstance().generatePazireOtp(
                this,
                nationalCode,
                "",
                new ApiResultListener<JsonNull>() {
                    @Override
                    public void onSuccess(JsonNull data, RootResponse msg) {
                        dismissProgressDialog();
                        PazireVerifyTelActivity.start(
                                PazireRegisterTelActivity.this,
                                nationalCode);
                    }

                    @Override
                    public void onStatus(String type, Integer code, String message, String description) {
                        handleWebServiceError(type, code, message, description);
                    }

                    @Override
                    public void onFailure(String type, Throwable error) {
                        handleWebServiceError(type, error);
                    }
                });
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        nationalCodeEdit = findViewById(R.id.editNationalCode);
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.pazire_register_tel_activity, parent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3621) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    void submit() {
        String nationalCode = nationalCodeEdit.getText().toString();
        // When validation fails, nothing is sent and the screen stays as it is.
        if (!InputValidator.validateNationalCode(this, nationalCode)) {
            return;
        }
        requestRegistration(nationalCode);
    }
}

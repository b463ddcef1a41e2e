/*
 * Form that registers a utility bill from a bill id, typed or scanned, and a name. Accept runs
 * validateInput, then initTavanirBill. Its response triggers defineBill, and success from that
 * sets RESULT_OK and finishes, so the caller of start sees the result under request code 2134.
 * Scanning first asks for camera permission under code 101, then launches
 * BillBarcodeScannerActivity. The barcode result is read only under request code 6431. Errors and
 * failures from either call go to handleWebServiceError.
 */
package ir.drasaza.hamrahcard.activity;

import app.fund.ui.HeaderContentActivity;

import app.util.AppUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.bill.BillBarcodeScannerActivity;
import ir.drasaza.hamrahcard.models.entity.TavanirBill;
import ir.drasaza.hamrahcard.models.response.ResInitTavanir;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

public class TavanirAddBillActivity extends HeaderContentActivity {

    EditText billIdInput;
    EditText nameInput;

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        billIdInput = (EditText) findViewById(R.id.editBillId);
        nameInput = (EditText) findViewById(R.id.editName);

        findViewById(R.id.btnAccept).setOnClickListener(view -> onAcceptClicked(view));
        findViewById(R.id.tavanir_addBill_ll_scanBillId).setOnClickListener(view -> onScanClicked(view));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_add_bill_content, parent, false);
    }

    private void requestAddBill(String name, String id) {
        Service.getInstance().defineBill(this, name, id, new ApiResultListener() {
            @Override
            public void onStatus(String method, Integer status, String data, String additionalData) {
                handleWebServiceError(method, status, data, additionalData);
            }

            @Override
            public void onResponse(Object res, RootResponse rootResponse) {
                onBillResult((TavanirBill) res, rootResponse);
            }

            @Override
            public void onFailure(String method, Throwable t) {
                handleWebServiceError(method, t);
            }
        });
    }

    /**
     * The progress dialog opened in verifyBill is dismissed only here, after the second call
     * succeeds.
     */
    private void onBillResult(TavanirBill res, RootResponse rootResponse) {
        dismissProgressDialog();

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks the bill id before the name, so only the first problem is shown: "12345" is rejected
     * and "123456" passes.
     */
    void validateInput() {
        String billNo = billIdInput.getText().toString();
        String name = nameInput.getText().toString();

        if (!(billNo.length() >= 6)) {
            showMessageDialog(R.string.titleError, R.string.billNoMustBeAtLeast6CharsLong, true);
            return;
        }

        if (name.isEmpty()) {
            showMessageDialog(R.string.titleError, R.string.sejamFillName, true);
            return;
        }

        verifyBill(name, billNo);
    }

    private void verifyBill(String name, final String billId) {
        showProgressDialog();
        Service.getInstance().initTavanirBill(this, billId, new ApiResultListener() {
            @Override
            public void onStatus(String method, Integer status, String data, String additionalData) {
                handleWebServiceError(method, status, data, additionalData);
            }

            @Override
            public void onResponse(Object res, RootResponse rootResponse) {
                onInitResponse((ResInitTavanir) res, rootResponse, name, billId);
            }

            @Override
            public void onFailure(String method, Throwable t) {
                handleWebServiceError(method, t);
            }
        });
    }

    /**
     * The init response's content is not inspected; any successful response moves on to defining
     * the bill.
     */
    private void onInitResponse(ResInitTavanir res, RootResponse rootResponse, String name, String billId) {
        requestAddBill(name, billId);
    }

    @Override
    public View createHeaderView(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.merge_tavanir_header, parent, false);
    }

    private void onAcceptClicked(View view) {
        validateInput();
    }

    private void onScanClicked(View view) {
        startBarcodeScan();
    }

    private void startBarcodeScan() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
        else
            BillBarcodeScannerActivity.launch(TavanirAddBillActivity.this);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6431) {
            // A failed or cancelled scan only stores a message in AppUtils.dialogMessage and
            // returns without showing a dialog.
            if (resultCode != RESULT_OK) {
                AppUtils.dialogMessage = "اسکن موفقیت آمیز نبود";
                return;
            }

            final String barcode = data.getExtras().getString("barcode");
            if (barcode == null)
                showMessageDialog("", getString(R.string.noBarcodeFound), true);
            else
                billIdInput.setText(barcode);
        }
    }

    /**
     * The parameter of onRequestPermissionsResult has the same name, hence the this.requestCode
     * comparison there.
     */
    private final int requestCode = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == this.requestCode) {
            // An empty grantResults, as when the prompt is dismissed, is treated like a denial and
            // shows the camera notice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BillBarcodeScannerActivity.launch(TavanirAddBillActivity.this);
            } else {
                showMessageDialog("توجه!", " برای استفاده از این قابلیت صاپ نیاز به دسترسی به دوربین دارد", true);
            }
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TavanirAddBillActivity.class);
        activity.startActivityForResult(intent, 2134);
    }
}

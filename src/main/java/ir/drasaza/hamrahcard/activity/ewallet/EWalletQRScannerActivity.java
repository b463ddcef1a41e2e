/*
 * Scans QR codes and routes each one. After a non-empty result the scanner closes; codes starting
 * with a fixed https prefix open terminal payment step two, and every other code opens
 * wallet-to-wallet transfer step one. A button opens a dialog for typing a terminal code by hand
 * instead of scanning.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.client.android.DecodeFormatManager;

import app.bankcard.TerminalCodeDialogFragment;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseContentActivity;

import java.util.Collection;

public class EWalletQRScannerActivity extends BaseContentActivity {

    public static void start(Activity activity) {
        Intent i = new Intent(activity, EWalletQRScannerActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.wallet_terminal_barcode_scanner;
    }

    @Override
    protected Collection getDecodeFormats() {
        // Only QR formats are passed to the decoder.
        return DecodeFormatManager.QR_CODE_FORMATS;
    }

    @Override
    protected void onBarcodeResult(Bitmap mBitmap, String mString, String mType, String mScanResult) {
        super.onBarcodeResult(mBitmap, mString, mType, mScanResult);
        // Null or empty results are ignored and the scanner stays open.
        if (mScanResult != null && !mScanResult.isEmpty()) {
            // finish only schedules closing, so this activity still serves as the context for
            // starting the next screen.
            finish();
            if (mScanResult.startsWith("https://mabna.shaparak.ir"))
                openTerminalPayment(mScanResult);
            else
                openWalletTransfer(mScanResult);
        }
    }

    protected void openWalletTransfer(String scannedCode) {
        WalletToWalletTransferStep1Activity.launchWithQrString(this, scannedCode);
    }

    protected void openTerminalPayment(String scannedCode) {
        TerminalPaymentStep2Activity.startWithQrString(this, scannedCode);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // The button is wired once the base class reports its content ready, since it lives in
        // that content layout.
        findViewById(R.id.btnEnterCode).setOnClickListener((v) -> onEnterCodeClicked(v));
    }

    private void onEnterCodeClicked(View ignore) {
        showEnterCodeDialog();
    }

    void showEnterCodeDialog() {
        TerminalCodeDialogFragment dlg = TerminalCodeDialogFragment.newInstance();
        dlg.show(getSupportFragmentManager(), "");
        App.instance.logScreenEvent("terminal_insert_code");
    }

}

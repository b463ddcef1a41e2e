/*
 * Scans QR codes and routes the decoded text. Text that starts with the terminal-payment URL
 * prefix opens TerminalPaymentStep2Activity; any other non-empty text opens the wallet-to-wallet
 * transfer. Only QR formats are decoded. The scanner finishes before starting the next screen, so
 * pressing back skips it. The enter-code button, bound in QRScannerActivity_ViewBinding, opens a
 * dialog for typing a terminal code by hand and logs that screen event.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import app.bankcard.TerminalCodeDialogFragment;

import ir.drasaza.hamrahcard.activity.BaseContentActivity;

import java.util.Collection;

public class QRScannerActivity extends BaseContentActivity {
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, QRScannerActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void onBarcodeResult(Bitmap bitmap, String base64Image, String format, String text) {
    super.onBarcodeResult(bitmap, base64Image, format, text);

    // A null or empty result is ignored and the scanner stays open.
    if (text != null && !text.isEmpty()) {
      finish();

      if (text.startsWith("https://mabna.shaparak.ir")) {
        openTerminalPayment(text);
      } else {
        openWalletTransfer(text);
      }
    }
  }

  protected void openTerminalPayment(String text) {
    TerminalPaymentStep2Activity.startWithQrString(this, text);
  }

  protected void openWalletTransfer(String text) {
    WalletToWalletTransferStep1Activity.launchWithQrString(this, text);
  }

  @Override
  protected Collection<com.google.zxing.BarcodeFormat> getDecodeFormats() {
    return com.google.zxing.client.android.DecodeFormatManager.QR_CODE_FORMATS;
  }

  void onEnterCode() {
    TerminalCodeDialogFragment.newInstance().show(getSupportFragmentManager(), "");
    App.instance.logScreenEvent("terminal_insert_code");
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_qr_scanner_terminal_code;
  }
}

package ir.drasaza.hamrahcard.activity.ewallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseQRScannerActivity;
import ir.drasaza.hamrahcard.fragments.TerminalCodeDialogFragment;

import java.util.Collection;

public class QRScannerActivity extends BaseQRScannerActivity {
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, QRScannerActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void onQrResult(Bitmap bitmap, String format, String base64Image, String text) {
    super.onQrResult(bitmap, format, base64Image, text);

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
    TerminalPaymentStep2Activity.start(this, text);
  }

  protected void openWalletTransfer(String text) {
    WalletToWalletTransferStep1Activity.start(this, text);
  }

  @Override
  protected Collection<c.a.c.a_2> getBarcodeFormats() {
    return com.google.zxing.client.android.d_2.c_4;
  }

  void onEnterCode() {
    TerminalCodeDialogFragment.newInstance().show(getSupportFragmentManager(), "");
    App.analytics.logEvent("terminal_insert_code");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_qr_scanner_terminal_code;
  }
}

/*
 * Binds the QR code screen's views onto its activity without a binding superclass. The QR image,
 * amount field, hint text and two progress bars are stored on the target, and the create and share
 * buttons are each stored and wired to their click methods. unbind has no body, so calling it
 * leaves the target's fields and listeners as they are.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

public class EWalletMyQRCodeActivity_ViewBinding implements Unbinder {
  @UiThread
  public EWalletMyQRCodeActivity_ViewBinding(EWalletMyQRCodeActivity target, View source) {

    target.imgQrImage = Utils.findRequiredViewAsType(source, R.id.imgQrImage, "field 'imgQrImage'", ImageView.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'editAmount'", RialCurrencyHintText.class);
    target.textQrHint = Utils.findRequiredViewAsType(source, R.id.textQrHint, "field 'textQrHint'", TextView.class);
    // One local holds each button so that a single lookup by id serves both the cast into the
    // typed field and the attaching of the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btnCreate, "field 'createButton' and method 'clickCreateButton'");
    // castView checks that the found view is a Button and throws if the layout declares another
    // type, so createButton is never a mistyped view.
    target.createButton = Utils.castView(view, R.id.btnCreate, "field 'createButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click methods take no argument, so the clicked view p0 is not passed on.
        target.clickCreateButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'shareButton' and method 'clickShareButton'");
    target.shareButton = Utils.castView(view, R.id.btnShare, "field 'shareButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareButton();
      }
    });
    target.loading_1 = Utils.findRequiredViewAsType(source, R.id.loading_1, "field 'loading_1'", ProgressBar.class);
    target.loading_2 = Utils.findRequiredViewAsType(source, R.id.loading_2, "field 'loading_2'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}

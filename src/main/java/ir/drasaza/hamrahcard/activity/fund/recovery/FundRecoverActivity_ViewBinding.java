package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundRecoverActivity_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundRecoverActivity_ViewBinding(FundRecoverActivity target, View source) {
    super(target, source);

    // Both inputs are plain EditText fields. The logo views come from the parent binding, which
    // runs before these lookups.
    target.editTel = Utils.findRequiredViewAsType(source, R.id.edit_tel, "field 'editTel'", EditText.class);
    target.editNationalCode = Utils.findRequiredViewAsType(source, R.id.edit_national_code, "field 'editNationalCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }
}

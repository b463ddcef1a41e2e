package ir.drasaza.hamrahcard.activity.fund.recovery;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundLogoActivity_ViewBinding;

public class FundRecoverActivity_ViewBinding extends FundLogoActivity_ViewBinding {
  @UiThread
  public FundRecoverActivity_ViewBinding(FundRecoverActivity target, View source) {
    super(target, source);

    // Both inputs are plain EditText fields. The logo views come from the parent binding, which
    // runs before these lookups.
    target.editTel = c_2.e(source, R.id.edit_tel, "field 'editTel'", EditText.class);
    target.editNationalCode = c_2.e(source, R.id.edit_national_code, "field 'editNationalCode'", EditText.class);
    View view;
    view = c_2.d(source, R.id.btn_ok, "method 'onOk'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onOk();
      }
    });
  }
}

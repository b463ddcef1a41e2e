/*
 * Extends the user-input registration binding for the documents screen. The parent constructor
 * binds its fields first; then five image pickers are assigned to activity fields, and the ok
 * button's debounced click calls onOk. Each of the five ids is requested as an ImagePickerHint, so
 * the layout must supply that type for all of them.
 */
package ir.drasaza.hamrahcard.activity.fund.registerdocs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.ImagePickerHint;
import ir.drasaza.hamrahcard.activity.fund.registeruserinput.FundRegisterUserInputActivity_ViewBinding;

public class FundRegisterDocsActivity_ViewBinding extends FundRegisterUserInputActivity_ViewBinding {
  @UiThread
  public FundRegisterDocsActivity_ViewBinding(FundRegisterDocsActivity target, View source) {
    // Running the parent first means both the inherited inputs and the pickers are set by the time
    // onOk can fire.
    super(target, source);

    target.pickerShenasname = Utils.findRequiredViewAsType(source, R.id.picker_shenasname, "field 'pickerShenasname'", ImagePickerHint.class);
    target.pickerDescPage = Utils.findRequiredViewAsType(source, R.id.picker_desc_page, "field 'pickerDescPage'", ImagePickerHint.class);
    target.pickerImage = Utils.findRequiredViewAsType(source, R.id.picker_image, "field 'pickerImage'", ImagePickerHint.class);
    target.pickerNationalCard = Utils.findRequiredViewAsType(source, R.id.picker_national_card, "field 'pickerNationalCard'", ImagePickerHint.class);
    target.pickerSignInstance = Utils.findRequiredViewAsType(source, R.id.picker_sign_instance, "field 'pickerSignInstance'", ImagePickerHint.class);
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

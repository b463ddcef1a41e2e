package ir.drasaza.hamrahcard.activity.pazire;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds the user-info form. Lookups run in order and each can throw, so a failure partway leaves
 * earlier fields set on the target and later ones null.
 */
public class PazireUserInfoActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazireUserInfoActivity_ViewBinding(final PazireUserInfoActivity target, View source) {
    super(target, source);

    target.linInfoInput = Utils.findRequiredView(source, R.id.linInfoInput, "field 'linInfoInput'");
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", HintEditText.class);
    target.editFamily = Utils.findRequiredViewAsType(source, R.id.editFamily, "field 'editFamily'", HintEditText.class);
    target.editFatherName = Utils.findRequiredViewAsType(source, R.id.editFatherName, "field 'editFatherName'", HintEditText.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePickerHintText.class);
    target.editSheba = Utils.findRequiredViewAsType(source, R.id.editSheba, "field 'editSheba'", HintEditText.class);
    target.editEssentialTel = Utils.findRequiredViewAsType(source, R.id.editEssentialTel, "field 'editEssentialTel'", HintEditText.class);
    target.editPostalCode = Utils.findRequiredViewAsType(source, R.id.editPostalCode, "field 'editPostalCode'", HintEditText.class);
    target.linInfoView = Utils.findRequiredView(source, R.id.linInfoView, "field 'linInfoView'");
    target.smallListUserInfo = Utils.findRequiredViewAsType(source, R.id.smallListUserInfo, "field 'smallListUserInfo'", GeneralSmallList.class);
    target.fundSmallListNotRegistered = Utils.findRequiredViewAsType(source, R.id.fundSmallListNotRegistered, "field 'fundSmallListNotRegistered'", GeneralSmallList.class);
    // btnAcceptInfo is both stored on the target and wired to onAcceptInfo.
    View view = Utils.findRequiredView(source, R.id.btnAcceptInfo, "field 'btnAcceptInfo' and method 'onAcceptInfo'");
    target.btnAcceptInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAccept'");
    target.btnAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAccept();
      }
    });
    // The checkbox listeners are not debounced. Every state change, including one made by
    // setChecked from code, calls onCheckAccept with the new state.
    view = Utils.findRequiredView(source, R.id.checkAccept, "field 'checkAccept' and method 'onCheckAccept'");
    target.checkAccept = Utils.castView(view, R.id.checkAccept, "field 'checkAccept'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam re-checks that the sender is a CheckBox. Here it cannot fail, because this
        // listener is attached only to the view just cast to CheckBox.
        target.onCheckAccept(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckAccept", 0, CheckBox.class), isChecked);
      }
    });
    // Same pattern for checkRegister; setting this listener replaces any earlier
    // OnCheckedChangeListener on that view.
    view = Utils.findRequiredView(source, R.id.checkRegister, "field 'checkRegister' and method 'onCheckRegister'");
    target.checkRegister = Utils.castView(view, R.id.checkRegister, "field 'checkRegister'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckRegister(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckRegister", 0, CheckBox.class), isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtAgree, "method 'onAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAgreement();
      }
    });
    // checkRegisterTel shares onAgreement with txtAgree and is wired as a click, not a check
    // change, so it fires on every tap whatever its checked state.
    view = Utils.findRequiredView(source, R.id.checkRegisterTel, "method 'onAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAgreement();
      }
    });
    // Each agreement row routes to its own handler, separate from onCheckAccept and
    // onCheckRegister.
    view = Utils.findRequiredView(source, R.id.linAcceptAgreement, "method 'onLinAcceptAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLinAcceptAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.linRegisterAgreement, "method 'onRegisterAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterAgreement();
      }
    });
  }
}

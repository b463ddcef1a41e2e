/*
 * Binds the user-info form onto the activity: the input and view containers, seven entry fields,
 * the person info list and the unregistered fund list. It then wires two buttons, two checkboxes
 * and four agreement views to separate handlers on the target. Both buttons and both checkboxes
 * are also stored as fields. The two agreement texts and the two agreement rows only get click
 * routing. Each lookup is required, so a missing id aborts construction with the quoted field or
 * method name.
 */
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

public class PazireUserInfoActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public PazireUserInfoActivity_ViewBinding(final PazireUserInfoActivity target, View source) {
    super(target, source);

    // The two containers, linInfoInput here and linInfoView below, are bound as plain views, so
    // the activity can only treat them as View.
    target.infoInputLayout = Utils.findRequiredView(source, R.id.linInfoInput, "field 'linInfoInput'");
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", HintEditText.class);
    target.familyEdit = Utils.findRequiredViewAsType(source, R.id.editFamily, "field 'editFamily'", HintEditText.class);
    target.fatherNameEdit = Utils.findRequiredViewAsType(source, R.id.editFatherName, "field 'editFatherName'", HintEditText.class);
    // The birth date field is a DatePickerHintText rather than a text edit.
    target.birthDatePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePickerHintText.class);
    target.shebaEdit = Utils.findRequiredViewAsType(source, R.id.editSheba, "field 'editSheba'", HintEditText.class);
    target.essentialTelEdit = Utils.findRequiredViewAsType(source, R.id.editEssentialTel, "field 'editEssentialTel'", HintEditText.class);
    target.postalCodeEdit = Utils.findRequiredViewAsType(source, R.id.editPostalCode, "field 'editPostalCode'", HintEditText.class);
    target.infoViewLayout = Utils.findRequiredView(source, R.id.linInfoView, "field 'linInfoView'");
    // Two separate GeneralSmallList instances are bound: one for the person's info and one for
    // funds that are not registered.
    target.personInfoList = Utils.findRequiredViewAsType(source, R.id.smallListUserInfo, "field 'smallListUserInfo'", GeneralSmallList.class);
    target.unregisteredFundList = Utils.findRequiredViewAsType(source, R.id.fundSmallListNotRegistered, "field 'fundSmallListNotRegistered'", GeneralSmallList.class);
    // btnAcceptInfo is both stored on the target and wired to onAcceptInfoClick.
    View view = Utils.findRequiredView(source, R.id.btnAcceptInfo, "field 'btnAcceptInfo' and method 'onAcceptInfo'");
    target.acceptInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptInfoClick(clickedView);
      }
    });
    // btnAccept goes to onAcceptClick, a different handler from the onAcceptInfoClick that
    // btnAcceptInfo uses.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'onAccept'");
    target.acceptButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptClick(clickedView);
      }
    });
    // The checkbox listeners are not debounced. Every state change, including one made by
    // setChecked from code, calls onAcceptCheckChanged with the new state.
    view = Utils.findRequiredView(source, R.id.checkAccept, "field 'checkAccept' and method 'onCheckAccept'");
    // castView checks that the found view is a CheckBox and throws with the quoted name if it is
    // not. That check is what makes the CompoundButton cast on the next line succeed.
    target.acceptCheckBox = Utils.castView(view, R.id.checkAccept, "field 'checkAccept'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // castParam narrows the CompoundButton argument to CheckBox, so the handler receives the
        // checkbox itself together with its new checked state.
        target.onAcceptCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckAccept", 0, CheckBox.class), isChecked);
      }
    });
    // The register checkbox follows the same pattern as checkAccept, but reports to
    // onRegisterCheckChanged.
    view = Utils.findRequiredView(source, R.id.checkRegister, "field 'checkRegister' and method 'onCheckRegister'");
    target.registerCheckBox = Utils.castView(view, R.id.checkRegister, "field 'checkRegister'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRegisterCheckChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckRegister", 0, CheckBox.class), isChecked);
      }
    });
    // textAgreementAccept calls onAgreementAcceptClick, which is not the same handler that
    // textAgreementRegister calls below.
    view = Utils.findRequiredView(source, R.id.textAgreementAccept, "method 'onAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAgreementAcceptClick(clickedView);
      }
    });
    // textAgreementRegister opens the agreement too, like textAgreementAccept above.
    view = Utils.findRequiredView(source, R.id.textAgreementRegister, "method 'onAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAgreementClick(clickedView);
      }
    });
    // Each agreement row routes to its own handler, separate from onAcceptCheckChanged and
    // onRegisterCheckChanged.
    view = Utils.findRequiredView(source, R.id.linAcceptAgreement, "method 'onLinAcceptAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAcceptAgreementClick(clickedView);
      }
    });
    // linRegisterAgreement is the last view bound; it sends debounced clicks to
    // onRegisterAgreementClick.
    view = Utils.findRequiredView(source, R.id.linRegisterAgreement, "method 'onRegisterAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegisterAgreementClick(clickedView);
      }
    });
  }
}

/*
 * Fills ten required HintEditText fields of the personal-info form, covering name fields, identity
 * fields and address parts, from the inflated layout. No listeners are attached.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;

public class SejamUserInfoActivity_ViewBinding implements Unbinder {
    @UiThread
    public SejamUserInfoActivity_ViewBinding(SejamUserInfoActivity target, View source) {
        // Lookups run top to bottom and the first missing or wrongly typed view throws, so any
        // later fields stay unset.
        target.streetEdit = Utils.findRequiredViewAsType(source, R.id.edit_street, "field 'editStreet'", HintEditText.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", HintEditText.class);
        target.familyEdit = Utils.findRequiredViewAsType(source, R.id.edit_family, "field 'editFamily'", HintEditText.class);
        target.fatherNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_father_name, "field 'editFatherName'", HintEditText.class);
        target.shomareShenasnameEdit = Utils.findRequiredViewAsType(source, R.id.edit_shomare_shenasname, "field 'editShomareShenasname'", HintEditText.class);
        target.mahalSodurEdit = Utils.findRequiredViewAsType(source, R.id.edit_mahal_sodur, "field 'editMahalSodur'", HintEditText.class);
        target.birthPlaceEdit = Utils.findRequiredViewAsType(source, R.id.edit_birth_place, "field 'editBirthPlace'", HintEditText.class);
        target.alleyEdit = Utils.findRequiredViewAsType(source, R.id.edit_alley, "field 'editAlley'", HintEditText.class);
        // The quoted text is used only in the exception message and can differ from the field
        // name; here editNo is bound to pelakEdit.
        target.pelakEdit = Utils.findRequiredViewAsType(source, R.id.edit_no, "field 'editNo'", HintEditText.class);
        // edit_postal_code is also required by the job-info binding, so both layouts must give
        // that id a HintEditText.
        target.postalCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_postal_code, "field 'editPostalCode'", HintEditText.class);
    }

  @Override
  public void unbind() {
  }
}

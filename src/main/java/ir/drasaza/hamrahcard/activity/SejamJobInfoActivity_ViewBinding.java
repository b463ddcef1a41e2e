/*
 * Copies four required HintEditText fields (job description, address, postal code and email) from
 * the inflated layout into the activity; no click handlers are set.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;

public class SejamJobInfoActivity_ViewBinding implements Unbinder {
    @UiThread
    public SejamJobInfoActivity_ViewBinding(SejamJobInfoActivity target, View source) {
        // Each lookup throws IllegalStateException naming the quoted field when its id is absent
        // from the layout, so binding stops at the first missing view.
        target.jobDescEdit = Utils.findRequiredViewAsType(source, R.id.edit_job_desc, "field 'editJobDesc'", HintEditText.class);
        target.officeAddressEdit = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", HintEditText.class);
        target.postalCodeEdit = Utils.findRequiredViewAsType(source, R.id.edit_postal_code, "field 'editPostalCode'", HintEditText.class);
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", HintEditText.class);
    }

  @Override
  public void unbind() {
  }
}

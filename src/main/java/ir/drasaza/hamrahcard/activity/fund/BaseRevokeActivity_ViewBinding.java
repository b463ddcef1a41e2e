/*
 * Binds the revoke screen: the fund header binding runs first for percentView, then the required
 * smallList1 is stored for showRevokeInfo to fill.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class BaseRevokeActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public BaseRevokeActivity_ViewBinding(BaseRevokeActivity target, View source) {
    super(target, source);

    target.smallList1 = Utils.findRequiredViewAsType(source, R.id.smallList1, "field 'smallList1'", GeneralSmallList.class);
  }
}

/*
 * Extends the fund header binding, so percentView is bound first; it then stores the required
 * smallList1 that BaseFundInfo fills in refreshSummary.
 */
package ir.drasaza.hamrahcard.activity.fund;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;

public class BaseFundInfo_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public BaseFundInfo_ViewBinding(BaseFundInfo target, View source) {
    super(target, source);

    target.smallList1 = Utils.findRequiredViewAsType(source, R.id.smallList1, "field 'smallList1'", GeneralSmallList.class);
  }
}

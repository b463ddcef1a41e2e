/*
 * Builds a popup menu from a menu resource and sends each item click, with an object fixed when
 * the menu is built, to one listener. The static factories only construct the menu, so the caller
 * still has to call show(). Both named factories inflate the same main menu resource and differ
 * only in the object they attach.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.EWalletStatement;

public class ActionPopupMenu extends PopupMenu {

	private PopupItemListener listener;
	private Object menuData;

	public ActionPopupMenu (Context context, View view, int id, final Object data, PopupItemListener listener) {
		super(context, view);

		this.menuData = data;
		getMenuInflater().inflate(id, getMenu());
		this.listener = listener;

		setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick (MenuItem item) {
					if (ActionPopupMenu.this.listener != null) {
						// The listener gets the constructor's data argument captured by this
						// anonymous class, not the menuData field.
						ActionPopupMenu.this.listener.onItemSelected(ActionPopupMenu.this, item, data);
					}

					// Returning true for every item, even with no listener set, marks the click as
					// handled.
					return true;
				}
			});
	}

	public static ActionPopupMenu create (Activity activity, int id, final View view, Object passing, PopupItemListener listener) {
		return new ActionPopupMenu(activity, view, id, passing, listener);
	}

	public static ActionPopupMenu createMainMenu (Activity activity, final View view, PopupItemListener listener) {
		return create(activity, R.menu.main, view, null, listener);
	}

	public static PopupMenu createStatementMenu (Activity activity, View view, final EWalletStatement state, PopupItemListener listener) {
		return create(activity, R.menu.main, view, state, listener);
	}

	public static interface PopupItemListener {
		public void onItemSelected (PopupMenu menu, android.view.MenuItem item, Object passing);
	}
}

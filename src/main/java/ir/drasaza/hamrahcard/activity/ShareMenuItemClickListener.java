/*
 * Handles the two share items of the row popup menu in TransactionListActivity, keeping the row's
 * view, title, description and position from when the menu opened. The image item passes the row
 * view to the activity's receipt sharing, which may first ask for storage permission. The text
 * item builds a message and hands it to CommonUtils.shareText.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.CommonUtils;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.ModelTransaction;

class ShareMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final TransactionListActivity outer;
    final int val$position;
    final View val$view;
    final String val$title;
    final String val$description;
    ShareMenuItemClickListener(TransactionListActivity activity, View view, String title, String description, int position) {
        this.outer=activity;
        this.val$view =view;
        this.val$title =title;
        this.val$description =description;
        this.val$position=position;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.shareImage) {
             TransactionListActivity.shareReceipt(outer, val$view);
        } else if (item.getItemId() == R.id.shareText) {
            // The shareText resource is filled with title, description, then the time and date of
            // the transaction at the stored position in the adapter attached at click time, and a
            // download line is appended.
            String shareMessage =
                    App.instance.getString(
                                    R.string.shareText,
                                    val$title, val$description, ((ModelTransaction) TransactionListActivity.adapterOf(outer)
                                            .getTransactions()
                                            .get(val$position))
                                            .getTime(),
                            ((ModelTransaction) TransactionListActivity.adapterOf(outer).getTransactions().get(val$position)).getDate())
                            + "\n"
                            + " لینک دانلود اپلیکیشن صاپ:\n"
                            + " https://apps.example/download.html";
            CommonUtils.shareText(outer, shareMessage);
        }
        // Returns true for every item, so the click counts as handled even when neither id
        // matches.
        return true;
    }
}

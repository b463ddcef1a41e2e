/*
 * Shows a dialog with a title and one tappable text row per item, built in full inside the
 * constructor. Each row shows the item's toString text, aligned right with 10dp padding. A tap
 * passes that item object back to the listener. The dialog can be cancelled by the back button or
 * by a touch outside.
 */
package app.ui.list;

import app.util.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

public class ListDialog extends Dialog {
    /**
     * Read in the constructor, so changing it affects only dialogs created afterwards.
     */
    public static int theme = R.style.DialogTheme;
    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(Object obj);
    }

    public ListDialog(Context context, String title, List<?> items, ItemSelectListener listener) {
        super(context, theme);
        if (getWindow() != null) {
            // Colour 0 is fully transparent, so the window shows no default background behind the
            // layout.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Must come before setContentView; Android rejects window feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_dialog);
        this.listener = listener;
        ((TextView) findViewById(R.id.textTitle)).setText(title);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // items must be non-null; an empty list gives a dialog with only the title.
        addItems(items);
    }

    private void addItems(List<?> items) {
        // Rows are appended in list order under the holder in list_dialog.
        for (Object item : items) {
            View view = createItemView(item);
            ((LinearLayout) findViewById(R.id.linItemsHolder)).addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createItemView(final Object item) {
        TextIranSansRegular textView = new TextIranSansRegular(getContext());
        textView.setText(item.toString());
        textView.setGravity(Gravity.RIGHT);
        // The padding is converted from dp to pixels so it is the same physical size on any screen
        // density.
        int dp = CommonUtils.dpToPx(10);
        textView.setPadding(dp, dp, dp, dp);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog.this.selectItem(item);
            }
        });
        return textView;
    }

    private void selectItem(Object item) {
        // The listener is called without a null check, and the dialog stays open after a
        // selection.
        this.listener.onItemSelected(item);
    }

}

/*
 * Shows the entries of a string-array resource in a dialog through a SecondaryBottomSheetAdapter
 * and passes each selection, with the sheet, to a StringItemClickListener. It inflates the same
 * list layout and RecyclerView id as ListBottomSheet.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.adapters.SecondaryBottomSheetAdapter;

import ir.drasaza.hamrahcard.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListBottomSheet extends BottomSheetDialog {

    public StringListBottomSheet(Context context, Integer arrayResourceId, StringItemClickListener callback) {
        super(context);
        // Copied into an ArrayList because Arrays.asList gives a fixed-size view of the array, so
        // the adapter gets a list that can grow or shrink.
        List items = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayResourceId)));
        this.itemListener = callback;
        setupList(items);
    }

    public interface StringItemType {

    }

    public interface StringSelection {
    }

    public interface StringItemClickListener {
        public abstract void onItemClick(StringListBottomSheet sheet, Object item, Integer position);
    }

    private StringItemClickListener itemListener;

    private void setupList(List items) {
        setContentView(R.layout.list_bottom_sheet);
        recyclerView = findViewById(R.id.chargeAmount_rv);
        recyclerView.setAdapter(new SecondaryBottomSheetAdapter(items) {
            @Override
            protected void onSecondaryItemSelected(Object item, Integer position) {
                if (itemListener != null) {
                    itemListener.onItemClick(StringListBottomSheet.this, item, position);
                }
            }
        });
    }

    private RecyclerView recyclerView;
}

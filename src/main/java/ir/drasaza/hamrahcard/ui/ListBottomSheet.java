/*
 * Shows a list of arbitrary items in a dialog through a BottomSheetListAdapter and forwards each
 * selection, with the sheet itself, to a ListItemClickListener. The adapter is created once in the
 * constructor and reused afterwards: setItems swaps its data and setChoiceMode hands it a
 * selection callback.
 */
package ir.drasaza.hamrahcard.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.adapters.BottomSheetListAdapter;

import ir.drasaza.hamrahcard.R;

import java.util.List;

public class ListBottomSheet extends BottomSheetDialog {

    public interface ListItemType {
    }

    public interface ListSelection {
    }


    public interface ListItemClickListener {
        public abstract void onItemClick(ListBottomSheet sheet, Object item, Integer position);
    }

    private ListItemClickListener itemListener;

    public ListBottomSheet(Context context, List items, ListItemClickListener callback) {
        super(context);
        this.itemListener = callback;
        setupList(items);
    }


    private RecyclerView recyclerView;

    /**
     * Casts the adapter installed by setupList; this holds for the whole life of the sheet because
     * the constructor always installs it.
     */
    private BottomSheetListAdapter getAdapter() {
        return (BottomSheetListAdapter) recyclerView.getAdapter();
    }

    private void setupList(List items) {
        setContentView(R.layout.list_bottom_sheet);
        recyclerView = findViewById(R.id.chargeAmount_rv);
        recyclerView.setAdapter(new BottomSheetListAdapter(items) {
            @Override
            protected void onItemSelected(Object item, Integer position) {
                if (itemListener != null) {
                    itemListener.onItemClick(ListBottomSheet.this, item, position);
                }
            }
        });
    }

    public List getItems() {
        return getAdapter().getItems();
    }

    public void setChoiceMode(ListSelection choiceMode) {
        getAdapter().setBottomSheetCallback(choiceMode);
    }

    public void setItems(List items) {
        getAdapter().setItems(items);
        // Needed so the RecyclerView redraws with the replaced data.
        getAdapter().notifyDataSetChanged();
    }

}

/*
 * Finds the fragment's list view and its empty-list text in an inflated layout and assigns them to
 * the fragment's fields; Butter Knife throws if either view is missing.
 */
package ir.drasaza.hamrahcard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import ir.drasaza.hamrahcard.R;

public class TransactionsFragment_ViewBinding implements Unbinder {
    @UiThread
    public TransactionsFragment_ViewBinding(TransactionsFragment fragment, View source) {
        // The quoted field name is used only in the error message raised when the id is not found.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.textNoTransaction = Utils.findRequiredViewAsType(source, R.id.textNoTransaction, "field 'textNoTransaction'", TextView.class);
    }

    @Override
    public void unbind() {
        // No reference to the target is kept, so there is nothing to release.
    }

}

/*
 * Shows a full-height bottom sheet listing the given items through a ColorsHelpAdapter in a
 * vertical RecyclerView, with a cancel row that dismisses it. The two-argument constructor hands
 * the layout resource to the superclass. Once the superclass reports the content view through
 * onContentViewCreated, the views are looked up, the cancel click is wired to this object, and the
 * list is filled. The view and adapter fields start null and their getters throw until they are
 * set, so bindViews must run before setupListeners and setupRecycler.
 */
package app.colors.help;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ColorsHelpAdapter;
import app.bottomsheet.FullHeightBottomSheetDialog;

import ir.drasaza.hamrahcard.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorsHelpDialog extends FullHeightBottomSheetDialog implements View.OnClickListener {

    /**
     * Supplies the adapter's activity; it stays null when the no-argument constructor is used.
     */
    private final AppCompatActivity activity2;
    /**
     * Passed unchanged to the adapter; it is null with the no-argument constructor.
     */
    private final List items;

    /**
     * The three fields below are filled in onContentViewCreated; read them through the getters,
     * which throw instead of returning null.
     */
    public LinearLayout cancelLayout;
    public ColorsHelpAdapter adapter;
    public RecyclerView recyclerData;

    public static final Companion companion = new Companion(null);

    /**
     * Used by the framework when it recreates the sheet (rotation, process restore); the sheet
     * then closes.
     */
    public ColorsHelpDialog() {
        this.activity2 = null;
        this.items = null;
    }

    public ColorsHelpDialog(AppCompatActivity activity, List items) {
        super(activity, R.layout.fragment_colors_help_dialog_list_dialog);
        this.activity2 = activity;
        this.items = items;
    }

    private final void bindViews(View view) {
        this.setCancelLayout((LinearLayout) view.findViewById(R.id.layoutCancel));
        this.setRecyclerData((RecyclerView) view.findViewById(R.id.recyclerData));
    }

    private final void setupRecycler() {
        // Builds a fresh adapter from the stored activity and items each time the content view is
        // created.
        this.setAdapter(new ColorsHelpAdapter(this.activity2, this.items));
        RecyclerView view = this.getRecyclerData();
        view.setAdapter(this.getAdapter());
        // The layout manager takes its context from requireActivity, not from the stored activity.
        view.setLayoutManager((androidx.recyclerview.widget.RecyclerView.LayoutManager) (new LinearLayoutManager(this.requireActivity())));
        // Declares that adapter changes do not resize the RecyclerView, which lets it skip a full
        // relayout on item updates.
        view.setHasFixedSize(true);
    }

    private final void setupListeners() {
        this.getCancelLayout().setOnClickListener(this);
    }

    public final LinearLayout getCancelLayout() {
        LinearLayout layout = this.cancelLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutCancel");
        }

        return layout;
    }

    public final ColorsHelpAdapter getAdapter() {
        ColorsHelpAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }
        return currentAdapter;
    }

    public final RecyclerView getRecyclerData() {
        RecyclerView recycler = this.recyclerData;
        if (recycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerData");
        }
        return recycler;
    }

    public final void setCancelLayout(LinearLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        this.cancelLayout = layout;
    }

    public final void setAdapter(ColorsHelpAdapter newAdapter) {
        Intrinsics.checkNotNullParameter(newAdapter, "<set-?>");
        this.adapter = newAdapter;
    }

    public final void setRecyclerData(RecyclerView recycler) {
        Intrinsics.checkNotNullParameter(recycler, "<set-?>");
        this.recyclerData = recycler;
    }

    @Override
    public void onClick(View v) {
        // Stays null for a null view, so the comparison below fails and nothing is dismissed.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        int cancelId = R.id.layoutCancel;
        if (id != null && id == cancelId) {
            this.dismissDialog();
        }
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The superclass handles the view first, before any views are looked up in it.
        super.onContentViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.setupListeners();
        this.setupRecycler();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}

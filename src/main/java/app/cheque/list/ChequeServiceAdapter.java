/*
 * Shows a list of cheque service entries in a RecyclerView, each row with an image, a title and a
 * description, and reports taps to a listener the caller supplies. onCreateViewHolder inflates a
 * row, and onBindViewHolder forwards through bindItem to ChequeViewHolder.bind, which reads the
 * entry at that position from the shared list and fills the row. A null list counts as zero rows,
 * and a null entry shows a placeholder image and dashes.
 */
package app.cheque.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResChequeServices;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

import java.util.List;

import image.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

public final class ChequeServiceAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * Raw list whose entries bind casts to ResChequeServices; it may be null, and getItemCount
     * then reports 0.
     */
    private final List items;
    /**
     * May be null, in which case taps are ignored.
     */
    private final ActionListener listener;

    public interface ActionListener {
        void onAction(String actionType);
    }

    public ChequeServiceAdapter(Context context, List items, ActionListener actionListener) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.context = context;
        this.items = items;
        this.listener = actionListener;
    }

    public final class ChequeViewHolder extends RecyclerView.ViewHolder {
        public ChequeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        /**
         * Sends the tapped entry's action type to the listener, or null when the row was bound to
         * a null entry.
         */
        private static final void handleClick(ChequeServiceAdapter chequeServiceAdapter, ResChequeServices resChequeServices, View view) {
            ActionListener actionListener = chequeServiceAdapter.listener;
            if (actionListener != null) {
                actionListener.onAction(resChequeServices != null ? resChequeServices.getActionType() : null);
            }
        }

        public final void bind(int position) {
            ResChequeServices resChequeServices;
            List list = ChequeServiceAdapter.this.items;
            if (list != null) {
                resChequeServices = (ResChequeServices) list.get(position);
            } else {
                resChequeServices = null;
            }
            if (resChequeServices != null) {
                ChequeServiceAdapter chequeServiceAdapter = ChequeServiceAdapter.this;
                // The image address is a fixed prefix joined directly to the image name, so the
                // name must carry any separator the path needs.
                new ImageLoader(chequeServiceAdapter.context).load("https://cdn.example" + resChequeServices.getImageName(), (ImageView) this.itemView.findViewById(R.id.iv));
                ((TextIranSansMedium) this.itemView.findViewById(R.id.tvTitle)).setText(resChequeServices.getTitle());
                ((TextIranSansMedium) this.itemView.findViewById(R.id.tvDescription)).setText(resChequeServices.getDescription());
            } else {
                // Null entry: shows a bundled placeholder drawable and "-" in both text fields.
                ChequeServiceAdapter chequeServiceAdapter = ChequeServiceAdapter.this;
                new ImageLoader(chequeServiceAdapter.context).loadDrawable(R.drawable.ic_baseline_image_24, (ImageView) this.itemView.findViewById(R.id.iv));
                ((TextIranSansMedium) this.itemView.findViewById(R.id.tvTitle)).setText("-");
                ((TextIranSansMedium) this.itemView.findViewById(R.id.tvDescription)).setText("-");
            }
            View view = this.itemView;
            // The listener is set again on every bind, so a recycled row reports the entry it now
            // shows rather than the one it was first bound to.
            view.setOnClickListener(clicked -> handleClick(ChequeServiceAdapter.this, resChequeServices, clicked));
        }
    }

    public void bindItem(ChequeViewHolder chequeViewHolder, int position) {
        Intrinsics.checkNotNullParameter(chequeViewHolder, "holder");
        chequeViewHolder.bind(position);
    }

    @Override
    public ChequeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the root's layout params are kept.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_main_braravel, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new ChequeViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to ChequeViewHolder holds.
        bindItem((ChequeViewHolder) viewHolder, position);
    }
}

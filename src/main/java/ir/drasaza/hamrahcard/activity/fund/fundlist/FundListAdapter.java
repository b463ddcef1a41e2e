/*
 * Shows fund entries as clickable rows, each with a title and a remote icon. Lists enter through
 * submitList and go to an AsyncListDiffer, which diffs them with FundItemDiffCallback and updates
 * this adapter. The item count and each bind read the differ's current list. Every row holder gets
 * the listener passed to the constructor and reports the bound item when its row is tapped.
 */
package ir.drasaza.hamrahcard.activity.fund.fundlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

import image.ImageLoader;

import java.util.List;

public final class FundListAdapter
        extends RecyclerView.Adapter {

    public interface FundClickListener {
        void onFundClick(ResFundListItem item);
    }

    private final FundClickListener listener;

    /**
     * Built with the raw type because FundItemDiffCallback extends the raw ItemCallback. Passing
     * this lets the differ send its change notifications straight to the adapter.
     */
    @SuppressWarnings("unchecked")
    private final AsyncListDiffer<ResFundListItem> differ =
            new AsyncListDiffer(this, new FundItemDiffCallback());

    public FundListAdapter(@NonNull FundClickListener interaction) {
        super();
        this.listener = interaction;
    }

    /**
     * Replaces the displayed list of funds.
     */
    public void submitList(@NonNull List<ResFundListItem> list) {
        differ.submitList(list);
    }

    @Override
    public int getItemCount() {
        // Reflects the last list the differ has committed, not one still being diffed, so it is
        // zero until the first submission is applied.
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only FundViewHolder, so this check always passes here.
        if (holder instanceof FundViewHolder) {
            ((FundViewHolder) holder).bind(differ.getCurrentList().get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // attaching it to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fund_item, parent, false);
        Context context = parent.getContext();
        return new FundViewHolder(context,v,listener);
    }

    public static final class FundViewHolder
            extends RecyclerView.ViewHolder {

        private final View itemView;
        private final Context context;
        private final FundClickListener listener;

        public FundViewHolder(@NonNull Context context,
                              @NonNull View itemView,
                              @NonNull FundClickListener interaction) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;
            this.listener = interaction;
        }

        public void bind(@NonNull ResFundListItem item) {

            // The listener is replaced on every bind, so a recycled row reports the item it shows
            // now.
            itemView.setOnClickListener(v -> listener.onFundClick(item));

            CustomTextView title =
                    itemView.findViewById(R.id.textTitle);
            title.setText(item.getTitle());

            /* ---------- Build icon URL ---------- */
            String url = "https://images.example/images/fund/"
                    +item.getFundCode()+"-black.png";

            // The icon address depends only on the fund code, and a new ImageLoader is created on
            // each bind.
            ImageView ImgBanner =
                    itemView.findViewById(R.id.imgIcon);
            ImageLoader j = new ImageLoader(itemView.getContext());
            j.load(url,ImgBanner);
        }
    }
}

/*
 * Shows ResFundListItem entries as selectable rows and reports taps through FundInteraction. The
 * adapter keeps one selectedPosition, which each FundViewHolder reads through its enclosing
 * adapter. bind styles a row as selected when its position equals that value, and a tap moves the
 * selection, asks for the old and new rows to be redrawn, then calls onFundSelected. Each row also
 * loads a fund icon whose variant depends on whether the user is registered, and shows the title
 * and fund type.
 */
package app.fund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import image.ImageLoader;

import extensions.ViewExtensionsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FundListAdapter extends ListAdapter<ResFundListItem, RecyclerView.ViewHolder> {
    /**
     * Handed to each FundViewHolder at creation; it receives the chosen item and its adapter
     * position.
     */
    private final FundInteraction interaction;
    /**
     * Kotlin function type; the constructor sets a handler that returns Unit without acting on its
     * argument.
     */
    private Function1 itemClickListener;
    /**
     * Adapter position of the highlighted row; the int default of 0 selects the first row until a
     * tap changes it.
     */
    private int selectedPosition;

    public interface FundInteraction {
        void onFundSelected(ResFundListItem resFundListItem, int i);
    }

    public FundListAdapter(FundInteraction interaction) {
        super(FundItemDiffCallback.INSTANCE);
        Intrinsics.checkNotNullParameter(interaction, "interaction");
        this.interaction = interaction;
        // The lambda casts its argument to String, so passing any other type throws
        // ClassCastException.
        this.itemClickListener = given -> toUnit((String) given);
    }

    private static final Unit toUnit(String s) {
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        return Unit.INSTANCE;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void bindItem(FundViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        // The position is passed along so bind can compare it with selectedPosition and capture it
        // for the click handler.
        holder.bind((ResFundListItem) item, position);
    }

    @Override
    public FundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        // Every holder gets the same interaction the adapter was built with.
        return new FundViewHolder(inflate, this.interaction);
    }

    public final void setSelectedPosition(int i) {
        // Only stores the value; the rows redraw only when notifyItemChanged is called as well, as
        // handleClick does.
        this.selectedPosition = i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FundViewHolder.
        bindItem((FundViewHolder) holder, position);
    }

    /**
     * Both checks compare the whole ResFundListItem with Intrinsics.areEqual, so item identity and content are
     * judged the same way.
     */
    public static final class FundItemDiffCallback extends DiffUtil.ItemCallback {
        public static final FundItemDiffCallback INSTANCE = new FundItemDiffCallback();

        private FundItemDiffCallback() {
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            // With equality used as identity, a changed field makes DiffUtil treat the row as
            // replaced, not updated.
            return isSameItem((ResFundListItem) oldItem, (ResFundListItem) newItem);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return isSameContent((ResFundListItem) oldItem, (ResFundListItem) newItem);
        }

        public boolean isSameItem(ResFundListItem oldItem, ResFundListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        public boolean isSameContent(ResFundListItem oldItem, ResFundListItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    /**
     * Not static, so each holder reads selectedPosition from the adapter that created it.
     */
    public final class FundViewHolder extends RecyclerView.ViewHolder {
        private final FundInteraction interaction;

        public FundViewHolder(View view, FundInteraction fundInteraction) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(fundInteraction, "interaction");
            this.interaction = fundInteraction;
        }

        // Moves the selection to the clicked item, redraws both items and reports the selection.
        private static final Unit handleClick(FundListAdapter fundListAdapter, int i, FundViewHolder fundViewHolder, ResFundListItem resFundListItem) {
            // The old position is read before it is overwritten so both rows can be redrawn.
            // Moving from 2 to 5 notifies 2, which loses the highlight, and then 5, which gains
            // it. A tap on the row that is already selected notifies it twice.
            int i2 = fundListAdapter.getSelectedPosition();
            fundListAdapter.setSelectedPosition(i);
            fundListAdapter.notifyItemChanged(i2);
            fundListAdapter.notifyItemChanged(i);
            // The listener is called after selectedPosition is stored, so it already sees the new
            // value.
            fundViewHolder.interaction.onFundSelected(resFundListItem, i);
            return Unit.INSTANCE;
        }

        public final void bind(ResFundListItem resFundListItem, int i) {
            Intrinsics.checkNotNullParameter(resFundListItem, "item");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // The handler captures this bind's position and item, so a holder rebound to another
            // row gets a new listener with the new values.
            ViewExtensionsKt.setOnSafeClickListener(itemView, () -> handleClick(FundListAdapter.this, i, this, resFundListItem));
            if (FundListAdapter.this.getSelectedPosition() == i) {
                ((ConstraintLayout) itemView.findViewById(R.id.root_item)).setBackgroundResource(R.drawable.bg_fund_item);
                // Positions 0 and 3 show only one side image. Both images are made visible, then
                // position 0 hides the right one and position 3 hides the left one. Other selected
                // positions keep both.
                if (i == 0 || i == 3) {
                    ((AppCompatImageView) itemView.findViewById(R.id.iv_left_side)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) itemView.findViewById(R.id.iv_right_side)).setVisibility(View.VISIBLE);
                    if (i == 0) {
                        ((AppCompatImageView) itemView.findViewById(R.id.iv_right_side)).setVisibility(View.INVISIBLE);
                    } else {
                        ((AppCompatImageView) itemView.findViewById(R.id.iv_left_side)).setVisibility(View.INVISIBLE);
                    }
                } else {
                    ((AppCompatImageView) itemView.findViewById(R.id.iv_left_side)).setVisibility(View.VISIBLE);
                    ((AppCompatImageView) itemView.findViewById(R.id.iv_right_side)).setVisibility(View.VISIBLE);
                }
            } else {
                ((ConstraintLayout) itemView.findViewById(R.id.root_item)).setBackgroundResource(0);
                ((AppCompatImageView) itemView.findViewById(R.id.iv_left_side)).setVisibility(View.INVISIBLE);
                ((AppCompatImageView) itemView.findViewById(R.id.iv_right_side)).setVisibility(View.INVISIBLE);
            }
            // areEqual with Boolean.TRUE treats null as not registered, which selects the grey
            // icon.
            if (Intrinsics.areEqual(resFundListItem.isUserRegistered(), Boolean.TRUE)) {
                // The icon address is a fixed prefix, then the fund code, then a colour suffix.
                // For fund code F with a registered user it ends in F-green.png. A new ImageLoader
                // is created on every bind.
                new ImageLoader(itemView.getContext()).load("https://cdn.bank.example/images/fund/" + resFundListItem.getFundCode() + "-green.png", (ImageView) itemView.findViewById(R.id.ic_fund_item));
            } else {
                new ImageLoader(itemView.getContext()).load("https://cdn.bank.example/images/fund/" + resFundListItem.getFundCode() + "-grey.png", (ImageView) itemView.findViewById(R.id.ic_fund_item));
            }
            ((TextView) itemView.findViewById(R.id.fund_title)).setText(resFundListItem.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_fund_type)).setText(resFundListItem.getFundType());
        }
    }
}

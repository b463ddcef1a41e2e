/*
 * Tells a RecyclerView list differ whether two fund entries are the same fund and whether their
 * shown content changed. Both answers come from comparing fund codes: the overridden callbacks
 * take untyped items, cast them and pass them to the typed helpers.
 */
package ir.drasaza.hamrahcard.activity.fund.fundlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import ir.drasaza.hamrahcard.models.response.ResFundListItem;

import java.util.Objects;

/**
 * Both checks cast both arguments to ResFundListItem, so submitted lists must hold only that type.
 */
public final class FundItemDiffCallback
        extends DiffUtil.ItemCallback {

    FundItemDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((ResFundListItem) oldItem, (ResFundListItem) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((ResFundListItem) oldItem, (ResFundListItem) newItem);
    }

    public boolean isSameItem(@NonNull ResFundListItem oldItem,
                                   @NonNull ResFundListItem newItem) {

        // Objects.equals counts two null codes as equal, so two items that both lack a code match
        // each other.
        return Objects.equals(
                oldItem.getFundCode(),
                newItem.getFundCode());
    }

    public boolean isSameContent(
            @NonNull ResFundListItem oldItem,
            @NonNull ResFundListItem newItem) {

        // Uses the same fund-code test as isSameItem and compares no other field, so content
        // counts as unchanged whenever the codes match.
        return Objects.equals(oldItem.getFundCode(),
                newItem.getFundCode());
    }
}

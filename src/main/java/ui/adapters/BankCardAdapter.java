/*
 * Shows bank cards in a RecyclerView, one row per item of the given list, each row carrying the
 * same bank logo. For each bind, a new background thread looks up the stored account entry for the
 * card's number in the local database. Back on the UI thread, the row is filled as active (stored
 * card and account numbers, active state text in the secondary color) or as inactive (the item's
 * card number, a not-set account label, gray state). Both kinds of row send clicks to
 * OnBankActionListener, with either the stored account details or an empty account and false
 * flags.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.models.response.BankCardItem;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class BankCardAdapter extends RecyclerView.Adapter {
    private final AppCompatActivity activity;
    /**
     * Raw list whose elements are cast to BankCardItem at bind time; it may be null, which gives
     * zero rows.
     */
    private final List banks;
    /**
     * Queried only from the worker threads started in bindViewHolder, never on the UI thread.
     */
    private final AppDatabase database;
    private final OnBankActionListener listener;

    public interface OnBankActionListener {
        /**
         * For a card with no stored entry, accountNumber is "" and both flags are false; otherwise
         * they come from the stored DBBankEntity.
         */
        void onBankAction(View v, int position, BankCardItem card, String accountNumber, boolean isActive, boolean isShowNotif);
    }

    /**
     * Caches the child views of bank_item once per holder; layoutData is looked up but has no
     * getter.
     */
    public static final class BankViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layoutData;
        private AppCompatImageView bankImage;
        private TextIranSansRegular cardNumberView, accountNumberView, stateView;

        public BankViewHolder(View view) {
            super(view);
            this.layoutData = view.findViewById(R.id.layoutData);
            this.bankImage = view.findViewById(R.id.img_bank);
            this.cardNumberView = view.findViewById(R.id.card_number);
            this.accountNumberView = view.findViewById(R.id.account_number);
            this.stateView = view.findViewById(R.id.state);
        }

        public final TextIranSansRegular getAccountNumberView() {
            return this.accountNumberView;
        }

        public final TextIranSansRegular getCardNumberView() {
            return this.cardNumberView;
        }

        public final AppCompatImageView getBankImage() {
            return this.bankImage;
        }

        public final TextIranSansRegular getStateView() {
            return this.stateView;
        }
    }

    /**
     * banks is the one argument not checked for null, because a null list is treated as empty.
     */
    public BankCardAdapter(AppCompatActivity activity, List banks, AppDatabase db, OnBankActionListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(db, "appDatabase");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.activity = activity;
        this.banks = banks;
        this.database = db;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BankViewHolder instances.
        bindViewHolder((BankViewHolder) holder, position);
    }

    public void bindViewHolder(BankViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            List bankList = this.banks;
            // With a null list getItemCount is 0, so binding does not normally reach here; an
            // out-of-range position throws and is caught below.
            final BankCardItem bankCard = bankList != null ? (BankCardItem) bankList.get(position) : null;

            // Looks up the stored account for this card off the main thread, then fills the row on the UI thread
            // only if the holder has not been bound again since.
            final Object bindToken = new Object();
            // The tags are compared by reference, and each bind creates a fresh Object, so only
            // the most recent bind's callback matches the tag.
            holder.itemView.setTag(bindToken);
            new Thread() {
                @Override
                public void run() {
                    // String.valueOf turns a null card number into the text "null", which is then
                    // used as the lookup key.
                    final DBBankEntity bank = database.getDBDao().getBankEntityByCardNumber(String.valueOf(bankCard != null ? bankCard.getCardNumber() : null));

                    // A found entry means the card has a stored account, so the row is shown as
                    // active; no entry selects the inactive layout.
                    if (bank != null) {
                        activity.runOnUiThread(() -> {
                            if (holder.itemView.getTag() == bindToken) bindActiveBank(holder, bank, BankCardAdapter.this, position, bankCard);
                        });
                    } else {
                        activity.runOnUiThread(() -> {
                            if (holder.itemView.getTag() == bindToken) bindInactiveBank(holder, bankCard, BankCardAdapter.this, position);
                        });
                    }
                }

                private void bindActiveBank(BankViewHolder holder, final DBBankEntity bank, BankCardAdapter adapter, final int itemPosition, final BankCardItem bankCard) {
                    // Each label is a fixed Unicode prefix followed by the value from the stored
                    // entity, not from the list item.
                    holder.getCardNumberView().setText("\u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u062a: " + bank.getCardNumber());
                    holder.getAccountNumberView().setText("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628: " + bank.getAccountNumber());
                    holder.getStateView().setText(activity.getString(R.string.faal));
                    holder.getStateView().setTextColor(ContextCompat.getColor(activity, R.color.secondary_500));

                    // The lambda captures the position and entities of this bind, and it replaces
                    // any listener set by an earlier bind of this holder.
                    holder.itemView.setOnClickListener((view -> onActiveBankClicked(BankCardAdapter.this, itemPosition, bankCard, bank, view)));
                }
                private void onActiveBankClicked(BankCardAdapter adapter, final int itemPosition, final BankCardItem card, final DBBankEntity bank, View view) {
                    Intrinsics.checkNotNull(view);
                    // Forwards the stored account number and the entity's own active and
                    // notification flags.
                    listener.onBankAction(view, itemPosition, card, bank.getAccountNumber(), bank.isActive(), bank.isShowNotif());
                }

                private void bindInactiveBank(BankViewHolder holder, BankCardItem bankCard, BankCardAdapter adapter, final int position) {
                    // A null bankCard is concatenated as the text "null".
                    holder.getCardNumberView().setText("\u0634\u0645\u0627\u0631\u0647 \u06a9\u0627\u0631\u062a: " + (bankCard != null ? bankCard.getCardNumber() : null));
                    holder.getAccountNumberView().setText("\u0634\u0645\u0627\u0631\u0647 \u062d\u0633\u0627\u0628: " + activity.getString(R.string.account_number_not_set));
                    holder.getStateView().setText(activity.getString(R.string.ghaire_faal));
                    holder.getStateView().setTextColor(ContextCompat.getColor(activity, R.color.gray_200));

                    holder.itemView.setOnClickListener((view -> onInactiveBankClicked(BankCardAdapter.this, position, bankCard, view)));
                }
                private void onInactiveBankClicked(BankCardAdapter adapter, final int itemPosition, final BankCardItem card, View view) {
                    Intrinsics.checkNotNull(view);
                    // The empty account number and false flags are how the listener tells an
                    // unlinked card from a stored one.
                    listener.onBankAction(view, itemPosition, card, "", false, false);
                }

            }.start();

            // Set synchronously, independent of the lookup thread, and always with the same
            // drawable whatever the card's bank.
            holder.getBankImage().setVisibility(View.VISIBLE);
            Object imageLoadResponse = Glide.with(this.activity).load(R.drawable.saderat_logo_only).into(holder.getBankImage());
            // Throws if Glide returned null; the outer catch then logs the error.
            Intrinsics.checkNotNull(imageLoadResponse);
        } catch (Exception e) {
            // Any failure in this bind is printed and swallowed, leaving the row with whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new BankViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        List bankList = this.banks;
        return bankList != null ? bankList.size() : 0;
    }
}

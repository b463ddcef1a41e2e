/*
 * Binds the user's saved bank cards into a RecyclerView where each row can be dragged, expanded
 * into a manage panel, edited or deleted. Rows read from the cards list passed in, but a drag
 * reports the card number from AppUtils.creditCardList, so both lists must hold cards in the same
 * order. Which row shows its manage panel is kept in selectedCardNumber, shared by all holders;
 * click handlers change it and call notifyDataSetChanged so every row rebinds against it. Swaps
 * and deletions are handed to CardActionListener rather than applied here, and dragging starts
 * through DragStarter on touch down.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import listeners.CardActionListener;
import listeners.DragStarter;
import listeners.ItemTouchAdapter;
import app.util.AppUtils;
import app.util.LogUtil;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.EditCardActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {

    androidx.appcompat.app.AppCompatActivity activity;
    List cards;
    /**
     * Receives the holder whose drag should start when a row is touched.
     */
    private final DragStarter dragStarter;
    private int fromPosition = -1;
    private int toPosition = -1;
    /**
     * Card number of the row whose manage panel is being toggled; empty means no row is selected.
     * It is compared case-insensitively with each bound card's number.
     */
    private String selectedCardNumber = "";
    /**
     * Receives swap requests from onItemMove and delete requests from the delete dialog.
     */
    CardActionListener moveListener;
    public CardListAdapter(androidx.appcompat.app.AppCompatActivity activity, List cards, DragStarter dragStarter, CardActionListener moveListener) {
        this.activity = activity;
        this.moveListener = moveListener;
        this.cards = cards;
        this.dragStarter = dragStarter;
    }

    /**
     * Redraws the list after the shared card list changed order or content.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns quietly on a null or empty list; on a non-empty list an out-of-range position still
     * throws from List.remove. The whole list is redrawn afterwards.
     */
    public void removeCard(int position) {
        if (cards == null || cards.isEmpty()) {
            return;
        }
        cards.remove(position);
        notifyDataSetChanged();

    }
    public void bindCard(CardListAdapter.CardViewHolder holder, int position) {
        // Holders are not recycled, so each row keeps the listeners and panel visibility set for
        // its own card instead of being reused for another position.
        holder.setIsRecyclable(false);
        holder.bindCardData((UserBanksCard) cards.get(position), position);
    }

    @Override
    public CardListAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_cardslist, viewGroup, false);
        return new CardListAdapter.CardViewHolder(view);
    }
    /**
     * Uses the card's image path as a drawable name; a null card, null or empty path, or a name
     * resolving to 0 falls back to bc_white. Any exception is logged and yields null, which the
     * caller sets on the ImageView as is.
     */
    public Drawable loadCardDrawable(Context context, UserBanksCard cardI) {
        try {
            int resId = 0;
            if (cardI != null && cardI.getStrImagePath() != null && !cardI.getStrImagePath().isEmpty()) {
                String drawableName = cardI.getStrImagePath();
                resId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            }

            if (resId != 0) return context.getResources().getDrawable(resId);

            // Fallback default
            return context.getResources().getDrawable(R.drawable.bc_white);

        } catch (Exception e) {
            LogUtil.logException(e);
            return null;
        }
    }
    @Override
    public void onItemDismiss(int position) {
    }
    /**
     * The flag is true when the item moves to a lower index: dragging 3 to 1 gives true, 1 to 3
     * gives false. Nothing is reordered here; the listener gets the dragged card's number from
     * AppUtils.creditCardList, and true accepts the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        boolean isDragDirectionFromTopToBottom = fromPosition > toPosition;
        moveListener.onSwapRequested(AppUtils.creditCardList.get(fromPosition).getStrCardNumber(), isDragDirectionFromTopToBottom, fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        return cards != null && cards.isEmpty() == false ? cards.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        bindCard(cardViewHolder, position);
    }

    /**
     * Inner, not static, so its handlers read and change the adapter's selectedCardNumber and
     * reach its activity and listeners.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView cardImage,menuButton;
        CardView cardView;
        View shrinkedLayout;
        RelativeLayout expandedLayout,manageCardLayout,manageCardAlphaLayout,deleteDialogLayout,moveCardLayout;
        Button moveButton,editButton;
        Button deleteButton,cancelButton, addNewCardButton;
        TextView smallNameText,fullNameText,fullCardNumberText;
        TextIranSansRegular shaparakText;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardImage = itemView.findViewById(R.id.itm_cardlist_cardimage_iv);
            menuButton = itemView.findViewById(R.id.manageCardMenu);
            cardView = itemView.findViewById(R.id.managecard_card);
            smallNameText = itemView.findViewById(R.id.itmcardlist_smallname_tv);
            fullNameText = itemView.findViewById(R.id.itm_cardlist_completename_tv);
            fullCardNumberText = itemView.findViewById(R.id.itm_cardlist_completecardnum_tv);
            expandedLayout = itemView.findViewById(R.id.itm_cardlist_expanded_rl);
            shaparakText = itemView.findViewById(R.id.tvShaparak);
            shrinkedLayout = itemView.findViewById(R.id.itm_cardlist_shrinked_rl);
            moveButton = itemView.findViewById(R.id.btnMove);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            editButton = itemView.findViewById(R.id.btnEdit);
            addNewCardButton = itemView.findViewById(R.id.btn_yesNo_addNewCard);
            cancelButton = itemView.findViewById(R.id.btn_yesNo_cancle);
            manageCardLayout = itemView.findViewById(R.id.layout_manage_card);
            manageCardAlphaLayout = itemView.findViewById(R.id.layout_manage_card_alpha);
            deleteDialogLayout = itemView.findViewById(R.id.layout_deleteDialog);
            moveCardLayout = itemView.findViewById(R.id.layout_move_card);
        }

        /**
         * E-wallet entries hide the whole card view and get no text or listeners. Other cards get
         * image, bank name, number, owner and status, and every button handler is rewired to
         * capture this card and the bind-time position.
         */
        public void bindCardData(UserBanksCard card, int position) {


            if (card.isEWallet()) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                //card Image
                Drawable cardDrawable = loadCardDrawable(activity, card);
                cardImage.setImageDrawable(cardDrawable);

                //SmallName
                smallNameText.setText(card.getStrBankName());

                // Only numbers of at least 16 characters are shown, split into four groups with
                // three spaces between, e.g. 1234567812345678 becomes "1234   5678   1234   5678".
                // The masked number is split the same way, so it too needs at least 16 characters
                // or substring throws.
                if (card.getStrCardNumber() != null && !card.getStrCardNumber().isEmpty() && card.getStrCardNumber().length() >= 16) {
                    //full Card Number
                    String cardNumber = card.getStrCardNumber().substring(0, 4) + "   " + card.getStrCardNumber().substring(4, 8) + "   " + card.getStrCardNumber().substring(8, 12) + "   " + card.getStrCardNumber().substring(12, 16);
                    fullCardNumberText.setText(cardNumber);

                    //mask Card Number
                    ((TextView) itemView.findViewById(R.id.txt_card_no1)).setText(card.getStrMaskPanCardNumber().substring(0, 4));
                    ((TextView) itemView.findViewById(R.id.txt_card_no2)).setText(card.getStrMaskPanCardNumber().substring(4, 8));
                    ((TextView) itemView.findViewById(R.id.txt_card_no3)).setText(card.getStrMaskPanCardNumber().substring(8, 12));
                    ((TextView) itemView.findViewById(R.id.txt_card_no4)).setText(card.getStrMaskPanCardNumber().substring(12, 16));
                }

                //complete name
                fullNameText.setText(card.getStrOwnerName());

                //Shaparak status
                if (card.getStrCardId() != null && !card.getStrCardId().equals("")) {
                    // A non-empty card id picks this label; the edit handler below uses the same
                    // test.
                    shaparakText.setText("ثبت شده در هاب شاپرک");
                } else {
                    shaparakText.setText("نیاز به ثبت در شاپرک");
                    shaparakText.setText("");
                }

                expandedLayout.setVisibility(View.VISIBLE);

                // The selected row toggles: if its manage panel is showing it is hidden, otherwise
                // the panel and its overlay are shown. Every other row has all panels hidden, and
                // delete, move and menu views are hidden on each rebind.
                if (selectedCardNumber.equalsIgnoreCase(card.getStrCardNumber())) {
                    if (manageCardLayout.getVisibility() == View.VISIBLE) {
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        moveCardLayout.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                    } else {
                        manageCardLayout.setVisibility(View.VISIBLE);
                        manageCardAlphaLayout.setVisibility(View.VISIBLE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        moveCardLayout.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                    }

                } else {
                    manageCardLayout.setVisibility(View.GONE);
                    manageCardAlphaLayout.setVisibility(View.GONE);
                    deleteDialogLayout.setVisibility(View.GONE);
                    moveCardLayout.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                }

                editButton.setVisibility(View.VISIBLE);

                // Cards with a card id cannot be edited: a warning dialog is shown on the UI
                // thread and nothing else happens, which needs the activity to be a BaseActivity
                // or the cast throws. Otherwise the panel closes, the selection clears and
                // EditCardActivity opens with the bind-time position.
                editButton.setOnClickListener(new View.OnClickListener() {
                    private void showEditWarning() {
                        ((BaseActivity) activity).showMessageDialog("توجه",
                                "کاربر گرامی به منظور ویرایش اطلاعات کارت می باید ابتدا کارت را حذف و مجدد ثبت نمایید.",
                                true);
                    }

                    @Override
                    public void onClick(View v) {
                        if (card.getStrCardId() != null && !card.getStrCardId().equals("")) {
                            activity.runOnUiThread(this::showEditWarning);
                            return;
                        }

                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        selectedCardNumber = "";
                        Intent intent = new Intent(activity, EditCardActivity.class);
                        intent.putExtra("from", "ManageCard");
                        intent.putExtra("position", position);
                        activity.startActivity(intent);
                    }
                });

                // With nothing selected this card becomes selected; otherwise any selection, even
                // another card's, is cleared. Panels are hidden first because the rebind from
                // notifyDataSetChanged opens the panel only when it finds it hidden.
                shrinkedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedCardNumber.equalsIgnoreCase(""))
                            selectedCardNumber = card.getStrCardNumber();
                        else selectedCardNumber = "";
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        moveCardLayout.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                });

                // Swaps the manage panel for the move panel, keeping the overlay and showing the
                // menu button.
                moveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.VISIBLE);
                        moveCardLayout.setVisibility(View.VISIBLE);
                        menuButton.setVisibility(View.VISIBLE);
                    }
                });

                // Replaces the manage panel with the delete confirmation, keeping the overlay
                // visible.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.VISIBLE);
                        deleteDialogLayout.setVisibility(View.VISIBLE);
                    }
                });

                // Every touch event clears the selection and hides this row's panels without
                // redrawing other rows; ACTION_DOWN also starts a drag for this holder. Returning
                // false lets the click listener still run, and since ACTION_UP has just cleared
                // the selection, a tap always finds it empty and selects this card.
                shrinkedLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() ==
                                MotionEvent.ACTION_DOWN) {
                            dragStarter.onStartDrag(CardViewHolder.this);
                        } else if (event.getAction() == MotionEvent.ACTION_UP){
                            if (fromPosition != -1 && toPosition != -1) {
                            }
                        }
                        selectedCardNumber = "";
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        moveCardLayout.setVisibility(View.GONE);
                        menuButton.setVisibility(View.GONE);
                        return false;
                    }
                });

                // Closes the delete dialog and manage panel but leaves selectedCardNumber as it
                // is.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                    }
                });

                // Confirms deletion: closes the panels and passes position and card to the
                // listener; the list itself is not changed here.
                addNewCardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manageCardLayout.setVisibility(View.GONE);
                        manageCardAlphaLayout.setVisibility(View.GONE);
                        deleteDialogLayout.setVisibility(View.GONE);
                        moveListener.onDeleteRequested(position, card);
                    }
                });
            }
        }
    }

}

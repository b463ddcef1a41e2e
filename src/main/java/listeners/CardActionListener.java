package listeners;

import ir.drasaza.hamrahcard.models.UserBanksCard;

/**
 * What the card list asks its screen to do: move a card up or down, or delete it.
 */
public interface CardActionListener {
    void onSwapRequested(String cardNo, boolean refreshList, int fromPosition, int toPosition);

    void onDeleteRequested(int position, UserBanksCard item);
}

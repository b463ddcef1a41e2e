/*
 * Holds a card id and a first-registration marker that Gson reads from JSON, both as strings.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public final class ResCardID {

    public final String getCardId() {
        return this.cardId;
    }

    /**
     * Returns a String, not a boolean. A JSON true or false arrives as the text "true" or "false",
     * so compare the text instead of testing truth.
     */
    public final String isFirstRegisterCard() {
        return this.isFirstRegisterCard;
    }

    public final void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public final void setFirstRegisterCard(String isFirstRegisterCard) {
        this.isFirstRegisterCard = isFirstRegisterCard;
    }

    @SerializedName("CardId")
    private String cardId;

    @SerializedName("IsFirstRegisterCard")
    private String isFirstRegisterCard;
}

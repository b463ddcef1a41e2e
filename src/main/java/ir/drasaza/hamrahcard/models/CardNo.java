package ir.drasaza.hamrahcard.models;

/**
 * A card number as carried by Card.
 */
public class CardNo {
    private final String cardNo;

    public CardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    /** The last of the card number's four-digit groups (groups counted from 0). */
    public String getPart3() {
        return cardNo.substring(12, 16);
    }
}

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
}

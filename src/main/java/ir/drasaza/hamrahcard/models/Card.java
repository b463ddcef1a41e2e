/*
 * Holds a card number wrapped in CardNo, plus an expiry year and month split out of a
 * UserBanksCard.
 */
package ir.drasaza.hamrahcard.models;

public class Card {
    private CardNo cardNo;
    private String expireYear;
    private String expireMonth;

    /**
     * The first two characters of the expiry string become the year and the next two the month, so
     * "0312" gives year "03" and month "12". A string shorter than four characters throws
     * StringIndexOutOfBoundsException.
     */
    public Card(UserBanksCard u) {
        this.cardNo = new CardNo(u.getStrCardNumber());
        this.expireYear = u.getStrExpireDate().substring(0, 2);
        this.expireMonth = u.getStrExpireDate().substring(2, 4);
    }

    /**
     * A static prefix test on any number string, not on this card; a null argument throws
     * NullPointerException.
     */
    public static boolean isSaderat(String number) {
        return number.startsWith("603769");
    }

    public CardNo getCardNo() {
        return cardNo;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }


    public void setCardNo(CardNo cardNo) {
        this.cardNo = cardNo;
    }


    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }
}

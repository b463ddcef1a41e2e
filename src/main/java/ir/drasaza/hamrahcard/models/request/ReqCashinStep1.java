/*
 * Holds the first cash-in request: an amount and a card number, serialized under Amount and
 * CardNumber, plus the CSRF token handed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCashinStep1 extends ReqBasic {
    @SerializedName("Amount")
    private long amount;
    /**
     * Kept as a String, so leading zeros and length are preserved exactly as the caller gives
     * them.
     */
    @SerializedName("CardNumber")
    private String cardNo;

    public ReqCashinStep1(String csrfToken, long amount, String cardNo) {
        super(csrfToken);
        this.amount = amount;
        this.cardNo = cardNo;
    }

    public long getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}

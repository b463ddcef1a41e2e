/*
 * Pays a cheque identified by a reference code, using an amount, a card number and Pin2; the two
 * constructors differ only in whether a CSRF token is passed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqChequePay extends ReqBasic {
    /**
     * Primitive long, so Amount is always serialized, as 0 when unset.
     */
    @SerializedName("Amount")
    private long amount;
    @SerializedName("CradNumber")
    private String cardNo;
    @SerializedName("Pin2")
    private String pin2;
    @SerializedName("RefCode")
    private String refCode;

    /**
     * Runs ReqBasic's no-argument constructor, so no token is set through this path.
     */
    public ReqChequePay(long amount, String cardNo, String pin2, String refCode) {
        this.amount = amount;
        this.cardNo = cardNo;
        this.pin2 = pin2;
        this.refCode = refCode;
    }

    public long getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPin2() {
        return pin2;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    /**
     * Same assignments as the other constructor, but the token is passed to super first.
     */
    public ReqChequePay(String csrfToken, long amount, String cardNo, String pin2, String refCode) {
        super(csrfToken);
        this.amount = amount;
        this.cardNo = cardNo;
        this.pin2 = pin2;
        this.refCode = refCode;
    }
}

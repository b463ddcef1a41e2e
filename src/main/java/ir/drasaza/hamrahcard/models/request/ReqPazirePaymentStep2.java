/*
 * Packs a card number, an operation id and the card's second PIN, together with the CSRF token
 * given to ReqBasic, into one request body.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqPazirePaymentStep2 extends ReqBasic {
    @SerializedName("CardNumber")
    private String cardNo;
    /**
     * Sent as OperationId; the constructor takes it between the card number and the PIN, and all
     * three are Strings, so the compiler will not catch swapped arguments.
     */
    @SerializedName("OperationId")
    private String opId;
    @SerializedName("Pin2")
    private String pin2;

    public String getCardNo() {
        return cardNo;
    }

    public String getOpId() {
        return opId;
    }

    public String getPin2() {
        return pin2;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public ReqPazirePaymentStep2(String csrfToken, String cardNo, String opId, String pin2) {
        super(csrfToken);
        this.cardNo = cardNo;
        this.opId = opId;
        this.pin2 = pin2;
    }
}

/*
 * Serializable, Gson-mapped amount and card number, bound to the JSON keys amount and cardNo.
 */
package ir.drasaza.hamrahcard.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferQrcode implements Serializable {
    /**
     * amount is a boxed Long that stays null when its key is absent, so unboxing getAmount's
     * result then throws NullPointerException.
     */
    @SerializedName("amount")
    private Long amount;
    @SerializedName("cardNo")
    private String cardNo;

    public Long getAmount() {
        return this.amount;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}

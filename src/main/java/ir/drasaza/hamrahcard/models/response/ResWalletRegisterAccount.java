/*
 * Holds a wallet account registration reply: a card number and a full name, read from the JSON
 * keys in the annotations, which Gson must match exactly as spelled.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResWalletRegisterAccount {
    @SerializedName("CardNumer")
    private String CardNo;
    @SerializedName("FullName")
    private String fullName;

    public String getCardNo() {
        return CardNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}

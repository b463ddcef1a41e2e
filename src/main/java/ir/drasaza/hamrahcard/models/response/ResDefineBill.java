/*
 * Exposes one bill id string that Gson reads from "BillId", with no setter.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResDefineBill {
    @SerializedName("BillId")
    private String billId;

    public String getBillId() {
        return billId;
    }
}

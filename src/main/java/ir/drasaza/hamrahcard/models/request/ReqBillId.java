package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

/**
 * Names one saved bill by its id.
 */
public class ReqBillId extends ReqBasic {
    @SerializedName("BillId")
    private String billId;

    public ReqBillId(String csrfToken, String billId) {
        super(csrfToken);
        this.billId = billId;
    }
}

package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

/**
 * Asks for the saved bills of one type (the caller sends "Tavanir").
 */
public class ReqTavanirList extends ReqBasic {
    @SerializedName("BillType")
    private String billType;

    public ReqTavanirList(String csrfToken, String billType) {
        super(csrfToken);
        this.billType = billType;
    }
}

/*
 * Holds one string that Gson copies from "InfoEncrypt"; the accessors pass it along exactly as
 * received.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResFacilitiesInfoEncrypt {
    @SerializedName("InfoEncrypt")
    private String infoEncrypt;

    public String getInfoEncrypt() {
        return infoEncrypt;
    }

    public void setInfoEncrypt(String infoEncrypt) {
        this.infoEncrypt = infoEncrypt;
    }
}

/*
 * Holds a full name and a Sheba code that Gson fills from "FullName" and "ShebaCode", with
 * accessors and a toString that prints both.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCreateSheba {
    @SerializedName("FullName")
    private String fullName;

    @SerializedName("ShebaCode")
    private String shebaCode;

    public String getFullName() {
        return fullName;
    }

    public String getShebaCode() {
        return shebaCode;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setShebaCode(String shebaCode) {
        this.shebaCode = shebaCode;
    }

    @Override
    public String toString() {
        // A null field prints as the text null; for example, a null name gives fullName = 'null'.
        return "ResCreateSheba{" +
                "fullName = '" + fullName + '\'' +
                ",shebaCode = '" + shebaCode + '\'' +
                "}";
    }
}

/*
 * Carries a mobile number and a national code as strings, bound by Gson to the MobileNo and
 * NationalCode keys. It is Serializable, and both fields stay null until they are read or set.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResFundRecoverStep1 implements Serializable {

    @SerializedName("MobileNo")
    private String mobileNo;

    @SerializedName("NationalCode")
    private String nationalCode;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }
}

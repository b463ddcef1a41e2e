/*
 * Binds the same NationalCode and MobileNo keys as ResFundRecoverStep1, but this class is not
 * Serializable and is built with a national code.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ResFundRecoveryStep1 {
    @SerializedName("NationalCode")
    private String nationalCode;

    @SerializedName("MobileNo")
    private String mobileNo;

    /**
     * The only constructor sets the national code alone, so mobileNo stays null until setMobileNo
     * is called or Gson fills it.
     */
    public ResFundRecoveryStep1(String nationalCode) {
        this.nationalCode = nationalCode;
    }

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

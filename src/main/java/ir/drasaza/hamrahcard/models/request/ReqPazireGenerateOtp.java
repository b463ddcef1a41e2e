/*
 * Carries a national code and a mobile phone number, plus the CSRF token passed up to ReqBasic, as
 * the body of an OTP generation request.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqPazireGenerateOtp extends ReqBasic {
    @SerializedName("NationalCode")
    private String nationalCode;

    public String getMobliePhoneNo() {
        return mobliePhoneNo;
    }

    /**
     * The Java field keeps its own spelling, but Gson writes it under MobilePhoneNo, so renaming
     * the field does not change the JSON.
     */
    @SerializedName("MobilePhoneNo")
    private String mobliePhoneNo;

    public String getNationalCode() {
        return nationalCode;
    }

    public void setMobliePhoneNo(String mobliePhoneNo) {
        this.mobliePhoneNo = mobliePhoneNo;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public ReqPazireGenerateOtp(String csrfToken, String nationalCode, String mobliePhoneNo) {
        super(csrfToken);
        this.nationalCode = nationalCode;
        this.mobliePhoneNo = mobliePhoneNo;
    }
}

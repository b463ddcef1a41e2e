/*
 * Holds an OTP and a national code, plus the CSRF token handed to ReqBasic, as the body of a
 * verification request.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqPazireVerify extends ReqBasic {
    @SerializedName("Otp")
    private String Otp;
    @SerializedName("NationalCode")
    private String NationalCode;

    public String getNationalCode() {
        return NationalCode;
    }

    public String getOtp() {
        return Otp;
    }

    public void setNationalCode(String nationalCode) {
        NationalCode = nationalCode;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }

    /**
     * The OTP comes before the national code; both are Strings, so callers must keep this order.
     */
    public ReqPazireVerify(String csrfToken, String otp, String nationalCode) {
        super(csrfToken);
        Otp = otp;
        NationalCode = nationalCode;
    }
}

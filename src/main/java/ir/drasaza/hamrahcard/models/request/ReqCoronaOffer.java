/*
 * Holds a CSRF token and an insurance type id string for one request; it does not extend ReqBasic,
 * so the token is kept here under CsrfTokenId.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqCoronaOffer {
    @SerializedName("CsrfTokenId")
    private String csrfToken;
    @SerializedName("InsuranceTypeIdStr")
    private String insuranceId;

    /**
     * Leaves both fields null for callers that fill them through the setters.
     */
    public ReqCoronaOffer(){

    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getInsuranceId() {
        return insuranceId;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public ReqCoronaOffer(String csrfToken, String insuranceId){
        this.csrfToken = csrfToken;
        this.insuranceId = insuranceId;
    }
}

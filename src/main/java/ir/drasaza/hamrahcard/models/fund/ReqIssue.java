/*
 * Request for issuing fund units against a deposit receipt; the bank account, receipt data and
 * order amount go out under Gson keys. Neither token is a constructor argument, so setAuthToken
 * and setCsrfToken must be called before sending or both stay null. fundCode is set only by the
 * constructor and has no accessor.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ReqIssue
{
    /**
     * Write-only: it has a setter but no getter.
     */
    @SerializedName("AuthToken")
    private String authToken;

    @SerializedName("CsrfTokenId")
    private String csrfToken;

    @SerializedName("bankAccountId")
    private Long bankAccountId;

    /**
     * Whatever value is passed as codeMeli is sent under the ReceiptNumber key.
     */
    @SerializedName("ReceiptNumber")
    private String codeMeli;

    @SerializedName("ReceiptComments")
    private String receiptComments;

    /**
     * A boxed Long, so it holds whole units only and may be null; ReqIssueIpg sends the same
     * OrderAmount key as a String.
     */
    @SerializedName("OrderAmount")
    private Long orderAmount;

    /**
     * Kept as a String; this class does no date parsing or format check.
     */
    @SerializedName("ReceiptDate")
    private String receiptDate;

    @SerializedName("FundCode")
    private Integer fundCode;

    public ReqIssue(Long bankAccountId, String codeMeli, String receiptComments, Long orderAmount, String receiptDate, Integer fundCode) {
        this.bankAccountId = bankAccountId;
        this.codeMeli = codeMeli;
        this.receiptComments = receiptComments;
        this.orderAmount = orderAmount;
        this.receiptDate = receiptDate;
        this.fundCode = fundCode;
    }

    public Long getBankAccountId() {
        return bankAccountId;
    }

    public String getCodeMeli() {
        return codeMeli;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public Long getOrderAmount() {
        return orderAmount;
    }

    public String getReceiptComments() {
        return receiptComments;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setBankAccountId(Long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setCodeMeli(String codeMeli) {
        this.codeMeli = codeMeli;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setOrderAmount(Long orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setReceiptComments(String receiptComments) {
        this.receiptComments = receiptComments;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }
}

/*
 * Requests a page of cheques between two dates for one customer role, adding a date range, paging
 * and a role enum to the national code and phone fields of ReqNationalCodeTel.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqChequeList extends ReqNationalCodeTel {
    /**
     * The Java name frontDate maps to the FromDate key.
     */
    @SerializedName("FromDate")
    private String frontDate;
    @SerializedName("ToDate")
    private String toDate;
    @SerializedName("PageSize")
    private int pageSize;
    /**
     * The lower-case index is the exact key; pageSize and index are ints, so both are always sent,
     * as 0 when unset.
     */
    @SerializedName("index")
    private int index;
    @SerializedName("CustomerType")
    private ChequeType customerType;
    /**
     * Gson writes each constant as its annotated string, not its Java name: PROCESSING is sent as
     * CustomerBeneficiary, DONE as Payed and TRANSFERRED as CustomerOwner.
     */
    public enum ChequeType {
        @SerializedName("CustomerBeneficiary")
        PROCESSING,
        @SerializedName("Payed")
        DONE,
        @SerializedName("CustomerOwner")
        TRANSFERRED
    }
    public ReqChequeList(String csrfToken, String nationalCode, String tel, String frontDate, String toDate, int pageSize, int index, ChequeType customerType) {
        super(csrfToken, nationalCode, tel);
        this.frontDate = frontDate;
        this.toDate = toDate;
        this.pageSize = pageSize;
        this.index = index;
        this.customerType = customerType;
    }

    public ChequeType getCustomerType() {
        return customerType;
    }

    public String getFrontDate() {
        return frontDate;
    }

    public int getIndex() {
        return index;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getToDate() {
        return toDate;
    }

    public void setCustomerType(ChequeType customerType) {
        this.customerType = customerType;
    }

    public void setFrontDate(String frontDate) {
        this.frontDate = frontDate;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}

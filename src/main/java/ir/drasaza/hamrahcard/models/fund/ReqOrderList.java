/*
 * Paged order-list query built on ReqBasic, which gets the auth token through super(authToken).
 * Every constructor sets size, page number and dsCode; they differ only in which filters they
 * fill. The first sets just fundCode. The second adds the Persian date range and order number. The
 * third also adds status and type. Neither of the last two sets fundCode, so a filtered query that
 * needs it must call setFundCode afterwards.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqOrderList extends ReqBasic
{
    /**
     * No constructor assigns this field and it has no getter; only setAuthToken fills it.
     */
    @SerializedName("AuthToken")
    private String authToken;

    /**
     * Like pageNo, a primitive int, so both paging values are always written and never null.
     */
    @SerializedName("Size")
    private int size;

    /**
     * The key is spelled PageNubmer; editing this string changes what is sent.
     */
    @SerializedName("PageNubmer")
    private int pageNo;

    @SerializedName("DsCode")
    private String dsCode;

    @SerializedName("FundCode")
    private Integer fundCode;

    /**
     * Both dates are plain Strings in whatever form the caller supplies; nothing here validates
     * them or checks that start comes before end.
     */
    @SerializedName("StartDatePersian")
    private String startDatePersian;

    @SerializedName("EndDatePersian")
    private String endDatePersian;

    /**
     * Null unless the third constructor or setOrderStatus supplies it.
     */
    @SerializedName("OrderStatusStr")
    private OrderStatus orderStatus;

    /**
     * Filled only by the third constructor or by setOrderType.
     */
    @SerializedName("OrderTypeStr")
    private OrderType orderType;

    @SerializedName("OrderNumber")
    private String orderNo;

    public ReqOrderList(String authToken, int size, int pageNo, String dsCode, Integer fundCode) {
        super(authToken);
        this.size = size;
        this.pageNo = pageNo;
        this.dsCode = dsCode;
        this.fundCode = fundCode;
    }

    public String getDsCode() {
        return dsCode;
    }

    public String getEndDatePersian() {
        return endDatePersian;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getSize() {
        return size;
    }

    public String getStartDatePersian() {
        return startDatePersian;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDsCode(String dsCode) {
        this.dsCode = dsCode;
    }

    public void setEndDatePersian(String endDatePersian) {
        this.endDatePersian = endDatePersian;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartDatePersian(String startDatePersian) {
        this.startDatePersian = startDatePersian;
    }

    /**
     * A filter constructor without status, type or fund code; those three stay null.
     */
    public ReqOrderList(String authToken, int size, int pageNo, String dsCode, String startDatePersian, String endDatePersian, String orderNo) {
        super(authToken);
        this.size = size;
        this.pageNo = pageNo;
        this.dsCode = dsCode;
        this.startDatePersian = startDatePersian;
        this.endDatePersian = endDatePersian;
        this.orderNo = orderNo;
    }

    /**
     * The fullest constructor, setting every filter except fundCode.
     */
    public ReqOrderList(String authToken, int size, int pageNo, String dsCode, String startDatePersian, String endDatePersian, OrderStatus orderStatus, OrderType orderType, String orderNo) {
        super(authToken);
        this.size = size;
        this.pageNo = pageNo;
        this.dsCode = dsCode;
        this.startDatePersian = startDatePersian;
        this.endDatePersian = endDatePersian;
        this.orderStatus = orderStatus;
        this.orderType = orderType;
        this.orderNo = orderNo;
    }
}

/*
 * Holds one fund order as Gson reads it, with every field marked @Expose, and implements
 * Serializable with a fixed serialVersionUID. Dates, times and status arrive as preformatted
 * strings. Amount and unit are boxed Integers that may be null, while the id and the cancel flag
 * are primitives that default to 0 and false. Besides accessor pairs, the class has no logic.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FundOrder implements Serializable {


    /**
     * A fixed id keeps objects written by Java serialization readable after compatible changes to
     * the class; changing it makes objects written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2699542087555272988L;

    @Expose
    @SerializedName("FundCreationDateStr")
    private String fundCreationDateStr;
    @Expose
    @SerializedName("FundCreationTime")
    private String fundCreationTime;
    @Expose
    @SerializedName("FundFoStatusName")
    private String fundFoStatusName;
    /**
     * A boxed Integer is null when the key is absent, and unboxing it then throws; it cannot hold
     * an amount above Integer.MAX_VALUE (2147483647).
     */
    @Expose
    @SerializedName("FundOrderAmount")
    private Integer fundOrderAmount;
    @Expose
    @SerializedName("FundOrderDateStr")
    private String fundOrderDateStr;
    /**
     * Primitive long, so an order without "FundOrderId" reads as id 0.
     */
    @Expose
    @SerializedName("FundOrderId")
    private long fundOrderId;
    /**
     * Kept as the raw server text and not converted to any enum here.
     */
    @Expose
    @SerializedName("FundOrderType")
    private String fundOrderType;
    /**
     * Boxed Integer, null when "FundUnit" is absent.
     */
    @Expose
    @SerializedName("FundUnit")
    private Integer fundUnit;

    /**
     * @return The isCancelable
     */
    public boolean isCancelable() {
        // Reads the field declared further down under "IsCancelable"; field order does not matter
        // to Java.
        return isCancelable;
    }

    /**
     * @param isCancelable The IsCancelable
     */
    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * Primitive boolean, so an order whose JSON lacks "IsCancelable" reads as not cancelable.
     */
    @Expose
    @SerializedName("IsCancelable")
    private boolean isCancelable;
    /**
     * Filled separately from fundOrderDateStr; neither date string is derived from the other.
     */
    @Expose
    @SerializedName("OrderDate")
    private String orderDate;

    /**
     * @return The fundCreationDateStr
     */
    public String getFundCreationDateStr() {
        return fundCreationDateStr;
    }

    /**
     * @return The fundCreationTime
     */
    public String getFundCreationTime() {
        return fundCreationTime;
    }

    /**
     * @return The fundFoStatusName
     */
    public String getFundFoStatusName() {
        return fundFoStatusName;
    }

    /**
     * @return The fundOrderAmount
     */
    public Integer getFundOrderAmount() {
        return fundOrderAmount;
    }

    /**
     * @return The fundOrderDateStr
     */
    public String getFundOrderDateStr() {
        return fundOrderDateStr;
    }

    /**
     * @return The fundOrderId
     */
    public long getFundOrderId() {
        return fundOrderId;
    }

    /**
     * @return The fundOrderType
     */
    public String getFundOrderType() {
        return fundOrderType;
    }

    /**
     * @return The fundUnit
     */
    public Integer getFundUnit() {
        return fundUnit;
    }

    /**
     * @return The orderDate
     */
    public String getOrderDate() {
        return orderDate;
    }

    /**
     * @param fundCreationDateStr The fundCreationDateStr
     */
    public void setFundCreationDateStr(String fundCreationDateStr) {
        this.fundCreationDateStr = fundCreationDateStr;
    }

    /**
     * @param fundCreationTime The fundCreationTime
     */
    public void setFundCreationTime(String fundCreationTime) {
        this.fundCreationTime = fundCreationTime;
    }

    /**
     * @param fundFoStatusName The fundFoStatusName
     */
    public void setFundFoStatusName(String fundFoStatusName) {
        this.fundFoStatusName = fundFoStatusName;
    }

    /**
     * @param fundOrderAmount The fundOrderAmount
     */
    public void setFundOrderAmount(Integer fundOrderAmount) {
        this.fundOrderAmount = fundOrderAmount;
    }

    /**
     * @param fundOrderDateStr The fundOrderDateStr
     */
    public void setFundOrderDateStr(String fundOrderDateStr) {
        this.fundOrderDateStr = fundOrderDateStr;
    }

    /**
     * @param fundOrderId The fundOrderId
     */
    public void setFundOrderId(long fundOrderId) {
        this.fundOrderId = fundOrderId;
    }

    /**
     * @param fundOrderType The fundOrderType
     */
    public void setFundOrderType(String fundOrderType) {
        this.fundOrderType = fundOrderType;
    }

    /**
     * @param fundUnit The fundUnit
     */
    public void setFundUnit(Integer fundUnit) {
        this.fundUnit = fundUnit;
    }

    /**
     * @param orderDate The orderDate
     */
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}

/*
 * Gson fills this plain holder from one wallet transaction record in a JSON response, one field
 * per key named in its SerializedName annotation. Numeric codes for type, status, id and value sit
 * beside text forms of the same facts, which also come from the server. Nothing here derives one
 * form from the other, so each getter returns exactly what was parsed or last set. Implementing
 * Serializable lets a whole instance go through Java serialization, for example into a Bundle.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field has a public getter and setter with no checks, so any value, null included, is
 * stored and returned unchanged.
 */
public class ResGetWalletTransaction implements Serializable {
    /**
     * Gson matches the annotation string against the JSON key, not the Java field name. Renaming a
     * field keeps parsing intact, while editing the string changes which key is read.
     */
    @SerializedName("Description")
    private String description;
    @SerializedName("Destination")
    private String destination;
    @SerializedName("DestinationFormat")
    private String destinationFormat;
    /**
     * Numeric fields use wrapper types, so a key missing from the JSON leaves them null rather
     * than zero. Unboxing one into an int without a null check throws NullPointerException.
     */
    @SerializedName("DestinationType")
    private Integer destinationType;
    @SerializedName("DestinationTypeStr")
    private String destinationTypeStr;
    /**
     * Gson reads the key exactly as spelled here, and the field and its accessors reuse that
     * spelling. A JSON key spelled any other way is ignored and the field stays null.
     */
    @SerializedName("DestnitionCustomer")
    private String destnitionCustomer;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("PersianDestinationType")
    private String persianDestinationType;
    /**
     * Date and time arrive as two separate preformatted strings and are never parsed, so any
     * sorting or comparison by time has to parse them first.
     */
    @SerializedName("PersianRequestDate")
    private String persianRequestDate;
    @SerializedName("PersianRequestTime")
    private String persianRequestTime;
    @SerializedName("PersianSourceType")
    private String persianSourceType;
    @SerializedName("PersianTransactionStatus")
    private String persianTransactionStatus;
    @SerializedName("PersianTransactionType")
    private String persianTransactionType;
    /**
     * The field and accessor names differ from the JSON key, and Gson goes by the key, so
     * getRansactionTypeStr returns the TransactionTypeStr value.
     */
    @SerializedName("TransactionTypeStr")
    private String ransactionTypeStr;
    @SerializedName("Source")
    private String source;
    @SerializedName("SourceFormat")
    private String sourceFormat;
    @SerializedName("SourceType")
    private Integer sourceType;
    @SerializedName("SourceTypeStr")
    private String sourceTypeStr;
    /**
     * Kept as the plain string sent by the server, with no format check.
     */
    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;
    @SerializedName("TransactionStatus")
    private Integer transactionStatus;
    @SerializedName("TransactionStatusStr")
    private String transactionStatusStr;
    @SerializedName("TransactionType")
    private Integer transactionType;
    /**
     * Held as a boxed Double, so it is null when absent. TransactionValueFormat and
     * TransactionValueStr are separate strings from the server, not computed from this number.
     */
    @SerializedName("TransactionValue")
    private Double transactionValue;
    @SerializedName("TransactionValueFormat")
    private String transactionValueFormat;
    @SerializedName("TransactionValueStr")
    private String transactionValueStr;

    public String getDescription() {
        return description;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationFormat() {
        return destinationFormat;
    }

    public Integer getDestinationType() {
        return destinationType;
    }

    public String getDestinationTypeStr() {
        return destinationTypeStr;
    }

    public String getDestnitionCustomer() {
        return destnitionCustomer;
    }

    public Integer getId() {
        return id;
    }

    public String getPersianDestinationType() {
        return persianDestinationType;
    }

    public String getPersianRequestDate() {
        return persianRequestDate;
    }

    public String getPersianRequestTime() {
        return persianRequestTime;
    }

    public String getPersianSourceType() {
        return persianSourceType;
    }

    public String getPersianTransactionStatus() {
        return persianTransactionStatus;
    }

    public String getPersianTransactionType() {
        return persianTransactionType;
    }

    public String getRansactionTypeStr() {
        return ransactionTypeStr;
    }

    public String getSource() {
        return source;
    }

    public String getSourceFormat() {
        return sourceFormat;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getSourceTypeStr() {
        return sourceTypeStr;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public Integer getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionStatusStr() {
        return transactionStatusStr;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    /**
     * Returns the boxed value as stored; arithmetic on a null result fails on unboxing.
     */
    public Double getTransactionValue() {
        return transactionValue;
    }

    public String getTransactionValueFormat() {
        return transactionValueFormat;
    }

    public String getTransactionValueStr() {
        return transactionValueStr;
    }

    /**
     * Setters only assign. Changing a numeric code leaves its Str, Format and Persian companions
     * as they were, so the two forms can disagree afterwards.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationFormat(String destinationFormat) {
        this.destinationFormat = destinationFormat;
    }

    public void setDestinationType(Integer destinationType) {
        this.destinationType = destinationType;
    }

    public void setDestinationTypeStr(String destinationTypeStr) {
        this.destinationTypeStr = destinationTypeStr;
    }

    public void setDestnitionCustomer(String destnitionCustomer) {
        this.destnitionCustomer = destnitionCustomer;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPersianDestinationType(String persianDestinationType) {
        this.persianDestinationType = persianDestinationType;
    }

    public void setPersianRequestDate(String persianRequestDate) {
        this.persianRequestDate = persianRequestDate;
    }

    public void setPersianRequestTime(String persianRequestTime) {
        this.persianRequestTime = persianRequestTime;
    }

    public void setPersianSourceType(String persianSourceType) {
        this.persianSourceType = persianSourceType;
    }

    public void setPersianTransactionStatus(String persianTransactionStatus) {
        this.persianTransactionStatus = persianTransactionStatus;
    }

    public void setPersianTransactionType(String persianTransactionType) {
        this.persianTransactionType = persianTransactionType;
    }

    /**
     * Sets the same field that Gson fills from the TransactionTypeStr key.
     */
    public void setRansactionTypeStr(String ransactionTypeStr) {
        this.ransactionTypeStr = ransactionTypeStr;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceFormat(String sourceFormat) {
        this.sourceFormat = sourceFormat;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceTypeStr(String sourceTypeStr) {
        this.sourceTypeStr = sourceTypeStr;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }

    public void setTransactionStatus(Integer transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionStatusStr(String transactionStatusStr) {
        this.transactionStatusStr = transactionStatusStr;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionValue(Double transactionValue) {
        this.transactionValue = transactionValue;
    }

    public void setTransactionValueFormat(String transactionValueFormat) {
        this.transactionValueFormat = transactionValueFormat;
    }

    public void setTransactionValueStr(String transactionValueStr) {
        this.transactionValueStr = transactionValueStr;
    }
}

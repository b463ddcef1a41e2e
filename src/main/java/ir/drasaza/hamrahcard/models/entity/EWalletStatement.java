/*
 * Holds one e-wallet statement row, filled in one of two ways: by Gson through the @SerializedName
 * keys, or by the constructor that reads the same keys from an org.json JSONObject. The two paths
 * differ on missing keys: Gson leaves strings null, while the constructor stores an empty string
 * for text and 0 for numbers. Each credit value appears twice, as a long for arithmetic and as a
 * preformatted string, and nothing here keeps the two in step.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class EWalletStatement {

    @SerializedName("CreditAmount")
    private long creditAmount;
    @SerializedName("CreditRemain")
    private long creditRemain;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("CreditAmountStr")
    private String creditAmountString;
    @SerializedName("CreditRemainStr")
    private String creditRemainString;
    @SerializedName("Description")
    private String desc;
    @SerializedName("OperationTypeCode")
    private int opTypeCode;
    @SerializedName("OperationTypeStr")
    private String opTypeString;
    @SerializedName("PersianTransactionDateTime")
    private String persianDate;
    @SerializedName("TransactionDate")
    private String date;
    @SerializedName("TransactionTime")
    private String time;

    /**
     * A null argument returns at once, leaving every field at its default of 0 or null, so callers
     * get an empty object instead of an exception.
     */
    public EWalletStatement(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        // optLong returns a long, so the full value is kept in the long field.
        creditAmount = jsonObject.optLong("CreditAmount");
        // optLong also yields 0 when the value cannot be read as a number, so 0 here means either
        // a real zero balance or a missing or unreadable value.
        creditRemain = jsonObject.optLong("CreditRemain");
        firstName = jsonObject.optString("FirstName");
        lastName = jsonObject.optString("LastName");
        creditAmountString = jsonObject.optString("CreditAmountStr");
        creditRemain = jsonObject.optLong("CreditRemain");
        creditRemainString = jsonObject.optString("CreditRemainStr");
        desc = jsonObject.optString("Description");
        firstName = jsonObject.optString("FirstName");
        lastName = jsonObject.optString("LastName");
        // optInt gives 0 for a missing key, so to callers of getOpTypeCode an absent operation
        // type and a type coded 0 look the same.
        opTypeCode = jsonObject.optInt("OperationTypeCode");
        opTypeString = jsonObject.optString("OperationTypeStr");
        // persianDate comes from its own key and is not derived from date and time; all three stay
        // unparsed, as the strings the JSON held.
        persianDate = jsonObject.optString("PersianTransactionDateTime");
        date = jsonObject.optString("TransactionDate");
        time = jsonObject.optString("TransactionTime");
    }

    public long getCreditAmount() {
        return creditAmount;
    }

    public String getCreditAmountString() {
        return creditAmountString;
    }

    public long getCreditRemain() {
        return creditRemain;
    }

    public String getCreditRemainString() {
        return creditRemainString;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getOpTypeCode() {
        return opTypeCode;
    }

    public String getOpTypeString() {
        return opTypeString;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public String getTime() {
        return time;
    }

    public void setCreditAmount(long creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCreditAmountString(String creditAmountString) {
        this.creditAmountString = creditAmountString;
    }

    public void setCreditRemain(long creditRemain) {
        this.creditRemain = creditRemain;
    }

    public void setCreditRemainString(String creditRemainString) {
        this.creditRemainString = creditRemainString;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOpTypeCode(int opTypeCode) {
        this.opTypeCode = opTypeCode;
    }

    public void setOpTypeString(String opTypeString) {
        this.opTypeString = opTypeString;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

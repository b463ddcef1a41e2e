/*
 * Holds an order reply containing a person's name fields, gender in three forms, a description, an
 * id number, an order id and a URL. Gson creates it through the no-argument constructor and then
 * sets fields by key, while the eleven-argument constructor builds a full instance in one call.
 * The class implements Serializable with no serialVersionUID declared, so the runtime derives one
 * from the fields. Every field has a plain getter and setter with no checks.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResCoronaOrder implements Serializable {
    @SerializedName("OperationId")
    private String operationId;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("FatherName")
    private String fatherName;

    /**
     * This is an int primitive, so a reply without "SexCode" leaves it at 0. The text forms come
     * from "SexStr" and "PersianSex".
     */
    @SerializedName("SexCode")
    private int gender;

    @SerializedName("SexStr")
    private String genderString;

    @SerializedName("PersianSex")
    private String genderPersian;

    @SerializedName("DescriptionMessage")
    private String desc;

    @SerializedName("IdNumber")
    private String idNumber;

    @SerializedName("OrderId")
    private String orderId;

    /**
     * The field name starts with a capital letter, so the constructor and setter assign it without
     * "this.". Parsing still uses the annotation key.
     */
    @SerializedName("SendToBankUrl")
    private String SendToBankUrl;

    /**
     * Gson calls a no-argument constructor when one exists and then writes the fields it finds, so
     * keys missing from the reply leave their fields null or 0.
     */
    public ResCoronaOrder() {
    }

    /**
     * The arguments follow the field order above. Since most are strings, swapping two of them
     * still compiles, so callers must match positions carefully.
     */
    public ResCoronaOrder(String operationId, String firstName, String lastName, String fatherName,
                          int gender, String genderString, String genderPersian, String desc, String idNumber,
                          String orderId, String sendToBankUrl) {
        this.operationId = operationId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.fatherName = fatherName;
        this.gender = gender;
        this.genderString = genderString;
        this.genderPersian = genderPersian;
        this.desc = desc;
        this.idNumber = idNumber;
        this.orderId = orderId;
        SendToBankUrl = sendToBankUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public String getGenderPersian() {
        return genderPersian;
    }

    public String getGenderString() {
        return genderString;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSendToBankUrl() {
        return SendToBankUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGenderPersian(String genderPersian) {
        this.genderPersian = genderPersian;
    }

    public void setGenderString(String genderString) {
        this.genderString = genderString;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSendToBankUrl(String sendToBankUrl) {
        SendToBankUrl = sendToBankUrl;
    }
}

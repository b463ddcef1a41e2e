/*
 * Holds a user profile reply: identity and contact strings, a list of IBANs, a registration flag
 * and payment limits. Gson fills every field from the JSON keys in the annotations. Only the
 * PhoneNo value has a setter, so the other fields change only through a new parse.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResPazireUserInfo {
    @SerializedName("NationalCode")
    private String nationalCode;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("BirthDate")
    private String birthDate;
    @SerializedName("FatherName")
    private String fathersName;
    @SerializedName("PostalCode")
    private String postalCode;
    @SerializedName("MobilePhoneNo")
    private String mobilePhoneNo;
    /**
     * Gson builds a list from the JSON array. If the key is absent or null the getter returns
     * null, so callers need a null check before iterating.
     */
    @SerializedName("IBANs")
    private List<String> ibans;
    @SerializedName("IsRegistered")
    private boolean isRegistered;
    /**
     * Unlike PaidValue and MaxValue this one is a String, so any arithmetic that combines it with
     * those two needs a conversion first.
     */
    @SerializedName("CeilingPayment")
    private String ceilingPayment;
    @SerializedName("PaidValue")
    private long paidValue;
    @SerializedName("MaxValue")
    private long maxValue;
    /**
     * Maps the JSON key PhoneNo, which is a separate value from MobilePhoneNo above.
     */
    @SerializedName("PhoneNo")
    private String essentialPhoneNo;

    public String getBirthDate() {
        return birthDate;
    }

    public String getCeilingPayment() {
        return ceilingPayment;
    }

    public String getEssentialPhoneNo() {
        return essentialPhoneNo;
    }

    public String getFathersName() {
        return fathersName;
    }

    public String getFirstName() {
        return firstName;
    }

    public List<String> getIbans() {
        return ibans;
    }

    public String getLastName() {
        return lastName;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public String getMobilePhoneNo() {
        return mobilePhoneNo;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public long getPaidValue() {
        return paidValue;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setEssentialPhoneNo(String essentialPhoneNo) {
        this.essentialPhoneNo = essentialPhoneNo;
    }
}

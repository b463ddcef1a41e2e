/*
 * Collects the personal details of a registration request as nine strings, which Gson writes under
 * the keys in their SerializedName annotations. The constructor fills every field in one call, and
 * the setters let a caller change any single one afterwards. Nothing here checks format or
 * presence, so whatever strings the caller supplies, including empty ones, go into the body as
 * given.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqPazireRegister extends ReqBasic {

    @SerializedName("FirstName")
    private String firstName;

    public String getBirthDate() {
        return birthDate;
    }

    public String getEssentialPhoneNo() {
        return essentialPhoneNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIbans() {
        return ibans;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setEssentialPhoneNo(String essentialPhoneNo) {
        this.essentialPhoneNo = essentialPhoneNo;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIbans(String ibans) {
        this.ibans = ibans;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @SerializedName("LastName")
    private String lastName;

    @SerializedName("BirthDate")
    private String birthDate;

    /**
     * Sent as MobilePhoneNo, separate from essentialPhoneNo, which Gson writes as PhoneNo.
     */
    @SerializedName("MobilePhoneNo")
    private String mobileNo;

    @SerializedName("PostalCode")
    private String postalCode;

    @SerializedName("NationalCode")
    private String nationalCode;

    @SerializedName("FatherName")
    private String fatherName;

    @SerializedName("PhoneNo")
    private String essentialPhoneNo;

    /**
     * A single String written under the key IBAN.
     */
    @SerializedName("IBAN")
    private String ibans;

    /**
     * All nine parameters are Strings, so callers must keep the order: first name, last name,
     * birth date, mobile, postal code, national code, father name, phone, IBAN. A swap still
     * compiles and sends values under the wrong keys. No super call is written, so ReqBasic's
     * no-argument constructor runs and no CSRF token is passed in.
     */
    public ReqPazireRegister(
            String firstName
            ,String lastName
            ,String birthDate
            ,String mobileNo
            ,String postalCode
            ,String nationalCode
            ,String fatherName
            ,String essentialPhoneNo
            ,String ibans) {

        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.mobileNo = mobileNo;
        this.postalCode = postalCode;
        this.nationalCode = nationalCode;
        this.fatherName = fatherName;
        this.essentialPhoneNo = essentialPhoneNo;
        this.ibans = ibans;
    }
}

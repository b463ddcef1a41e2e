/*
 * Holds a person's identity record as Gson reads it from a JSON response: names, father's name,
 * gender, national code, birth date and place, place of issue, and several serial and number
 * values. Every value is a String, so leading zeros survive and nothing is parsed or validated
 * here. Because every field is a String, Java serialization of the object needs no further
 * conditions.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ETFPersonInfo implements Serializable {
    @SerializedName("FatherName")
    private String fatherName;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("LastName")
    private String lastName;
    /**
     * Kept as text because a numeric type would drop leading zeros; a code starting with 00 would
     * lose two digits.
     */
    @SerializedName("NationalCode")
    private String nationalCode;
    /**
     * Stored exactly as sent, with no date type or calendar conversion applied, so callers must
     * parse or format it themselves.
     */
    @SerializedName("PersianBirthDate")
    private String persianBirthDate;
    @SerializedName("PlaceOfBirth")
    private String placeOfBirth;
    @SerializedName("PlaceOfIssue")
    private String placeOfIssue;
    /**
     * SeriSh, SeriShChar, Serial and ShNumber are four separate keys, each filled on its own. Any
     * one of them that is missing stays null.
     */
    @SerializedName("SeriSh")
    private String seriSh;
    @SerializedName("SeriShChar")
    private String seriShChar;
    @SerializedName("Serial")
    private String serial;
    @SerializedName("ShNumber")
    private String shNumber;

    public String getFatherName() {
        return fatherName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getPersianBirthDate() {
        return persianBirthDate;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getPlaceOfIssue() {
        return placeOfIssue;
    }

    public String getSeriSh() {
        return seriSh;
    }

    public String getSeriShChar() {
        return seriShChar;
    }

    public String getSerial() {
        return serial;
    }

    public String getShNumber() {
        return shNumber;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPersianBirthDate(String persianBirthDate) {
        this.persianBirthDate = persianBirthDate;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public void setSeriSh(String seriSh) {
        this.seriSh = seriSh;
    }

    public void setSeriShChar(String seriShChar) {
        this.seriShChar = seriShChar;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setShNumber(String shNumber) {
        this.shNumber = shNumber;
    }
}

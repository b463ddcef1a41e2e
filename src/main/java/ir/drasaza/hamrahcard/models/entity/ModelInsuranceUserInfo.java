/*
 * Carries a person's details for an insurance request: identity, contact and address data, state
 * and city codes, the chosen insurance type and price, and message and operation fields. Values go
 * in through the constructors or setters and come back unchanged, except through getGender, which
 * maps the stored value to one of two fixed display labels. The class does not implement
 * Serializable.
 */
package ir.drasaza.hamrahcard.models.entity;

public class ModelInsuranceUserInfo {

    String Address;
    String BirthDate;
    String DescriptionMessage;
    String Email;
    String Family;
    String FatherName;
    String Gender;
    String IdentityNumber;
    /**
     * InsuranceTypeId is a String here, while ModelInsuranceHavadesGroup keeps its InsuranceTypeId
     * as an int, so moving a value between the two needs a conversion.
     */
    String InsuranceTypeId;
    String Mobile;
    String Name;
    String OperationId;
    String PostalCode;
    String StartInsurance;
    String StateName;
    String Tel;
    String Id;
    int InsurancePrice;
    int StateCode;
    int CityCode;
    int CityName;


    /**
     * Sets only the eleven given fields. DescriptionMessage, Family, FatherName, Gender,
     * IdentityNumber, Name, OperationId, StartInsurance, StateName and CityName keep their
     * defaults (null, or 0 for the int CityName) until they are set separately. Pass stateCode
     * before cityCode; both are ints, so swapping them compiles but stores each value in the wrong
     * field.
     */
    public ModelInsuranceUserInfo(String id, String birthDate, String tel, String mobile, String address, String postalCode, String email, String insuranceTypeId, int insurancePrice, int stateCode, int cityCode) {
        Id = id;
        BirthDate = birthDate;
        Tel = tel;
        Mobile = mobile;
        Address = address;
        PostalCode = postalCode;
        Email = email;
        InsuranceTypeId = insuranceTypeId;
        InsurancePrice = insurancePrice;
        CityCode = cityCode;
        StateCode = stateCode;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public ModelInsuranceUserInfo() {

    }

    public String getBirthDate() {
        return BirthDate;
    }

    public int getCityCode() {
        return CityCode;
    }

    public String getDescriptionMessage() {
        return DescriptionMessage;
    }

    public String getEmail() {
        return Email;
    }

    public String getFamily() {
        return Family;
    }

    public String getFatherName() {
        return FatherName;
    }

    /**
     * Returns a display label rather than the stored value, so setGender("female") followed by
     * getGender() does not give back "female". The match ignores case, so "FEMALE" or "Female"
     * gets the first label, and anything else, including "male" or an empty string, gets the
     * second.
     */
    public String getGender() {
        // equalsIgnoreCase is called on the constant, so a null Gender gets the second label.
        if("female".equalsIgnoreCase(Gender)){
            return "\u062e\u0627\u0646\u0645";
        }else {
            return "\u0622\u0642\u0627\u06cc";
        }

    }

    public String getId() {
        return Id;
    }

    public String getIdentityNumber() {
        return IdentityNumber;
    }

    public int getInsurancePrice() {
        return InsurancePrice;
    }

    public String getInsuranceTypeId() {
        return InsuranceTypeId;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getOperationId() {
        return OperationId;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public String getStartInsurance() {
        return StartInsurance;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getTel() {
        return Tel;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setCityCode(int cityCode) {
        CityCode = cityCode;
    }

    public void setDescriptionMessage(String descriptionMessage) {
        DescriptionMessage = descriptionMessage;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFamily(String family) {
        Family = family;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setIdentityNumber(String identityNumber) {
        IdentityNumber = identityNumber;
    }

    public void setInsurancePrice(int insurancePrice) {
        InsurancePrice = insurancePrice;
    }

    public void setInsuranceTypeId(String insuranceTypeId) {
        InsuranceTypeId = insuranceTypeId;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOperationId(String operationId) {
        OperationId = operationId;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public void setStartInsurance(String startInsurance) {
        StartInsurance = startInsurance;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}

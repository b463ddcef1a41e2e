package app.keys;

/**
 * The person a certificate request is made for, in the order SecondStepActivity enters it;
 * CertificateHelper.buildCsr reads the subject name parts from it.
 */
public class SubjectDetails {

    private final String gender;
    private final String title;
    private final String firstNameFa;
    private final String firstNameEn;
    private final String lastNameFa;
    private final String lastNameEn;
    private final String nationalId;
    private final String birthDate;
    private final String birthDateGregorian;
    private final String birthCertificateId;
    private final String country;
    private final String state;
    private final String city;
    private final String postalCode;
    private final String address;
    private final String mobileNo;
    private final String nationalCardSerial;

    public SubjectDetails(String gender, String title, String firstNameFa, String firstNameEn,
            String lastNameFa, String lastNameEn, String nationalId, String birthDate,
            String birthDateGregorian, String birthCertificateId, String country, String state,
            String city, String postalCode, String address, String mobileNo, String nationalCardSerial) {
        this.gender = gender;
        this.title = title;
        this.firstNameFa = firstNameFa;
        this.firstNameEn = firstNameEn;
        this.lastNameFa = lastNameFa;
        this.lastNameEn = lastNameEn;
        this.nationalId = nationalId;
        this.birthDate = birthDate;
        this.birthDateGregorian = birthDateGregorian;
        this.birthCertificateId = birthCertificateId;
        this.country = country;
        this.state = state;
        this.city = city;
        this.postalCode = postalCode;
        this.address = address;
        this.mobileNo = mobileNo;
        this.nationalCardSerial = nationalCardSerial;
    }

    public String getCommonNameFirstPart() {
        return firstNameEn;
    }

    public String getCommonNameSecondPart() {
        return lastNameEn;
    }

    public String getSerialNumber() {
        return nationalId;
    }

    public String getSurname() {
        return lastNameEn;
    }

    public String getGivenName() {
        return firstNameEn;
    }

    public String getStateOrProvince() {
        return state;
    }

    public String getLocality() {
        return city;
    }
}

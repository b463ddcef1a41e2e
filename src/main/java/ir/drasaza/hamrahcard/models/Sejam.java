/*
 * Mutable, serializable record of identity, contact, office, bank and address fields, held as
 * strings or ints. It also holds references to lookup objects for country, state, city, section,
 * job, account type, financialKnowledge and financialSuppose, plus a separate state and city pair
 * for the branch. Almost every member is a plain getter or setter over package-private fields. Two
 * methods do real work: get_Address composes a labelled address line from the home lookups and the
 * street parts, and set_gender normalizes its input to "Female" or "Male". Because get_Address
 * dereferences four lookup objects, those must be set before it is called.
 */
package ir.drasaza.hamrahcard.models;

import ir.drasaza.hamrahcard.models.entity.ModelSejamAccountType;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCountries;
import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialKnowledge;
import ir.drasaza.hamrahcard.models.entity.ModelSejamFinancialSuppose;
import ir.drasaza.hamrahcard.models.entity.ModelSejamJobs;
import ir.drasaza.hamrahcard.models.entity.ModelSejamSections;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including the referenced lookup objects, so
 * each of those types must be serializable for writeObject to succeed.
 */
public class Sejam implements Serializable {
    /**
     * The branch pair reuses the same lookup types as sejamState and sejamCity but is held
     * separately. get_Address reads only the sejam* lookups, never the branch pair.
     */
    ModelSejamCities branchCity;
    ModelSejamStates branchState;
    ModelSejamFinancialKnowledge financialKnowledge;
    ModelSejamFinancialSuppose financialSuppose;
    String jobDesc;
    ModelSejamAccountType sejamAccountType;
    ModelSejamCities sejamCity;
    ModelSejamCountries sejamCountry;
    /**
     * Capitalized unlike its neighbours; getSejamJob and setSejamJob are its accessors, and
     * same-package code must use this exact name for direct access.
     */
    ModelSejamJobs SejamJob;
    ModelSejamSections sejamSection;
    ModelSejamStates sejamState;
    /**
     * Fields are package-private, so classes in this package can write them directly and bypass
     * set_gender's normalization. Unset String fields stay null.
     */
    String _AccountNumber;
    /**
     * _Address has no setter; only get_Address writes it. It therefore holds the string from the
     * latest get_Address call, or null before the first one.
     */
    String _Address;
    String _Alley;
    String _Bank;
    /**
     * Unset int fields such as _BankCode read as 0, which cannot be told apart from an explicitly
     * set 0.
     */
    int _BankCode;
    String _BirthDate;
    String _BirthPlace;
    String _BranchCode;
    String _BranchName;
    String _CodeMelli;
    String _Email;
    String _Family;
    String _FatherName;
    String _Fax;
    String _MahalSodor;
    String _Mobile;
    String _MobileNumberRegistered;
    String _Name;
    String _OfficeAddress;
    String _OfficeName;
    String _OfficePhone;
    String _OfficePhonecode;
    String _OfficePostalcode;
    String _Pelak;
    String _Phone;
    String _PhoneCode;
    String _PostalCode;
    /**
     * _SejamAccountCityId is a plain int kept apart from the sejamCity lookup reference, and
     * nothing here keeps the two consistent.
     */
    int _SejamAccountCityId;
    String _SerialShenasname;
    String _SerishenasnameAdad;
    String _SerishenasnameHarf;
    String _Sheba;
    String _ShomareShenasname;
    String _Street;
    String _UserCodeMeli;
    String _UserOTP;
    String _WebSite;
    String _gender;

    /**
     * Lookup getters return the stored references as they are; none substitutes a default when the
     * field is unset.
     */
    public ModelSejamCities getBranchCity() {
        return this.branchCity;
    }

    public ModelSejamStates getBranchState() {
        return this.branchState;
    }

    public ModelSejamFinancialKnowledge getFinancialKnowledge() {
        return this.financialKnowledge;
    }

    public ModelSejamFinancialSuppose getFinancialSuppose() {
        return this.financialSuppose;
    }

    public String getJobDesc() {
        return this.jobDesc;
    }

    public ModelSejamAccountType getSejamAccountType() {
        return this.sejamAccountType;
    }

    public ModelSejamCities getSejamCity() {
        return this.sejamCity;
    }

    public ModelSejamCountries getSejamCountry() {
        return this.sejamCountry;
    }

    public ModelSejamJobs getSejamJob() {
        return this.SejamJob;
    }

    public ModelSejamSections getSejamSection() {
        return this.sejamSection;
    }

    public ModelSejamStates getSejamState() {
        return this.sejamState;
    }

    /**
     * String getters return the stored value directly, or null when it is unset. get_Address is
     * the only getter that computes its result.
     */
    public String get_AccountNumber() {
        return this._AccountNumber;
    }

    /**
     * Rebuilds the address on every call rather than caching it, so changes to the lookups or
     * street parts appear in the next result.
     */
    public String get_Address() {
        // Calls getCountryName, getStateName, getCityName and getBakhshName on the four lookups,
        // so a null lookup throws NullPointerException, while a null street, alley or pelak is
        // appended as the text null. Pieces are joined with " - ", with fixed Persian labels
        // before state, city, street, alley and pelak. For country C, state S, city T, section B,
        // street R, alley A and pelak P, the shape is "C - <label> S - <label> T - B  - <label> R
        // - <label> A - <label> P ", with two spaces after B and one trailing space.
        this._Address = getSejamCountry().getCountryName() + " - استان " + getSejamState().getStateName() + " - " + "شهر " + getSejamCity().getCityName() + " - " + getSejamSection().getBakhshName() + " " + " - خیابان " + get_Street() + " - کوچه " + get_Alley() + " - " + "پلاک " + get_Pelak() + " ";
        return this._Address;
    }

    public String get_Alley() {
        return this._Alley;
    }

    public String get_Bank() {
        return this._Bank;
    }

    public int get_BankCode() {
        return this._BankCode;
    }

    public String get_BirthDate() {
        return this._BirthDate;
    }

    public String get_BirthPlace() {
        return this._BirthPlace;
    }

    public String get_BranchCode() {
        return this._BranchCode;
    }

    public String get_BranchName() {
        return this._BranchName;
    }

    public String get_CodeMelli() {
        return this._CodeMelli;
    }

    public String get_Email() {
        return this._Email;
    }

    public String get_Family() {
        return this._Family;
    }

    public String get_FatherName() {
        return this._FatherName;
    }

    public String get_Fax() {
        return this._Fax;
    }

    public String get_MahalSodor() {
        return this._MahalSodor;
    }

    public String get_Mobile() {
        return this._Mobile;
    }

    public String get_MobileNumberRegistered() {
        return this._MobileNumberRegistered;
    }

    public String get_Name() {
        return this._Name;
    }

    public String get_OfficeAddress() {
        return this._OfficeAddress;
    }

    public String get_OfficeName() {
        return this._OfficeName;
    }

    public String get_OfficePhone() {
        return this._OfficePhone;
    }

    public String get_OfficePhonecode() {
        return this._OfficePhonecode;
    }

    public String get_OfficePostalcode() {
        return this._OfficePostalcode;
    }

    public String get_Pelak() {
        return this._Pelak;
    }

    public String get_Phone() {
        return this._Phone;
    }

    public String get_PhoneCode() {
        return this._PhoneCode;
    }

    public String get_PostalCode() {
        return this._PostalCode;
    }

    public int get_SejamAccountCityId() {
        return this._SejamAccountCityId;
    }

    public String get_SerialShenasname() {
        return this._SerialShenasname;
    }

    public String get_SerishenasnameAdad() {
        return this._SerishenasnameAdad;
    }

    public String get_SerishenasnameHarf() {
        return this._SerishenasnameHarf;
    }

    public String get_Sheba() {
        return this._Sheba;
    }

    public String get_ShomareShenasname() {
        return this._ShomareShenasname;
    }

    public String get_Street() {
        return this._Street;
    }

    public String get_UserCodeMeli() {
        return this._UserCodeMeli;
    }

    public String get_UserOTP() {
        return this._UserOTP;
    }

    public String get_WebSite() {
        return this._WebSite;
    }

    public String get_gender() {
        return this._gender;
    }

    /**
     * Setters store the argument as given, with no validation or null check; only set_gender
     * transforms its input.
     */
    public void setBranchCity(ModelSejamCities city) {
        this.branchCity = city;
    }

    public void setBranchState(ModelSejamStates state) {
        this.branchState = state;
    }

    public void setFinancialKnowledge(ModelSejamFinancialKnowledge financialKnowledge) {
        this.financialKnowledge = financialKnowledge;
    }

    public void setFinancialSuppose(ModelSejamFinancialSuppose financialSuppose) {
        this.financialSuppose = financialSuppose;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public void setSejamAccountType(ModelSejamAccountType accountType) {
        this.sejamAccountType = accountType;
    }

    public void setSejamCity(ModelSejamCities city) {
        this.sejamCity = city;
    }

    public void setSejamCountry(ModelSejamCountries country) {
        this.sejamCountry = country;
    }

    public void setSejamJob(ModelSejamJobs job) {
        this.SejamJob = job;
    }

    public void setSejamSection(ModelSejamSections section) {
        this.sejamSection = section;
    }

    public void setSejamState(ModelSejamStates state) {
        this.sejamState = state;
    }

    public void set_AccountNumber(String accountNumber) {
        this._AccountNumber = accountNumber;
    }

    public void set_Alley(String alley) {
        this._Alley = alley;
    }

    public void set_Bank(String bank) {
        this._Bank = bank;
    }

    public void set_BankCode(int bankCode) {
        this._BankCode = bankCode;
    }

    public void set_BirthDate(String birthDate) {
        this._BirthDate = birthDate;
    }

    public void set_BirthPlace(String birthPlace) {
        this._BirthPlace = birthPlace;
    }

    public void set_BranchCode(String branchCode) {
        this._BranchCode = branchCode;
    }

    public void set_BranchName(String branchName) {
        this._BranchName = branchName;
    }

    public void set_CodeMelli(String codeMelli) {
        this._CodeMelli = codeMelli;
    }

    public void set_Email(String email) {
        this._Email = email;
    }

    public void set_Family(String family) {
        this._Family = family;
    }

    public void set_FatherName(String fatherName) {
        this._FatherName = fatherName;
    }

    public void set_Fax(String fax) {
        this._Fax = fax;
    }

    public void set_MahalSodor(String mahalSodor) {
        this._MahalSodor = mahalSodor;
    }

    public void set_Mobile(String mobile) {
        this._Mobile = mobile;
    }

    public void set_MobileNumberRegistered(String mobileNumberRegistered) {
        this._MobileNumberRegistered = mobileNumberRegistered;
    }

    public void set_Name(String name) {
        this._Name = name;
    }

    public void set_OfficeAddress(String officeAddress) {
        this._OfficeAddress = officeAddress;
    }

    public void set_OfficeName(String officeName) {
        this._OfficeName = officeName;
    }

    public void set_OfficePhone(String officePhone) {
        this._OfficePhone = officePhone;
    }

    public void set_OfficePhonecode(String officePhonecode) {
        this._OfficePhonecode = officePhonecode;
    }

    public void set_OfficePostalcode(String officePostalcode) {
        this._OfficePostalcode = officePostalcode;
    }

    public void set_Pelak(String pelak) {
        this._Pelak = pelak;
    }

    public void set_Phone(String phone) {
        this._Phone = phone;
    }

    public void set_PhoneCode(String phoneCode) {
        this._PhoneCode = phoneCode;
    }

    public void set_PostalCode(String postalCode) {
        this._PostalCode = postalCode;
    }

    public void set_SejamAccountCityId(int sejamAccountCityId) {
        this._SejamAccountCityId = sejamAccountCityId;
    }

    public void set_SerialShenasname(String serialShenasname) {
        this._SerialShenasname = serialShenasname;
    }

    public void set_SerishenasnameAdad(String serishenasnameAdad) {
        this._SerishenasnameAdad = serishenasnameAdad;
    }

    public void set_SerishenasnameHarf(String serishenasnameHarf) {
        this._SerishenasnameHarf = serishenasnameHarf;
    }

    public void set_Sheba(String sheba) {
        this._Sheba = sheba;
    }

    public void set_ShomareShenasname(String shomareShenasname) {
        this._ShomareShenasname = shomareShenasname;
    }

    public void set_Street(String street) {
        this._Street = street;
    }

    public void set_UserCodeMeli(String userCodeMeli) {
        this._UserCodeMeli = userCodeMeli;
    }

    public void set_UserOTP(String userOTP) {
        this._UserOTP = userOTP;
    }

    public void set_WebSite(String webSite) {
        this._WebSite = webSite;
    }

    /**
     * An argument equal to the fixed Persian literal, ignoring case, stores "Female"; any other
     * non-null value, including an empty string, stores "Male". A null argument throws
     * NullPointerException because equalsIgnoreCase is called on it.
     */
    public void set_gender(String gender) {
        if (gender.equalsIgnoreCase("زن")) {
            this._gender = "Female";
        } else {
            this._gender = "Male";
        }
    }
}

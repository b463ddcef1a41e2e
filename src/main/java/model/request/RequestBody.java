/*
 * Immutable request payloads, each a final subclass of RequestBody whose fields are set once in a
 * constructor, with value-based equals, hashCode and toString. Subclasses reach the base through
 * its public constructor taking a DefaultConstructorMarker, which they call with null. Three
 * bodies add a constructor taking an int mask and a marker: when the tested mask bit is set, one
 * argument is swapped for a default (null email, "LATTER" or "BRANCH") before delegating to the
 * plain constructor. equals compares fields one by one with Intrinsics.areEqual, and hashCode
 * folds the same fields in the same order, counting null as 0.
 */
package model.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RequestBody {

    /**
     * The marker argument is never read; it only gives this public constructor a signature
     * distinct from the private one, so subclasses call it with null.
     */
    public RequestBody(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Every construction path ends here; the base class holds no state of its own.
     */
    private RequestBody() {
    }

    /**
     * All fields are final and set only in the constructor, so an instance never changes after
     * construction and keeps a stable hash, for example as a map key.
     */
    public static final class LoginBody extends RequestBody {
        // Fields
        private final String token;
        private final String csrfTokenId;
        private final String mobileNumber;

        // Constructor
        public LoginBody(String token, String csrfTokenId, String mobileNumber) {
            // Passing null is enough because the marker constructor ignores its argument.
            super(null);
            this.token = token;
            this.csrfTokenId = csrfTokenId;
            this.mobileNumber = mobileNumber;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // instanceof is false for null, so equals(null) returns false before any cast.
            if (!(obj instanceof LoginBody)) return false;
            LoginBody that = (LoginBody) obj;
            // areEqual is null-aware, so two bodies whose token is null on both sides still
            // compare equal and no NullPointerException arises.
            if (!Intrinsics.areEqual(this.token, that.token)) return false;
            if (!Intrinsics.areEqual(this.csrfTokenId, that.csrfTokenId)) return false;
            if (!Intrinsics.areEqual(this.mobileNumber, that.mobileNumber)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // Folds the three field hashes as (t*31 + c)*31 + m with null as 0; for hashes 1, 2
            // and 3 that is (31 + 2)*31 + 3 = 1026. Each field used in equals feeds the hash, so
            // equal bodies give equal hashes.
            int hashCode = (token == null ? 0 : token.hashCode()) * 31;
            int hashCode2 = (csrfTokenId == null ? 0 : csrfTokenId.hashCode());
            int hashCode3 = mobileNumber == null ? 0 : mobileNumber.hashCode();
            return ((hashCode + hashCode2) * 31) + hashCode3;
        }

        // ToString
        public String toString() {
            // Values are written unquoted, so a null field prints as the text null and looks the
            // same as the string "null".
            return "LoginBody(token=" + this.token + ", csrfTokenId=" + this.csrfTokenId + ", mobileNumber=" + this.mobileNumber + ')';
        }
    }

    public static final class PasswordForPaymentBody extends RequestBody {
        // Fields
        private final String cardNumber;

        //Constructor
        public PasswordForPaymentBody(String cardNumber) {
            super(null);
            this.cardNumber = cardNumber;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // The fully qualified name refers to this same nested class; because the class is
            // final, the instanceof test matches exactly PasswordForPaymentBody.
            if (!(obj instanceof model.request.RequestBody.PasswordForPaymentBody)) return false;
            model.request.RequestBody.PasswordForPaymentBody that = (model.request.RequestBody.PasswordForPaymentBody) obj;
            if (!Intrinsics.areEqual(this.cardNumber, that.cardNumber)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // With one field the hash is that field's hash alone, and 0 when cardNumber is null.
            int hashCode = cardNumber == null ? 0 : cardNumber.hashCode();
            return hashCode;
        }

        // ToString
        public String toString() {
            return "PasswordForPaymentBody(cardNumber=" + this.cardNumber + ')';
        }
    }


    public static final class PerformAddressBody extends RequestBody {
        // Fields
        private final String countryDivisionId;
        private final String address;
        private final String zipCode;
        private final String phoneNumber;
        private final String email;

        // Constructor with the email left out when bit 0x10 of the mask is set
        public PerformAddressBody(String countryDivisionId, String address, String zipCode, String phoneNumber, String email, int mask, DefaultConstructorMarker marker) {
            // Only bit 0x10 is tested and other bits are ignored. Example: mask 0x10 with email
            // "x" stores null, while mask 0 or 0x01 stores "x". The marker is never read.
            this(countryDivisionId, address, zipCode, phoneNumber, (mask & 0x10) != 0 ? null : email);
        }

        // Constructor
        public PerformAddressBody(String countryDivisionId, String address, String zipCode, String phoneNumber, String email) {
            // Both constructors of this class end here.
            super(null);
            this.countryDivisionId = countryDivisionId;
            this.address = address;
            this.zipCode = zipCode;
            this.phoneNumber = phoneNumber;
            this.email = email;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PerformAddressBody)) return false;
            PerformAddressBody that = (PerformAddressBody) obj;
            if (!Intrinsics.areEqual(this.countryDivisionId, that.countryDivisionId)) return false;
            if (!Intrinsics.areEqual(this.address, that.address)) return false;
            if (!Intrinsics.areEqual(this.zipCode, that.zipCode)) return false;
            if (!Intrinsics.areEqual(this.phoneNumber, that.phoneNumber)) return false;
            if (!Intrinsics.areEqual(this.email, that.email)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // Hash is (((c*31 + a)*31 + z)*31 + p)*31 + e with null as 0; if every field hashes to
            // 1 the steps give 32, 993, 30784 and 954305. int arithmetic wraps silently on
            // overflow, so long strings can yield negative results.
            int hashCode = (countryDivisionId == null ? 0 : countryDivisionId.hashCode()) * 31;
            int hashCode2 = address == null ? 0 : address.hashCode();
            int hashCode3 = (zipCode == null ? 0 : zipCode.hashCode());
            int hashCode4 = phoneNumber == null ? 0 : phoneNumber.hashCode();
            int i = ((hashCode + hashCode2) * 31) + hashCode3;
            return (((i * 31) + hashCode4) * 31) + (email != null ? email.hashCode() : 0);
        }

        // ToString
        public String toString() {
            return "PerformAddressBody(countryDivisionId=" + this.countryDivisionId + ", address=" + this.address + ", zipCode=" + this.zipCode + ", phoneNumber=" + this.phoneNumber + ", email=" + this.email + ')';
        }
    }


    public static final class PerformEnglishNameBody extends RequestBody {
        // Fields
        private final String firstNameEn;
        private final String lastNameEn;

        // Constructor
        public PerformEnglishNameBody(String firstNameEn, String lastNameEn) {
            super(null);
            this.firstNameEn = firstNameEn;
            this.lastNameEn = lastNameEn;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PerformEnglishNameBody)) return false;
            PerformEnglishNameBody that = (PerformEnglishNameBody) obj;
            if (!Intrinsics.areEqual(this.firstNameEn, that.firstNameEn)) return false;
            if (!Intrinsics.areEqual(this.lastNameEn, that.lastNameEn)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // With two fields the fold stops after one multiply: first-name hash 2 and last-name
            // hash 5 give 2*31 + 5 = 67, while swapping them gives 5*31 + 2 = 157, so order
            // matters.
            int hashCode = (firstNameEn == null ? 0 : firstNameEn.hashCode()) * 31;
            int hashCode2 = (lastNameEn == null ? 0 : lastNameEn.hashCode());
            return (hashCode2 + hashCode);
        }

        // ToString
        public String toString() {
            return "PerformEnglishNameBody(firstNameEn=" + this.firstNameEn + ", lastNameEn=" + this.lastNameEn + ')';
        }
    }


    public static final class PerformJobInfoBody extends RequestBody {
        // Fields
        private final String careerId;
        /**
         * Income is kept as text; no number parsing or range check happens here.
         */
        private final String monthlyIncome;
        private final String address;
        private final String phone;

        // Constructor
        public PerformJobInfoBody(String careerId, String monthlyIncome, String address, String phone) {
            super(null);
            this.careerId = careerId;
            this.monthlyIncome = monthlyIncome;
            this.address = address;
            this.phone = phone;
        }

        // Equals
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PerformJobInfoBody)) return false;
            PerformJobInfoBody that = (PerformJobInfoBody) other;
            if (!Intrinsics.areEqual(this.careerId, that.careerId)) return false;
            if (!Intrinsics.areEqual(this.monthlyIncome, that.monthlyIncome)) return false;
            if (!Intrinsics.areEqual(this.address, that.address)) return false;
            if (!Intrinsics.areEqual(this.phone, that.phone)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // Same fold over four fields in equals order; if each hashes to 1 the steps give 32,
            // 993 and then 30784.
            int hashCode = (careerId == null ? 0 : careerId.hashCode()) * 31;
            int hashCode2 = monthlyIncome == null ? 0 : monthlyIncome.hashCode();
            int hashCode3 = (address == null ? 0 : address.hashCode());
            int hashCode4 = phone == null ? 0 : phone.hashCode();
            int i = ((hashCode + hashCode2) * 31) + hashCode3;
            return (i * 31) + hashCode4;
        }

        // ToString
        public String toString() {
            return "PerformJobInfoBody(CareerId=" + this.careerId + ", monthlyIncome=" + this.monthlyIncome + ", address=" + this.address + ", phone=" + this.phone + ')';
        }
    }

    public static final class PerformNoCardNeededBody extends RequestBody {
        // Fields
        private final String deliveryPlace;

        // Constructor defaulting the delivery place to "LATTER" when bit 1 of the mask is set
        public PerformNoCardNeededBody(String deliveryPlace, int mask, DefaultConstructorMarker marker) {
            // The test is mask & 1: mask 1 replaces any given place with "LATTER", while mask 0 or
            // 2 keeps the argument, so null with mask 0 stores null.
            this((mask & 1) != 0 ? "LATTER" : deliveryPlace);
        }

        // Constructor
        public PerformNoCardNeededBody
            (
            String deliveryPlace) {
            super(null);
            this.deliveryPlace = deliveryPlace;
        }

        // Equals
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PerformNoCardNeededBody)) return false;
            PerformNoCardNeededBody that = (PerformNoCardNeededBody) other;
            if (!Intrinsics.areEqual(this.deliveryPlace, that.deliveryPlace)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // A null deliveryPlace hashes to 0, which agrees with equals treating two nulls as
            // equal.
            return this.deliveryPlace == null ? 0 : this.deliveryPlace.hashCode();
        }

        // ToString
        public String toString() {
            return "PerformNoCardNeededBody(deliveryPlace=" + this.deliveryPlace + ')';
        }
    }

    public static final class PerformPayBody extends RequestBody {
        // Fields
        private final String cardNumber;

        private final String cvv2;

        private final String expirationMonth;

        private final String expirationYear;

        private final String password;

        // Constructor
        public PerformPayBody(String cardNumber, String cvv2, String expirationMonth, String expirationYear, String password) {
            super(null);
            this.cardNumber = cardNumber;
            this.cvv2 = cvv2;
            this.expirationMonth = expirationMonth;
            this.expirationYear = expirationYear;
            this.password = password;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PerformPayBody)) return false;
            PerformPayBody that = (PerformPayBody) obj;
            if (!Intrinsics.areEqual(this.cardNumber, that.cardNumber)) return false;
            if (!Intrinsics.areEqual(this.cvv2, that.cvv2)) return false;
            if (!Intrinsics.areEqual(this.expirationMonth, that.expirationMonth)) return false;
            if (!Intrinsics.areEqual(this.expirationYear, that.expirationYear)) return false;
            if (!Intrinsics.areEqual(this.password, that.password)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // Five-field fold in the same order equals compares them: cardNumber, cvv2,
            // expirationMonth, expirationYear, password; all hashes 1 give 954305, as for
            // PerformAddressBody.
            int hashCode = (cardNumber == null ? 0 : cardNumber.hashCode()) * 31;
            int hashCode2 = cvv2 == null ? 0 : cvv2.hashCode();
            int hashCode3 = (expirationMonth == null ? 0 : expirationMonth.hashCode());
            int hashCode4 = expirationYear == null ? 0 : expirationYear.hashCode();
            int i = ((hashCode + hashCode2) * 31) + hashCode3;
            return (((i * 31) + hashCode4) * 31) + (password != null ? password.hashCode() : 0);
        }

        // ToString
        public String toString() {
            return "PerformPayBody(cardNumber=" + this.cardNumber + ", cvv2=" + this.cvv2 + ", expirationMonth=" + this.expirationMonth + ", expirationYear=" + this.expirationYear + ", password=" + this.password + ')';
        }
    }

    public static final class PerformPersonalInfoBody extends RequestBody {
        //Fields
        private final String birthPlace;

        private final String maritalStatus;

        private final String education;

        // Constructor
        public PerformPersonalInfoBody(String birthPlace, String maritalStatus, String education) {
            super(null);
            this.birthPlace = birthPlace;
            this.maritalStatus = maritalStatus;
            this.education = education;
        }

        // Equals
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PerformPersonalInfoBody)) return false;
            PerformPersonalInfoBody that = (PerformPersonalInfoBody) other;
            if (!Intrinsics.areEqual(this.birthPlace, that.birthPlace)) return false;
            if (!Intrinsics.areEqual(this.maritalStatus, that.maritalStatus)) return false;
            if (!Intrinsics.areEqual(this.education, that.education)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // Three-field fold: hashes 1, 2 and 3 give (31 + 2)*31 + 3 = 1026, the same scheme as
            // LoginBody.
            int hashCode = (birthPlace == null ? 0 : birthPlace.hashCode()) * 31;
            int hashCode2 = maritalStatus == null ? 0 : maritalStatus.hashCode();
            return ((hashCode + hashCode2) * 31) + (education != null ? education.hashCode() : 0);
        }

        // ToString
        public String toString() {
            return "PerformPersonalInfoBody(birthPlace=" + this.birthPlace + ", maritalStatus=" + this.maritalStatus + ", education=" + this.education + ')';
        }
    }

    public static final class PerformRequestForCardAtBranchBody extends RequestBody {
        // Fields
        private final String deliveryPlace;

        /**
         * Boxed Integer, so a body can carry no branch id at all.
         */
        private final Integer branchId;

        // Constructor defaulting the delivery place to "BRANCH" when bit 1 of the mask is set
        public PerformRequestForCardAtBranchBody(String deliveryPlace, Integer branchId, int mask, DefaultConstructorMarker marker) {
            // Only deliveryPlace depends on the mask; branchId passes through unchanged, null
            // included. Example: mask 1 with "HOME" and 7 stores "BRANCH" and 7.
            this((mask & 1) != 0 ? "BRANCH" : deliveryPlace, branchId);
        }

        // Constructor
        public PerformRequestForCardAtBranchBody(String deliveryPlace, Integer branchId) {
            super(null);
            this.deliveryPlace = deliveryPlace;
            this.branchId = branchId;
        }

        // Equals
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof PerformRequestForCardAtBranchBody)) return false;
            PerformRequestForCardAtBranchBody that = (PerformRequestForCardAtBranchBody) obj;
            if (!Intrinsics.areEqual(this.deliveryPlace, that.deliveryPlace)) return false;
            // areEqual compares boxed Integers with equals rather than by reference, so two
            // separate boxes of 7 match.
            if (!Intrinsics.areEqual(this.branchId, that.branchId)) return false;
            return true;
        }

        // HashCode
        public int hashCode() {
            // A null deliveryPlace counts as 0. A null branchId
            // adds 0. Example: branchId 7 gives deliveryPlace.hashCode()*31 + 7.
            int hashCode = (this.deliveryPlace == null ? 0 : this.deliveryPlace.hashCode()) * 31;
            Integer num = this.branchId;
            return hashCode + (num == null ? 0 : num.hashCode());
        }

        // ToString
        public String toString() {
            return "PerformRequestForCardAtBranchBody(deliveryPlace=" + this.deliveryPlace + ", branchId=" + this.branchId + ')';
        }
    }
}

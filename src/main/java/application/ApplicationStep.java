/*
 * Names every stage an application flow can be in, as enum constants in a fixed order. getEntries
 * returns them as a list built once from values() when the enum is loaded, so the list order and
 * the ordinal order match. isTerminalStep in ApplicationStepKt picks out three of them.
 */
package application;

public enum ApplicationStep {
    SELECT_PRODUCT,
    JUSTICE_SHARES_CUSTOMER_OTP,
    CALCULATE_FEE_AMOUNT,
    PAYMENT_RESULT,
    DATA_ENTRY,
    SAYAD,
    SAMAT,
    OPEN_ACCOUNT,
    APPLICANT_CARD_REQUEST,
    JUSTICE_SHARES_PORTFOLIO_VALUE,
    JUSTICE_SHARES_BAIL_REGISTER,
    UID,
    DIGITAL_SIGNATURE,
    CONTRACT_SIGN,
    APPROVE_DATA,
    JUSTICE_SHARES_CUSTOMER_FINAL,
    GET_PRODUCT_LIST,
    CREDIT_CALCULATION,
    UPLOAD_DOCUMENTS,
    CHEQUE,
    ADDRESS_DATA_ENTRY,
    INITIAL_CONFIRM,
    FINAL_CONFIRM,
    GENERATE_CONTRACT_PDF,
    DIGITAL_PROFILE_DATE_ENTRY,
    REGISTRY_DATE_ENTRY,
    ACCREDITATION_REQUEST_INIT,
    ACCREDITATION_RESULT_WAIT,
    IDENTITY_DOCUMENT_CONFIRM,
    APPLICANT_CAREER,
    APPLICANT_BRANCH,
    APPLICANT_PERSONAL_INFO,
    PAYAM,
    NAHAB,
    COMPLETED,
    OR_ERROR_LIST,
    APPLICANT_CUSTOMER_EXISTS;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}

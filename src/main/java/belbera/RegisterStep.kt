package belbera

/**
 * Which list the shared picker sheet is showing; the view models choose the next list from it.
 */
enum class RegisterStep {
    PICK_STATE,
    PICK_CITY,
    PICK_BANK_BRANCH,
    PICK_CUSTOMER_TYPE,
    PICK_APPLICANT,
    PICK_RESIDENT,
    PICK_MARITAL_STATUS,
    PICK_EDUCATION_STATUS,
}

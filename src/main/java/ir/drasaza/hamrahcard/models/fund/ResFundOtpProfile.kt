/*
 * Response model for a fund user's profile; with no annotations, each JSON key must match its
 * property name exactly.
 */
package ir.drasaza.hamrahcard.models.fund

/**
 * Fields typed Any or List<Any> accept any JSON shape without a dedicated class, and KeyOfData has
 * a default so Kotlin callers may omit it.
 */
data class ResFundOtpProfile(
    val accounts: List<Account>,
    val addresses: List<Addresse>,
    val agent: Any,
    val email: Any,
    val financialInfo: FinancialInfo,
    val jobInfo: JobInfo,
    val legalPerson: Any,
    val legalPersonShareholders: List<Any>,
    val legalPersonStakeholders: List<Any>,
    val mobile: Long,
    val privatePerson: PrivatePerson,
    val status: String,
    val tradingCodes: List<Any>,
    val type: String,
    val KeyOfData: String = "",
    val uniqueIdentifier: String
)

/*
 * Immutable value holder for job and company details; the fields typed Any accept any non-null
 * value and must be cast before use.
 */
package ir.drasaza.hamrahcard.models.fund

data class JobInfo(
    val companyAddress: String,
    val companyCityPrefix: String,
    val companyEmail: String,
    val companyFax: Any,
    val companyFaxPrefix: Any,
    val companyName: Any,
    val companyPhone: String,
    val companyPostalCode: String,
    val companyWebSite: Any,
    val employmentDate: String,
    val job: Job,
    val jobDescription: Any,
    val position: Any
)

/*
 * Gson-mapped result of a latest-report request: a success flag and the report's URL string.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResCreditLatestReport(
    @SerializedName("IsSuccess")
    val IsSuccess: Boolean,
    @SerializedName("ReportUrlAddress")
    val ReportUrlAddress: String
)

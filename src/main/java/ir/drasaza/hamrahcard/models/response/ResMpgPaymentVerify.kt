/*
 * Gson fills this payment verification reply from the JSON keys named in each SerializedName
 * annotation.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * responseCode is read from the key "ResponseCode" with or without a trailing space, and absent
 * keys leave null.
 */
data class ResMpgPaymentVerify (

    @SerializedName("SystemTrackingCode")
    var systemTrackingCode: String?,

    @SerializedName(value = "ResponseCode ", alternate = ["ResponseCode"])
    var responseCode: String?,

    @SerializedName("Amount")
    var amount: String?,

    @SerializedName("SWRefNum")
    var sWRefNum: String?,

    @SerializedName("ChargeDate")
    var ChargeDate: String?
)

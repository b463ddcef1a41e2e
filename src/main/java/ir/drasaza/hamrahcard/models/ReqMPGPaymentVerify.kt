/*
 * Holds the body of a payment-verification request. Gson maps each PascalCase JSON key to a
 * camelCase property.
 */
package ir.drasaza.hamrahcard.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable String, including amount and isSuccessful, so callers must turn numbers
 * and flags into text before sending.
 */
data class ReqMPGPaymentVerify(
    @SerializedName("SystemTrackingCode")
        var systemTrackingCode: String,
    @SerializedName("Amount")
        var amount: String,
    @SerializedName("CardNumber")
        var cardNumber: String,
    @SerializedName("IsSuccessful")
        var isSuccessful: String,
    @SerializedName("Code")
        var code: String,
    @SerializedName("Message")
        var message: String,
    @SerializedName("MerchantRefNum")
        var merchantRefNum: String,
    @SerializedName("UserRefNum")
        var userRefNum: String,
    @SerializedName("AdditionalData")
        var additionalData: String,
    @SerializedName("MobileNumber")
        var mobileNumber : String
) : ReqBasic()

/*
 * Gson request body for a charge paid with card details: card number, PIN, CVV2 and expiry travel
 * with the charge fields and ReqBasic's fields.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqPassChargePay(
    @SerializedName("ChargeTypeStr")
    var chargeTypeStr: String,
    @SerializedName("OperatorTypeStr")
    var operatorTypeStr: String,
    @SerializedName("PhoneNumber")
    var phoneNo: String,
    @SerializedName("Value")
    var value: Long,
    @SerializedName("CardNumber")
    var cardNumber: String,
    @SerializedName("Pin2")
    var pin2: String,
    @SerializedName("Cvv2")
    var cvv2: String,
    @SerializedName("ExpireMonth")
    var expireMonth: String,
    @SerializedName("ExpireYear")
    var expireYear: String,

) : ReqBasic()

/*
 * Holds the package, phone and card details of an internet package payment request. Gson writes
 * each value under the key in its SerializedName annotation.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * packageCost is a Long, so Gson writes it as a JSON number. Every other field, including the
 * expiry month and year, is written as a string exactly as given.
 */
data class ReqPassInternetPay(
    @SerializedName("PackageCode")
    var packageCode: String,
    @SerializedName("PackageCost")
    var packageCost: Long,
    @SerializedName("PhoneNumber")
    var phoneNumber: String,
    @SerializedName("CardNumber")
    var cardNumber: String,
    @SerializedName("Pin2")
    var pin2: String,
    @SerializedName("OperatorTypeRequest")
    var operatorTypeRequest: String,
    @SerializedName("Cvv2")
    var cvv2: String,
    @SerializedName("ExpireMonth")
    var expireMonth: String,
    @SerializedName("ExpireYear")
    var expireYear: String
) :
    ReqBasic()

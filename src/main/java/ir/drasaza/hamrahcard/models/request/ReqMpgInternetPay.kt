/*
 * Gson request body for buying a package by code and cost for a phone number, sent along with
 * ReqBasic's fields.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqMpgInternetPay(
    @SerializedName("Platform")
    var platform: String,
    @SerializedName("PackageCode")
    var packageCode: String,
    @SerializedName("PackageCost")
    var packageCost: Long,
    @SerializedName("PhoneNumber")
    var phoneNo: String,
    @SerializedName("OperatorTypeRequest")
    var operatorType: String,

) : ReqBasic()

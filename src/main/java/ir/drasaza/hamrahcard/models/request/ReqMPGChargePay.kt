/*
 * Gson request body for a charge payment; because it extends ReqBasic, Gson also serializes the
 * fields that base class declares.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqMPGChargePay(
    @SerializedName("Platform")
    var platform: String,
    @SerializedName("ChargeTypeStr")
    var chargeTypeStr: String,
    @SerializedName("OperatorTypeStr")
    var operatorTypeStr: String,
    @SerializedName("PhoneNumber")
    var phoneNo: String,
    @SerializedName("Value")
    var value: Long
) : ReqBasic() {
}

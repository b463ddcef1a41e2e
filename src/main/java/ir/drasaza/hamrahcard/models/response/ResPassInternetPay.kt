/*
 * Gson maps an internet package payment reply into nullable strings, using the JSON keys given in
 * the annotations.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Keys such as "PayBillRefrenceCode" must match the server's spelling exactly, and date is read
 * from InternetChargeDate.
 */
data class ResPassInternetPay(
    @SerializedName("SystemTrackingCode")
    var systemTrackingCode: String?,

    @SerializedName("PayBillRefrenceCode")
    var payBillRefCode: String?,

    @SerializedName("BuyPackageRefrenceCode")
    var buyPackageRefCode: String?,

    @SerializedName("BillId")
    var billId: String?,

    @SerializedName("PaymentId")
    var paymentId: String?,

    @SerializedName("InternetChargeDate")
    var date: String?
)

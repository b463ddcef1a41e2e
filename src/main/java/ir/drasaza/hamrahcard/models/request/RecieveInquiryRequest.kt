/*
 * Groups cheque, inquiry and national identifiers with a personType held as an Int.
 */
package ir.drasaza.hamrahcard.models.request

data class RecieveInquiryRequest(
    val chequeId: String,
    val chequeInquiryRequestId: String,
    val nationalId: String,
    val personType: Int
)

/*
 * Groups a cheque id string with integer chequeMedia and chequeType codes.
 */
package ir.drasaza.hamrahcard.models.request

data class ChequeStaticInfo(
    val chequeId: String,
    val chequeMedia: Int,
    val chequeType: Int
)

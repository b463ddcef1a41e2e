/*
 * Request extending ReqBasic with a NationalCode that, being var, can change after construction.
 */
package ir.drasaza.hamrahcard.models.fund

import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqFundIsSejam(
    var NationalCode: String

) : ReqBasic()

/*
 * Request extending ReqBasic that pairs NationalCode with Otp, both read-only Strings.
 */
package ir.drasaza.hamrahcard.models.fund

import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqFundOtpProfile(
    val NationalCode: String,
    val Otp: String,
) : ReqBasic()

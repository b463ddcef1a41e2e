/*
 * Request extending ReqBasic that carries only an Otp String, with no NationalCode, unlike
 * ReqFundOtpProfile.
 */
package ir.drasaza.hamrahcard.models.fund

import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqFundRegisterOtpProfile(
    val Otp: String,
) : ReqBasic()

/*
 * Carries one fund registration submission: login credentials first, then contact and bank details
 * for a legal or individual customer, then personal identity fields.
 */
package ir.drasaza.hamrahcard.models.request

import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * Extends ReqBasic, but the generated equals, hashCode and copy cover only these constructor
 * properties, not inherited state. isLegal is a Boolean, while isIranian and isPortfo are Strings.
 */
data class FundRegisterRequest(
    val dsCode: String,
    val username: String,
    val password: String,

    val isLegal: Boolean,
    val accountNumber: String,
    val registrationCity: String,
    val registrationNumber: String,
    val nationalId: String,
    val phone: String,
    val customerStatusId: Int,
    val mobileNumber: String,
    val address: String,
    val postalCode: String,
    val email: String,

    val foreignCode: String,
    val isIranian: String,
    val baTypeId: String,
    val bankBranch: String,
    val bankId: String,
    val birthCertId: String,
    val birthCertNumber: String,
    val birthDate: String,
    val fatherName: String,
    val fax: String,
    val firstName: String,
    val isPortfo: String,
    val issuingCity: String,
    val lastName: String,
    val nationalCode: String,
    val referredBy: String,
    val shabaNumber: String

):ReqBasic()

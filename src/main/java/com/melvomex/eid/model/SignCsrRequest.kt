package com.melvomex.eid.model

/**
 * The certificate holder's details sent with the signing request. Codes are set from the
 * drop-downs, the text fields at submit.
 */
class SignCsrRequest {
    var englishFirstName: String? = null
    var englishLastName: String? = null
    var address: String? = null
    var homeNumber: String? = null
    var jobTitle: String? = null
    var email: String? = null
    var postalCode: String? = null
    var cityCode: Int? = null
    var stateCode: Int? = null
}

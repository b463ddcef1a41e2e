package com.melvomex.eid.model

/**
 * Sent to validate-otp and to the Shahkar check (national code against phone number). udId names
 * this device when the caller has one.
 */
data class ValidationRequest(
    val nationalCode: String,
    val type: String,
    val phoneNumber: String,
    val requestId: String
) {
    var udId: String? = null
}

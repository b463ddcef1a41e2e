package com.melvomex.eid.model

/** Details the user already gave, used to prefill the certificate form. */
data class UserInfo(
    val cityCode: Int?,
    val stateCode: Int?,
    val cityName: String?,
    val stateName: String?,
    val address: String?,
    val postalCode: String?,
    val englishFirstName: String?,
    val englishLastName: String?,
    val job: String?,
    val telNumber: String?,
    val email: String?
)

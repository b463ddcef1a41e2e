package com.melvomex.eid.model

/** The person's record from the registry inquiry, used to prefill the certificate form. */
data class IndividualAndImageResponse(
    val cityCode: Int?,
    val stateCode: Int?,
    val cityName: String?,
    val stateName: String?,
    val address: String?,
    val postalCode: String?,
    val englishFirstName: String?,
    val englishLastName: String?
)

package com.melvomex.eid.model

/** The postal-code lookup's answer. */
data class AddressResponse(val fullAddress: String?)

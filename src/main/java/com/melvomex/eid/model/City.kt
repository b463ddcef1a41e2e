package com.melvomex.eid.model

/** A city of one province. */
data class City(val code: Int, val name: String, val stateCode: Int?)

package com.melvomex.eid.model

/** A province as the server lists it; code selects its cities. */
data class State(val code: Int, val name: String)

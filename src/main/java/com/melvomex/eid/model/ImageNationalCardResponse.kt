package com.melvomex.eid.model

/** What the national card photo yielded. */
data class ImageNationalCardResponse(val nationalCode: String?)

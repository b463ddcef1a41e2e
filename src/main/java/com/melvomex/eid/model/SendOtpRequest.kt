package com.melvomex.eid.model

data class SendOtpRequest(val phoneNumber: String)

package com.melvomex.eid.model

class OtpResponse

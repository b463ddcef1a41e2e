package com.melvomex.eid.model

class LicenseTextResponse

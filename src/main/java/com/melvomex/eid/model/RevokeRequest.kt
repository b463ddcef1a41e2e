package com.melvomex.eid.model

class RevokeRequest

package com.melvomex.eid.model

class IdentityCardRequest

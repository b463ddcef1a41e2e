package com.melvomex.eid.model

class SignatureRequest

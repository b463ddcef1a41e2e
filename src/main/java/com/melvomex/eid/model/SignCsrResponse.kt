package com.melvomex.eid.model

class SignCsrResponse

package com.melvomex.eid.model

class ValidationResponse

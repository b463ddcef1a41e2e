package com.melvomex.eid.model

class IndividualAndImageRequest

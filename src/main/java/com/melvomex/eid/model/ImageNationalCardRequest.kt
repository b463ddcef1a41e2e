package com.melvomex.eid.model

class ImageNationalCardRequest

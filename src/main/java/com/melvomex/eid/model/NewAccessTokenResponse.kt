package com.melvomex.eid.model

class NewAccessTokenResponse

package com.melvomex.eid.model

class GetSessionTokenResponse

package com.melvomex.eid.model

class Match3d2dResponse

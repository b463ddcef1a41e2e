package com.melvomex.eid.common

/**
 * The result callback of the device-credential prompt: true with no error when the user confirmed,
 * false with the cause otherwise. The caller sets it before showing DeviceCredentialFragment.
 */
var call: ((Boolean, Exception?) -> Unit)? = null

/*
 * Asks the user to confirm their lock-screen credential through the system keyguard screen and
 * reports the outcome through the shared call callback. A result of (true, null) means RESULT_OK,
 * and anything else is reported as false with an exception. The prompt starts only when
 * savedInstanceState is null, so a recreated fragment does not start it again.
 */
package com.melvomex.eid.ui

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.melvomex.eid.R
import com.melvomex.eid.common.call

class DeviceCredentialFragment : Fragment() {
    private var requestCode: Int = 12547
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled prompt also lands here as a failure.
        if (resultCode == Activity.RESULT_OK) {
            call?.invoke(true, null)
        } else {
            call?.invoke(false, Exception("Device credential fail"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            try {
                val motionKeyguardManager = requireContext()
                    .getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                val authIntent: Intent = motionKeyguardManager.createConfirmDeviceCredentialIntent(
                    getString(R.string.gss_eid_device_keyguard_title),
                    getString(R.string.gss_eid_device_keyguard_message)
                )
                startActivityForResult(authIntent, requestCode)
            } catch (ex: Exception) {
                call?.invoke(false, ex)
            }
        }
    }
}

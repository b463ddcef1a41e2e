/*
 * Receives SMS User Consent broadcasts from Play services and forwards them to a single settable
 * ConsentListener. For SMS_RETRIEVED_ACTION it reads the Status extra: SUCCESS passes the consent
 * Intent, which the listener can launch to ask the user for the message, and TIMEOUT calls
 * onTimeout. Other actions and status codes are ignored, and so is every event while the listener
 * is null.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsRetrieverReceiver : BroadcastReceiver() {

    interface ConsentListener {
        fun onConsentIntent(intent: Intent?)
        fun onTimeout()
    }

    private var listener: ConsentListener? = null

    fun setListener(listener: ConsentListener?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            when ((extras?.get(SmsRetriever.EXTRA_STATUS) as Status).statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val callConfirm: Intent? = extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                    listener?.onConsentIntent(callConfirm)
                }
                CommonStatusCodes.TIMEOUT -> {
                    listener?.onTimeout()
                }
            }
        }
    }
}

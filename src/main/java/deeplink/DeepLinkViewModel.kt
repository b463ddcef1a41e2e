package deeplink

import android.content.Intent
import androidx.lifecycle.ViewModel
import ui.events.SingleLiveEvent

/**
 * Activity-scoped holder of the payment gateway's return link, so the fund screen that started the
 * payment learns how it ended. The host activity hands each link it receives to deliver.
 */
class DeepLinkViewModel : ViewModel() {
    val failureEvent = SingleLiveEvent<Boolean>()
    val resultEvent = SingleLiveEvent<Pair<Boolean, Intent?>>()

    /**
     * A link whose path ends in "failed" raises failureEvent; any other link is a success and goes
     * out with its intent on resultEvent.
     */
    fun deliver(intent: Intent?) {
        if (intent?.data?.path?.endsWith("failed") == true) {
            failureEvent.value = true
        } else {
            resultEvent.value = Pair(true, intent)
        }
    }
}

package fundregisterinfo

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the registration info screen: the Sejam profile as JSON.
 */
data class OtpProfileStore(
    val otpProfileJson: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpProfileStore = OtpProfileStore(
            requireNotNull(bundle.getString("otpProfileJson")) { "Required argument \"otpProfileJson\" is missing" },
        )
    }
}

package app.register

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the set-password screen, under the keys FundRegisterInfoDirections puts them.
 */
data class FundRegisterSetPasswordFragmentArgs(
    val nationalCode: String,
    val keyOfData: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FundRegisterSetPasswordFragmentArgs {
            val nationalCode = requireNotNull(bundle.getString("nationalCode")) {
                "Required argument \"nationalCode\" is missing and does not have an android:defaultValue"
            }
            val keyOfData = requireNotNull(bundle.getString("keyOfData")) {
                "Required argument \"keyOfData\" is missing and does not have an android:defaultValue"
            }
            return FundRegisterSetPasswordFragmentArgs(nationalCode, keyOfData)
        }
    }
}

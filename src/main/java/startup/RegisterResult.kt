package startup

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the fund success screen: the payment gateway's receipt fields, under the keys
 * FundIssueFragmentDirections puts them.
 */
data class RegisterResult(
    val paymentReceipt: String,
    val extraInfo: String,
    val refCode: String,
    val operationId: String,
    val price: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterResult = RegisterResult(
            requireNotNull(bundle.getString("paymentReceipt")) { "Required argument \"paymentReceipt\" is missing" },
            requireNotNull(bundle.getString("extraInfo")) { "Required argument \"extraInfo\" is missing" },
            requireNotNull(bundle.getString("refCode")) { "Required argument \"refCode\" is missing" },
            requireNotNull(bundle.getString("operationId")) { "Required argument \"operationId\" is missing" },
            requireNotNull(bundle.getString("price")) { "Required argument \"price\" is missing" },
        )
    }
}

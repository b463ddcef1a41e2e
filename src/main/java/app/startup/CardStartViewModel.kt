/*
 * Starts card loading only when enough CSRF tokens are cached, and otherwise signals success
 * straight away.
 */
package app.startup

import app.channel.BaseViewModel
import app.fund3.FundBasicInfoAction
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.services.Service
import ui.events.SingleLiveEvent

class CardStartViewModel : BaseViewModel() {

    private val cardStore = FundBasicInfoAction()
    val sessionCache = SingleLiveEvent<Boolean>()

    fun launchLoadCards() {
        launchInScope {
            // With no token store or fewer than five tokens, no request is made and successEvent
            // is set to true.
            if ((Service.getInstance().getCsrfTokens() == null || Service.getInstance().getCsrfTokens().size < 5)
            ) {
                successEvent.value = true
            } else {
                // Popping takes one token out of the store, so each load spends one.
                val csrf = ReqBasic(Service.getInstance().getCsrfTokens().pop() as String)
                collectSafely(cardStore.buildFlow(csrf)) { _ ->
                    sessionCache
                    throw NullPointerException()
                }
            }
        }
    }
}

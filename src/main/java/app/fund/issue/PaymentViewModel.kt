/*
 * Requests a fund issuance payment and passes the returned redirect URL to observers through
 * events. issueFund checks the token stack held by Service, pops one token into a ReqIssueIpg
 * along with cardNumber and the fund id, and runs it through ApiClient.buildFlow. It then emits
 * the response's redirectUrl, so cardNumber must be set before the call.
 */
package app.fund.issue

import app.channel.BaseViewModel
import app.channel.Flow
import app.channel.MutableFlow
import app.channel.asReadOnly
import app.channel.createMutableFlow
import app.fund3.ApiClient
import fund.FundInfoProvider
import ir.drasaza.hamrahcard.models.fund.ReqIssueIpg
import ir.drasaza.hamrahcard.models.fund.ResIssueIpg
import ir.drasaza.hamrahcard.services.Service

class PaymentViewModel : BaseViewModel() {
    private val mutableEvents: MutableFlow<Any> = createMutableFlow()
    val events: Flow<Any> = mutableEvents.asReadOnly()

    private var repository = ApiClient()

    var cardNumber = ""
    fun issueFund() {
        launchInScope {
            // at least five spare tokens are needed before a new request is sent
            if (Service.getInstance().getCsrfTokens() == null || Service.getInstance().getCsrfTokens().size < 5) {
                // With no stack or fewer than five tokens, nothing is sent and successEvent is set
                // instead.
                successEvent.value = true
                return@launchInScope
            }
            collectSafely(
                repository.buildFlow(
                    ReqIssueIpg(
                        Service.getInstance().getCsrfTokens().pop(),
                        cardNumber,
                        "app://payment.example/fund/success",
                        "app://payment.example/fund/failed",
                        FundInfoProvider.getFundId()
                    )
                )
            ) { result ->
                launchInScope { mutableEvents.emit(result.getData<ResIssueIpg>(ResIssueIpg::class.java).redirectUrl) }
            }
        }
    }
}

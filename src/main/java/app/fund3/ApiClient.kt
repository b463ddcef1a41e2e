package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.ReqIssueIpg
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of an issue order paid through the payment gateway.
 */
class ApiClient : FlowBuilder<ReqIssueIpg>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqIssueIpg) {
        collector.emit(Service.getInstance().getFundService().registerIssueIpg(e).execute().body()!!)
    }
}

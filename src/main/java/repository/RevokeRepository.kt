package repository

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.ReqFundRevoke
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of a revoke (sell units) request.
 */
class RevokeRepository : FlowBuilder<ReqFundRevoke>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqFundRevoke) {
        collector.emit(Service.getInstance().getFundService().revokeFund(e).execute().body()!!)
    }
}

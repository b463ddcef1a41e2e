package repository

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.request.ReqCancelOrder
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of a fund order cancel request.
 */
class FundRepository : FlowBuilder<ReqCancelOrder>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqCancelOrder) {
        collector.emit(Service.getInstance().getFundService().cancelOrder(e).execute().body()!!)
    }
}

package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the fund's details reply for the given request.
 */
class FundInfoRepository : FlowBuilder<FundInfo>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: FundInfo) {
        collector.emit(Service.getInstance().getFundService().getFundInfo(e).execute().body()!!)
    }
}

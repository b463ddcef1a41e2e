package fund

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of the fund list request (fund/fundlist).
 */
class FundLocalRepository : FlowBuilder<ReqBasic>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqBasic) {
        collector.emit(Service.getInstance().getFundService().getFundList(e).execute().body()!!)
    }
}

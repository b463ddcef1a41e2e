package repository

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.ReqSejami
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of the Sejam registration check (sejamfund/issejami) for a national code.
 */
class SejamiRepository : FlowBuilder<ReqSejami>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqSejami) {
        collector.emit(Service.getInstance().getFundService().isSejami(e).execute().body()!!)
    }
}

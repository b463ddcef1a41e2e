package repository

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.ReqFundProfile
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the user's profile in the selected fund.
 */
class ProfileRepository : FlowBuilder<ReqFundProfile>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqFundProfile) {
        collector.emit(Service.getInstance().getFundService().getFundProfile(e).execute().body()!!)
    }
}

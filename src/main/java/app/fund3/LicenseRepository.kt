package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the fund's licence reply (fund/fundlicense) for the given request.
 */
class LicenseRepository : FlowBuilder<FundInfo>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: FundInfo) {
        collector.emit(Service.getInstance().getFundService().getFundLicense(e).execute().body()!!)
    }
}

package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.models.ReqBasic
import kotlinx.coroutines.flow.FlowCollector

class FundBasicInfoAction : FlowBuilder<ReqBasic>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqBasic) {
        fetchBasicInfo(collector, e)
    }

    protected suspend fun fetchBasicInfo(flow: FlowCollector<Any>, request: ReqBasic) {
        // Exactly one emission per request; errors from getFundList are not caught here and
        // surface to the collector.
        var basicInfoResponse =
            Service.getInstance().getFundService().getFundList(request).execute().body()!!

        flow.emit(basicInfoResponse)
    }
}

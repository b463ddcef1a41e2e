package app.fund3

import app.channel.FlowBuilder
import app.network.ApiProvider
import ir.drasaza.hamrahcard.models.fund.ReqOrderList
import kotlinx.coroutines.flow.FlowCollector

class FundOrderListAction : FlowBuilder<ReqOrderList>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, value: ReqOrderList) {
        fetchOrderList(collector, value)
    }

    protected suspend fun fetchOrderList(flow: FlowCollector<Any>, request: ReqOrderList) {
        // Emits one value, the service response unchanged; a failing call throws to the collector
        // instead of emitting.
        val result =
            ApiProvider.getInstance().getFundService().getOrderList(request)

        flow.emit(result)
    }
}

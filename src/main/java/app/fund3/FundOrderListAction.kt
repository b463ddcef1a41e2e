/*
 * Sends a ReqOrderList to getCustomerOrders on the fund service and emits the response body to the
 * collector given to emitTo.
 */
package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.models.fund.ReqOrderList
import kotlinx.coroutines.flow.FlowCollector

class FundOrderListAction : FlowBuilder<ReqOrderList>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqOrderList) {
        fetchOrderList(collector, e)
    }

    protected suspend fun fetchOrderList(flow: FlowCollector<Any>, request: ReqOrderList) {
        // A null body throws here, so nothing is emitted.
        val result =
            Service.getInstance().getFundService().getCustomerOrders(request).execute().body()!!

        flow.emit(result)
    }
}

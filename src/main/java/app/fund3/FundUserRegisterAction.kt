/*
 * Sends a ReqFundUserRegister through the fund service's registerUser call and emits its body once
 * to the collector given to emitTo.
 */
package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister
import kotlinx.coroutines.flow.FlowCollector

class FundUserRegisterAction : FlowBuilder<ReqFundUserRegister>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqFundUserRegister) {
        registerUser(collector, e)
    }

    protected suspend fun registerUser(
        flow: FlowCollector<Any>,
        request: ReqFundUserRegister
    ) {
        run {
            // A null body makes !! throw; nothing is emitted and the exception propagates.
            val result =
                Service.getInstance().getFundService().registerUser(request).execute().body()!!

            flow.emit(result)
        }
    }
}

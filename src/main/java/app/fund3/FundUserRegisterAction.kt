package app.fund3

import app.channel.FlowBuilder
import app.network.ApiProvider
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister
import kotlinx.coroutines.flow.FlowCollector

class FundUserRegisterAction : FlowBuilder<ReqFundUserRegister>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, value: ReqFundUserRegister) {
        registerUser(collector, value)
    }

    protected suspend fun registerUser(
        flow: FlowCollector<Any>,
        request: ReqFundUserRegister
    ) {
        run {
            // The response goes to the collector unwrapped, with no error mapping; an exception
            // from the call propagates out of emitTo.
            val result =
                ApiProvider.getInstance().getFundService().registerUser(request)

            flow.emit(result)
        }
    }
}

/*
 * Submits a ReqFundRegisterOtpProfile via the fund service's registerOtpProfile and emits the
 * returned body once to the emitTo collector.
 */
package app.fund3

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.models.fund.ReqFundRegisterOtpProfile
import kotlinx.coroutines.flow.FlowCollector

class FundRegisterOtpProfileAction : FlowBuilder<ReqFundRegisterOtpProfile>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqFundRegisterOtpProfile) {
        registerOtpProfile(collector, e)
    }

    protected suspend fun registerOtpProfile(
        flow: FlowCollector<Any>,
        request: ReqFundRegisterOtpProfile
    ) {
        run {
            // !! throws on a null body, so emit is skipped and the exception reaches the
            // collector.
            val result = Service.getInstance().getFundService().registerOtpProfile(request).execute().body()!!
            flow.emit(result)
        }
    }
}

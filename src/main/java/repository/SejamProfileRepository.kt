package repository

import app.channel.FlowBuilder
import ir.drasaza.hamrahcard.models.fund.ReqFundOtpProfile
import ir.drasaza.hamrahcard.services.Service
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the reply of the Sejam profile request (sejamfund/profile) for a national code and its OTP.
 */
class SejamProfileRepository : FlowBuilder<ReqFundOtpProfile>() {
    override suspend fun emitTo(collector: FlowCollector<Any>, e: ReqFundOtpProfile) {
        collector.emit(Service.getInstance().getFundService().getSejamProfile(e).execute().body()!!)
    }
}

package registerverify

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import ir.drasaza.hamrahcard.models.fund.ReqFundOtpProfile
import ir.drasaza.hamrahcard.services.Service
import repository.SejamProfileRepository
import ui.events.SingleLiveEvent

/**
 * Second fund registration step: the code Sejam sent for nationalCode is typed in verifyCode and
 * exchanged for the Sejam profile, which goes out as JSON for the registration info screen; a
 * refusal is shown with the server's message.
 */
class FundRegisterStep2ViewModel : BaseViewModel() {
    private val profileApi = SejamProfileRepository()

    var nationalCode: String = ""
    var verifyCode: String = ""

    val verificationEvent = SingleLiveEvent<Pair<String, String>>()

    private val profileChannel = createMutableFlow<String>()
    val profileJson = profileChannel.asReadOnly()

    fun onNextClick() {
        if (verifyCode.isEmpty()) {
            verificationEvent.value = Pair("بررسی اطلاعات", "کد پیامکی دریافتی را وارد نمایید.")
            return
        }
        launchInScope {
            // Not enough CSRF tokens left to send a request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val request = ReqFundOtpProfile(nationalCode, verifyCode)
            request.csrfToken = Service.getInstance().csrfTokens.pop()
            collectSafely(profileApi.buildFlow(request)) {
                if (it.isOk) launchInScope { profileChannel.emit(it.dataJson.toString()) }
                else verificationEvent.value = Pair("خطا", it.persianAnswerCode.orEmpty())
            }
        }
    }
}

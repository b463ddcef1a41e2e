package registerinput

import app.channel.BaseViewModel
import app.channel.asReadOnly
import app.channel.createMutableFlow
import ir.drasaza.hamrahcard.models.fund.IsSejami
import ir.drasaza.hamrahcard.models.fund.ReqSejami
import ir.drasaza.hamrahcard.services.Service
import repository.SejamiRepository
import ui.events.SingleLiveEvent

/**
 * First fund registration step: the national code typed in inputText is checked against Sejam.
 */
class RegisterInputViewModel : BaseViewModel() {
    private val sejamiApi = SejamiRepository()

    var inputText: String = ""

    val verificationEvent = SingleLiveEvent<Pair<String, String>>()

    private val sejamiChannel = createMutableFlow<IsSejami?>()
    val sejamiResult = sejamiChannel.asReadOnly()

    fun onNextClick() {
        if (inputText.isEmpty()) {
            verificationEvent.value = Pair("بررسی اطلاعات", "لطفا کد ملی خود را وارد کنید.")
            return
        }
        launchInScope {
            // Not enough CSRF tokens left to send a request
            if (Service.getInstance().csrfTokens == null || Service.getInstance().csrfTokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }
            val request = ReqSejami(inputText)
            request.csrfToken = Service.getInstance().csrfTokens.pop()
            collectSafely(sejamiApi.buildFlow(request)) {
                val result: IsSejami? = it.getData(IsSejami::class.java)
                launchInScope { sejamiChannel.emit(result) }
            }
        }
    }
}

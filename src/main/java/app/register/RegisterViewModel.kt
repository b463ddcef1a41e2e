package app.register

import app.channel.BaseViewModel
import channel.RegisterEvent
import app.channel.asReadOnly
import app.channel.createMutableFlow
import ui.events.SingleLiveEvent
import fund.FundLocalRepository
import app.fund3.FundUserRegisterAction
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister
import ir.drasaza.hamrahcard.services.Service
import fund.FundInfoProvider

class RegisterViewModel : BaseViewModel() {

    private val remoteService = FundUserRegisterAction()
    private val localRepository = FundLocalRepository()

    private val eventChannel = createMutableFlow<RegisterEvent>()
    val eventFlow = eventChannel.asReadOnly()
    private val errorMessage = SingleLiveEvent<Pair<String, String>>()
    private val successEvent2 = SingleLiveEvent<Boolean>()

    var password: String = ""
    var repeatPassword: String = ""
    /**
     * Must be set before validateInputs passes every check, or building the fund request throws.
     */
    lateinit var keyOfData: String

    private fun startFundRegistration() {
        launchInScope {
            // At least five CSRF tokens must be available before sending a request
            val tokens = Service.getInstance().csrfTokens
            if (tokens == null || tokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }

            val request = ReqFundUserRegister(
                FundInfoProvider.getFundId().toString(),
                keyOfData,
                password,
                repeatPassword
            )
            request.csrfToken = Service.getInstance().csrfTokens.pop()

            val response = remoteService.registerUser(request)
            sendRegisterRequest(response) { result: RegisterEvent ->
                launchInScope {
                    eventChannel.emit(result)
                }
            }
        }
    }

    fun startBasicRegistration() {
        launchInScope {
            val tokens = Service.getInstance().csrfTokens
            // Same guard as the fund path. With no token list or fewer than five tokens, nothing
            // is sent and only successEvent is set to true.
            if (tokens == null || tokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }

            val request = ReqBasic()
            // pop removes the token it attaches, so each request uses up one token from the shared
            // pool.
            request.csrfToken = Service.getInstance().csrfTokens.pop()

            val response = localRepository.registerUser(request)
            // The result is not forwarded. This path reports only through successEvent2, not
            // through eventFlow.
            sendRegisterRequest(response) {
                successEvent2.value = true
            }
        }
    }

    fun getSuccessEvent2(): SingleLiveEvent<Boolean> = successEvent2

    fun getErrorMessageEvent(): SingleLiveEvent<Pair<String, String>> = errorMessage

    fun validateInputs() {
        if (password.isEmpty()) {
            errorMessage.value = Pair("بررسی اطلاعات", "لطفا کلمه عبور خود را وارد کنید.")
            return
        }

        if (repeatPassword.isEmpty()) {
            errorMessage.value = Pair(
                "بررسی اطلاعات",
                "لطفا کلمه عبور خود را دوباره وارد کنید."
            )
            return
        }

        if (password != repeatPassword) {
            errorMessage.value = Pair(
                "بررسی اطلاعات",
                "کلمه عبور و تکرار کلمه عبور با یکدیگر مطابقت ندارند."
            )
            return
        }

        // Reached only when both fields are non-empty and equal. Each earlier check posts one
        // error and stops, so only the first failure is shown.
        startFundRegistration()
    }
}

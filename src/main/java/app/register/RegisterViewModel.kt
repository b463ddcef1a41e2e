/*
 * Checks the password fields and sends two kinds of request, exposing each result through its own
 * stream. validateInputs is the entry point for registration: it reports at most one problem
 * through errorMessage and otherwise starts the fund registration, whose decoded result is emitted
 * on eventFlow. startBasicRegistration fetches a fund list and delivers it through successEvent2.
 * Both request methods first check how many CSRF tokens the shared Service holds, then take one
 * off the stack for the request. Callers set keyOfData, password and repeatPassword before calling
 * validateInputs.
 */
package app.register

import app.channel.BaseViewModel
import com.google.gson.reflect.TypeToken
import app.channel.asReadOnly
import app.channel.createMutableFlow
import ui.events.SingleLiveEvent
import fund.FundLocalRepository
import app.fund3.FundUserRegisterAction
import ir.drasaza.hamrahcard.models.ReqBasic
import ir.drasaza.hamrahcard.models.fund.ReqFundUserRegister
import ir.drasaza.hamrahcard.models.fund.ResFundRegister
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import ir.drasaza.hamrahcard.services.Service
import fund.FundInfoProvider

class RegisterViewModel : BaseViewModel() {

    private val remoteService = FundUserRegisterAction()
    private val localRepository = FundLocalRepository()

    private val eventChannel = createMutableFlow<ResFundRegister?>()
    val eventFlow = eventChannel.asReadOnly()
    private val errorMessage = SingleLiveEvent<Pair<String, String>>()
    private val successEvent2 = SingleLiveEvent<List<ResFundListItem?>?>()

    var password: String = ""
    var repeatPassword: String = ""
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before registration starts.
     */
    lateinit var keyOfData: String

    private fun startFundRegistration() {
        launchInScope {
            // At least five CSRF tokens must be available before sending a request
            val tokens = Service.getInstance().csrfTokens
            // If there are too few tokens, the inherited successEvent is set and no request is
            // built.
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
            // pop removes the token, so each request uses up one token from the shared stack.
            request.csrfToken = Service.getInstance().csrfTokens.pop()

            val response = remoteService.buildFlow(request)
            collectSafely(response) {
                val result: ResFundRegister? = it.getData(ResFundRegister::class.java)
                launchInScope {
                    // The emit runs in a separate launch within the scope, and a null result is
                    // emitted as well.
                    eventChannel.emit(result)
                }
            }
        }
    }

    fun startBasicRegistration() {
        launchInScope {
            val tokens = Service.getInstance().csrfTokens
            if (tokens == null || tokens.size < 5) {
                successEvent.value = true
                return@launchInScope
            }

            val request = ReqBasic()
            request.csrfToken = Service.getInstance().csrfTokens.pop()

            val response = localRepository.buildFlow(request)
            // The fund list goes to successEvent2, not through eventFlow.
            collectSafely(response) {
                // The anonymous TypeToken keeps the generic list type, so getData can decode a
                // typed list of fund items.
                successEvent2.value = it.getData(object : TypeToken<List<ResFundListItem?>>() {}.type)
            }
        }
    }

    fun getSuccessEvent2(): SingleLiveEvent<List<ResFundListItem?>?> = successEvent2

    fun getErrorMessageEvent(): SingleLiveEvent<Pair<String, String>> = errorMessage

    /**
     * Checks run in order and stop at the first failure; for example, password "abc" with an empty
     * repeat reports only the second message and sends no request.
     */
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

        startFundRegistration()
    }
}

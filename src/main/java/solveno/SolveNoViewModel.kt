/*
 * A view model for a card registration screen that pushes results to the UI through read-only
 * state flows. Building it at once sends a login body to the repository, and a success there
 * chains into loading the account info, which fills dialog and sets verified. A separate path
 * checks the user's cardNumber and birthDate, then updates the profile through a callback.
 * notifyResult turns that callback into an event. mutableLoading, mutableEvents and channel come
 * from the ApplicationViewModel base and are shared by every path.
 */
package solveno

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.callbacks.ServiceCallback
import app.util.SessionStorage
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.App
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.services.ServicesNew
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.request.RequestBody

class SolveNoViewModel(
    private val solveNoRepo: SolveNoRepository
) : ApplicationViewModel() {

    /**
     * Only submitRegistration sets this flag, while mutableLoading is set by every network path.
     */
    private val loadingState = MutableStateFlow(false)
    val loading2 = loadingState.asStateFlow()

    private val otpSentState = MutableStateFlow(false)
    val otpSent = otpSentState.asStateFlow()

    private val successState = MutableStateFlow(false)
    val success = successState.asStateFlow()

    private val verifiedState = MutableStateFlow(false)
    val verified = verifiedState.asStateFlow()

    /**
     * Holds the account-info payload as Any?, so whoever collects it must cast it to use it.
     */
    private val dialogState = MutableStateFlow<Any?>(null)
    val dialog = dialogState.asStateFlow()

    /**
     * The UI writes these two fields directly, and they are only read when validation runs.
     */
    val cardNumber = MutableStateFlow<String?>(null)
    val birthDate = MutableStateFlow<String?>(null)

    /**
     * Nothing else in the class emits here except notifyResult, which emits Unit after a profile
     * update succeeds.
     */
    private val eventsFlow = MutableSharedFlow<Any?>()
    val events4 = eventsFlow.asSharedFlow()

    /**
     * Submission starts as soon as the view model is built, without waiting for any user action.
     */
    init {
        submitRegistration()
    }

    // ---------------- Load Registration ----------------

    fun loadRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // Resets verified before the request so that a true value from an earlier load does
            // not last through this one.
            verifiedState.emit(false)

            solveNoRepo.getAccountInfo().collect { result ->
                when (result) {

                    is ApiResult.SuccessResult -> {
                        dialogState.emit(result.data)
                        verifiedState.emit(true)
                    }

                    is ApiResult.ErrorResult -> {
                        // The message is emitted even when the error or its errorMessage is null.
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }

                // Loading is cleared after every result the flow emits, on success or error.
                mutableLoading.emit(false)
            }
        }
    }

    // ---------------- Submit SAP ----------------

    fun submitRegistration() {
        viewModelScope.launch(channel) {
            loadingState.emit(true)
            mutableLoading.emit(true)

            // A new request body is built on every call, so each retry reads the current tokens
            // and mobile number.
            val requestBody = RequestBody.LoginBody(
                Service.getInstance().tokens.mainTokenCode,
                Service.getInstance().csrfTokens.pop(),
                SessionStorage.getMobileNoTsm()
            )

            solveNoRepo.sendSapIdentity(requestBody).collect { result ->
                when (result) {

                    is ApiResult.SuccessResult -> {
                        otpSentState.emit(false)
                        successState.emit(true)
                        // loadRegistration starts its own coroutine, so loadingState clears before
                        // the account info arrives, and mutableLoading stays true until that load
                        // emits a result.
                        SessionStorage.setSolveNoToken(null)

                        loadRegistration()
                        loadingState.emit(false)
                    }

                    is ApiResult.ErrorResult -> {
                        // Error code "01-18" resets both flags and shows no message. Any other
                        // error marks otpSent and shows the server message.
                        if (result.error?.errorCode == "01-18") {
                            successState.emit(false)
                            otpSentState.emit(false)
                        } else {
                            otpSentState.emit(true)
                            mutableEvents.emit(result.error?.errorMessage)
                        }

                        mutableLoading.emit(false)
                        loadingState.emit(false)
                    }
                }
            }
        }
    }

    /**
     * Just runs submitRegistration again.
     */
    fun retrySubmit() {
        submitRegistration()
    }

    // ---------------- Validation ----------------

    private suspend fun validateCardNumber(): Boolean {
        // Checks only trimmed length, with no upper bound and no digit check. For example, "
        // 123456789 " trims to 9 characters and gets the "complete" message, while any 10 or more
        // characters pass.
        val value = cardNumber.value?.trim()

        return when {
            value.isNullOrEmpty() -> {
                mutableEvents.emit("لطفا ابتدا سریال پشت کارت ملی خود را وارد کنید")
                false
            }
            value.length < 10 -> {
                mutableEvents.emit("لطفا سریال پشت کارت ملی خود را کامل وارد کنید")
                false
            }
            else -> true
        }
    }

    // ---------------- Register Flow ----------------

    fun startRegistrationFlow(activity: WeakReference<Activity>) {
        viewModelScope.launch {
            if (!validateCardNumber()) return@launch

            // birthDate is only checked for being non-empty. The profile update reads birthDate
            // from App.instance, not from this flow.
            if (!birthDate.value.isNullOrEmpty()) {
                startRegistration(activity)
            } else {
                mutableEvents.emit("لطفا تارخ تولد خود را وارد نمایید")
            }
        }
    }

    private fun startRegistration(activityRef: WeakReference<Activity>) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)

            // activityRef.get() is null if the activity is gone, and it is passed on unchanged.
            // Blank name or family becomes "-", and a missing birthDate becomes -1.
            ServicesNew.getInstance().updateUserProfile(
                activityRef.get(),
                App.instance.getString("name", "").ifEmpty { "-" },
                App.instance.getString("family", "").ifEmpty { "-" },
                App.instance.getString("gender", ""),
                App.instance.getLong("birthDate", -1L),
                App.instance.getString("email", ""),
                App.instance.getString("NationalCode", ""),
                "Iranian",
                object : ServiceCallback() {

                    override fun onTimeout() {
                        notifyResult(false)
                    }

                    override fun onSuccess(objectList: Array<Any?>) {
                        notifyResult(true)
                    }

                    override fun onError() {
                        notifyResult(false)
                    }
                }
            )
        }
    }

    /**
     * The callbacks are not suspend functions, so a coroutine is launched here to emit. Loading is
     * cleared whether the update succeeded or failed.
     */
    private fun notifyResult(isSuccess: Boolean) {
        viewModelScope.launch {
            if (isSuccess) {
                this@SolveNoViewModel.eventsFlow.emit(Unit)
            } else {
                mutableEvents.emit("متاسفانه خطایی رخ داده است. لطفا مجددا تلاش کنید!")
            }

            mutableLoading.emit(false)
        }
    }

    // ---------------- Misc ----------------

    fun setSuccess(value: Boolean) {
        // Lets the UI set the success flag directly, for example to reset it after it has been
        // handled.
        viewModelScope.launch(channel) {
            successState.emit(value)
        }
    }
}

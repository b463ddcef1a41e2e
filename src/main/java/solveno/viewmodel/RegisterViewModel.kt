/*
 * Drives a registration form backed by a repository whose calls return flows of ApiResult. Setting
 * registerState to a non-null value triggers a fee request, whose amounts are summed and shown in
 * messageState. submitRequest sends a one-time password request and, on success, starts a
 * 120-second countdown that disables isSubmittingState and rewrites labelState. validateAndSubmit
 * checks the field states and then submits them. Every repository call reads productId from
 * registerState, so that state should be set first; when it is null, the id is sent as the text
 * "null".
 */
package solveNo.viewmodel

import application.ApplicationViewModel
import application.Validators
import application.formatLong
import application.removeSpaces
import application.toIntOrNegativeOne
import androidx.lifecycle.viewModelScope
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import model.request.RegisterResult
import model.request.RequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * ViewModel for the online registration form.
 * Handles form validation, OTP requests, fee display, and button state management.
 */
class RegisterViewModel(
    private val repo: SolveNoRepository,
) : ApplicationViewModel() {

    /**
     * These start as null so observers can tell "never set" apart from a real value.
     */
    val loadingState = MutableStateFlow<Boolean?>(null)
    val errorState = MutableStateFlow<Boolean?>(null)
    val messageState = MutableStateFlow<String?>(null)

    val registerState = MutableStateFlow<RegisterResult.Details?>(null)

    /**
     * The UI writes these field states, and validation and request bodies read whatever value they
     * hold at call time.
     */
    val nationalCodeState = MutableStateFlow<String?>(null)
    val cvv2State = MutableStateFlow<String?>(null)
    val birthDayState = MutableStateFlow<String?>(null)
    val birthMonthState = MutableStateFlow<String?>(null)
    val passwordState = MutableStateFlow<String?>(null)

    init {
        loadInitialState()
    }

    /**
     * True means the submit button is enabled. startCountdown sets it to false until the countdown
     * ends.
     */
    val isSubmittingState = MutableStateFlow(true)
    val labelState = MutableStateFlow("رمز پویا")


    /**
     * This holds the current countdown. It is cancelled before being replaced, so only one timer
     * writes labelState at a time.
     */
    private var job: Job? = null

    /**
     * Validates input and initiates the payment submission flow.
     */
    fun validateAndSubmit() {
        // Validation runs inside the coroutine so that its error message goes out through
        // mutableEvents like the repository errors do.
        viewModelScope.launch(channel) {
            if (!isFormValid()) {
                mutableEvents.emit("اطلاعات وارد شده معتبر نیست!")
                return@launch
            }

            submitRegistration()
        }
    }

    private fun submitRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // The national code has its spaces removed here as it does in isFormValid, so the
            // value that was checked is the value that is sent.
            repo.submitJourney(
                registerState.value?.productId.toString(),
                RequestBody.PerformPayBody(
                    nationalCodeState.value?.removeSpaces(),
                    cvv2State.value,
                    birthMonthState.value,
                    birthDayState.value,
                    passwordState.value
                )
            ).collect { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        val response = result.data
                        mutableMessages.emit(null)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }
                // Loading is turned off after each result the flow emits, whether it succeeded or
                // failed.
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * Validates the current form state before submission.
     */
    private fun isFormValid(): Boolean {
        val nationalCode = nationalCodeState.value?.removeSpaces()
        val cvv2 = cvv2State.value
        val month = birthMonthState.value
        val day = birthDayState.value
        val password = passwordState.value

        // Null fields count as invalid. For example, cvv2 "123" has length 3 and passes, while a
        // null cvv2 gives length 0 and fails. A day of "7" parses to 7 and passes, but non-numeric
        // text becomes -1 and fails.
        return Validators.isValidCardNumber(nationalCode) &&
                (cvv2?.length ?: 0) in 3..4 &&
                day?.toIntOrNegativeOne() in 1..10 &&
                month?.toIntOrNegativeOne() in 1..12 &&
                (password?.length ?: 0) in 4..10
    }

    /**
     * Formats seconds into MM:SS display format for countdown timer.
     */
    private fun formatMinutes(seconds: Int): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        // Each part is zero-padded to two digits, so 125 gives "02:05" and 120 gives "02:00".
        return "${if (minutes < 10) "0$minutes" else minutes}:${if (secs < 10) "0$secs" else secs}"
    }

    /**
     * Shows total fee amount to user in Rials.
     */
    private fun showAmounts(response: List<Any?>?) {
        viewModelScope.launch(channel) {
            // Entries that are not numbers count as zero, so [1000, "x", 500] totals 1500.
            val totalAmount = response?.sumOf { (it as? Number)?.toLong() ?: 0L } ?: 0L
            messageState.emit("${totalAmount.formatLong()} ریال")
        }
    }

    /**
     * Requests and displays the fees.
     */
    private fun requestOtp() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            repo.getFees(registerState.value?.productId.toString()).collect { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val response = result.data as List<Any?>?
                        showAmounts(response)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }


    private fun loadInitialState() {
        viewModelScope.launch(channel) {
            // filterNotNull stops a reset to null from triggering a request. Each new non-null
            // value starts another fee request.
            registerState.filterNotNull().collect { requestOtp() }
        }
    }


    /**
     * Launches timer coroutine that updates countdown every second.
     * Re-enables the button when the countdown finishes.
     */
    private fun startCountdown() {
        viewModelScope.launch(channel) {
            isSubmittingState.emit(false)

            // The previous timer is cancelled so that a repeated success restarts the countdown
            // instead of running two at once.
            cancelJob()

            // This scope is not tied to viewModelScope, which is why onCleared cancels the job
            // explicitly.
            job = CoroutineScope(channel).launch {
                // The loop counts from 120 down to 0, giving 121 ticks one second apart.
                for (i in 120 downTo 0) {
                    // Cancellation is checked on every tick so a cancelled timer stops before
                    // writing another label.
                    ensureActive()
                    labelState.emit(formatMinutes(i))
                    delay(1000L)
                }

                // The default label is restored and the button is re-enabled only after the full
                // count ends.
                labelState.emit("رمز پویا")
                isSubmittingState.emit(true)
            }
        }
    }

    /**
     * Cancels the background timer job if active.
     */
    private fun cancelJob() {
        job?.cancel()
    }

    fun submitRequest() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            repo.sendOtp(
                registerState.value?.productId.toString(),
                RequestBody.PasswordForPaymentBody(nationalCodeState.value)
            ).collect { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // The countdown starts only when the password request succeeds.
                        startCountdown()
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }

    override fun onCleared() {
        // The timer is cancelled here because its separate scope would otherwise outlive the
        // ViewModel.
        cancelJob()
        super.onCleared()
    }
}

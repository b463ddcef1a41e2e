/*
 * Backs a two-field form: it loads data for a product and submits both field values to the
 * repository. Construction starts a load that waits for resultState to hold a non-null value and
 * then fetches by its productId; a success clears both fields. Submitting sends the fields only
 * when both are non-empty. Both requests raise the loading flag first, lower it after each result
 * and report errors as events.
 */
package solveno.viewmodel

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.request.RegisterResult
import model.request.RequestBody

class SolveNoViewModel constructor(
    private val repository: SolveNoRepository,
) : ApplicationViewModel() {

    val firstField = MutableStateFlow<String?>(null)
    val secondField = MutableStateFlow<String?>(null)
    /**
     * Nothing here sets its value, so the load started in init stays suspended until other code
     * sets it; the private setter only stops the flow object itself from being replaced.
     */
    var resultState = MutableStateFlow<RegisterResult.Details?>(null)
        private set

    init {
        fetchData()
    }

    fun onSubmitClicked() {
        // Perform data validation
        validateInputs()
    }

    private fun validateInputs() {
        viewModelScope.launch(channel) {
            // Both fields must be filled in
            val isValid = !firstField.value.isNullOrEmpty() && !secondField.value.isNullOrEmpty()

            if (isValid) {
                // Submit the form data to the server
                register()
            } else {
                mutableEvents.emit("اطلاعات وارد شده معتبر نیست!")
            }
        }
    }

    private fun register() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val body = RequestBody.PerformEnglishNameBody(
                firstField.value,
                secondField.value
            )
            // When resultState is still null, a null productId is passed on. Loading is lowered
            // after every emitted result, not once after the flow completes.
            repository.submitDataEntry(resultState.value?.productId, body).collect { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        mutableMessages.emit(null)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }

                mutableLoading.emit(false)
            }
        }
    }

    private fun fetchData() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // With collectLatest, a new result cancels the handling of the previous one if that
            // handling is still running.
            repository.getDataEntry(resultState.filterNotNull().first().productId).collectLatest { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        firstField.emit(null)
                        secondField.emit(null)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }

                mutableLoading.emit(false)
            }
        }

    }
}

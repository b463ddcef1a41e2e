/*
 * Loads a product's journey from SolveNoRepository and exposes it as read-only list state. Loading
 * flags and error messages are reported through the mutableLoading and mutableEvents streams
 * inherited from ApplicationViewModel.
 */
package journey

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class JourneyViewModel(
    private val solveNoRepo: SolveNoRepository,
) : ApplicationViewModel() {

    /**
     * Starts empty, so observers see an empty list until the first successful result.
     */
    private var _state = MutableStateFlow<List<JourneyItem>>(listOf())
    val state = _state.asStateFlow()

    fun register(productId: String) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // collectLatest cancels handling of an earlier result as soon as a newer one arrives.
            solveNoRepo.getJourney(productId).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        _state.emit(it.data as List<JourneyItem>)
                    }
                    is ApiResult.ErrorResult -> {
                        // A null error produces a null message on the event stream.
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                // Loading is cleared after each result, success or error; a thrown exception goes
                // to channel instead.
                mutableLoading.emit(false)
            }
        }
    }
}

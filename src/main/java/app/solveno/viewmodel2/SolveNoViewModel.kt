/*
 * Holds a screen's list of register-result details and its loading and empty flags as StateFlows,
 * filled from a repository. Construction calls loadItems at once, which collects the products flow
 * and publishes each successful result into the lists. submitForm collects the accounts flow and
 * clears the lists on success. Both methods send errors through the inherited events flow and set
 * the inherited loading flag true before collecting and false after each emission.
 */
package app.solveno.viewmodel2

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.request.RegisterResult

class SolveNoViewModel(private val solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    private val loadingState = MutableStateFlow(false)
    /**
     * In loadItems this is true when the last result was empty or failed, so it acts as an
     * empty-state flag.
     */
    val isLoading = loadingState.asStateFlow()


    private val items = MutableStateFlow<List<RegisterResult.Details>>(emptyList())
    val itemsFlow  = items.asStateFlow()

    /**
     * Set true when submitForm starts and false when loadItems starts.
     */
    private val busyState = MutableStateFlow(false)
    val isBusy = busyState.asStateFlow()

    init {
        loadItems()
    }

   private val resultItems = MutableStateFlow<List<RegisterResult.Details>>(emptyList())
   private val  messages2 = MutableStateFlow<List<String>>( emptyList())


    fun submitForm() {

        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            busyState.emit(true)
            // collectLatest cancels handling of an earlier emission when a newer one arrives, so
            // only the latest result is sure to be fully applied.
            solveNoRepo.getSaderatAccounts().collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        // Both lists are reset to empty.
                        messages2.emit(emptyList())
                        // On success the fetched accounts are not stored; the visible list is
                        // emptied and the empty flag is raised.
                        items.emit(emptyList())
                        loadingState.emit(true)
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                        loadingState.emit(true)
                    }
                }
                // Runs after every emission, success or error, so the loading flag drops once per
                // result.
                mutableLoading.emit(false)
            }
        }
    }

    fun loadItems() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            busyState.emit(false)
            solveNoRepo.getMyProducts().collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as List<RegisterResult.Details>? ?: emptyList()
                        resultItems.emit(data)
                        items.emit(data)
                        // Example: three details give false; an empty or null payload gives true.
                        loadingState.emit(data?.isNotEmpty() != true)
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                        loadingState.emit(true)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }
}

package confirm

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.request.RegisterResult

/**
 * The waiting screen's model: once it is given the selected product it asks the server whether
 * the account has been opened; cancel stops the inquiry.
 */
class ConfirmModel(private val solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    val state = MutableStateFlow<RegisterResult.Details?>(null)

    private val job: Job = viewModelScope.launch(channel) {
        state.filterNotNull().collectLatest { product ->
            mutableLoading.emit(true)
            solveNoRepo.getOpenAccountInquiry(product.productId).collect {
                when (it) {
                    is ApiResult.SuccessResult -> mutableMessages.emit(null)
                    is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
            }
            mutableLoading.emit(false)
        }
    }

    fun cancel() {
        job.cancel()
    }
}

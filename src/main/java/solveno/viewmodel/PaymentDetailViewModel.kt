package solveNo.viewmodel

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.request.RegisterResult

/**
 * The payment result screen's model: once it is given the selected product it loads the payment
 * result; its three buttons reload it, ask for the receipt to be saved and hand out the result's
 * text to share.
 */
class PaymentDetailViewModel(private val solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    val detailsFlow = MutableStateFlow<RegisterResult.Details?>(null)

    private val header = MutableStateFlow<Any?>(null)
    private val detail = MutableStateFlow<Any?>(null)

    private val shareChannel = MutableSharedFlow<String>()
    val messageFlow = shareChannel.asSharedFlow()

    private val permissionChannel = MutableSharedFlow<Unit>()
    val permissionFlow = permissionChannel.asSharedFlow()

    init {
        viewModelScope.launch(channel) {
            detailsFlow.filterNotNull().collectLatest { load(it) }
        }
    }

    fun getHeaderLiveData(): MutableStateFlow<Any?> = header

    fun getDetailLiveData(): StateFlow<Any?> = detail

    private suspend fun load(product: RegisterResult.Details) {
        mutableLoading.emit(true)
        solveNoRepo.getPaymentResult(product.productId).collect {
            when (it) {
                is ApiResult.SuccessResult -> {
                    header.emit(it.data)
                    detail.emit(it.data)
                }
                is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
            }
        }
        mutableLoading.emit(false)
    }

    fun onFirstAction() {
        viewModelScope.launch(channel) { detailsFlow.value?.let { load(it) } }
    }

    fun onSecondAction() {
        viewModelScope.launch(channel) { permissionChannel.emit(Unit) }
    }

    fun onThirdAction() {
        viewModelScope.launch(channel) {
            val product = detailsFlow.value ?: return@launch
            shareChannel.emit(listOfNotNull(product.title, product.description, product.amount?.toString()).joinToString("\n"))
        }
    }
}

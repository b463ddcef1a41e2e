package shared

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.request.RegisterResult

/**
 * Shared by the registration step screens: each one hands it the selected product and the name of
 * its own step; it then loads the product's journey and publishes the steps for the screen's step
 * row.
 */
class SharedViewModel(private val solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    val selectedProduct = MutableStateFlow<RegisterResult.Details?>(null)
    val pageFlow = MutableStateFlow<String?>(null)
    val selectedItems = MutableStateFlow<List<ProductItem>?>(null)

    init {
        viewModelScope.launch(channel) {
            combine(selectedProduct.filterNotNull(), pageFlow.filterNotNull()) { product, _ -> product }
                .collectLatest { product ->
                    solveNoRepo.getJourney(product.productId).collect {
                        when (it) {
                            is ApiResult.SuccessResult ->
                                selectedItems.emit((it.data as? List<*>)?.filterIsInstance<ProductItem>())
                            is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                        }
                    }
                }
        }
    }
}

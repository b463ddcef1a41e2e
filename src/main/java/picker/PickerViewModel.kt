/*
 * Filters a fixed product list by a text query and publishes the result as a read-only StateFlow.
 * When the view model is created, it starts collecting sourceState, which begins as null. Each
 * query value then launches a filter, and the filter writes its matches to resultsState. A null or
 * empty query publishes the whole list.
 */
package picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PickerViewModel(private val mainDataList: List<ProductItem>) : ViewModel() {
    /**
     * Callers set the query text here. The null initial value makes the view model publish the
     * full list as soon as it starts.
     */
    val sourceState = MutableStateFlow<String?>(null)

    private val resultsState = MutableStateFlow<List<ProductItem>>(emptyList())

    val resultsFlow: StateFlow<List<ProductItem>> = resultsState.asStateFlow()


    private fun filter(query: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (!query.isNullOrEmpty())
                resultsState.emit(mainDataList
                    .filter {
                        // The match is case-sensitive, and items whose name is null never match.
                        // For example, the query "ab" matches "Cab" but does not match "AB".
                        it.name?.contains(query) == true
                    })
            else
                resultsState.emit(mainDataList)
        }
    }

    private fun observeSource() {
        viewModelScope.launch(Dispatchers.IO) {

            sourceState
                .collectLatest {
                    filter(it)
                }

        }
    }

    /**
     * This init block comes after the property declarations, so sourceState and resultsState are
     * already initialized when collection starts.
     */
    init {
        observeSource()
    }
}

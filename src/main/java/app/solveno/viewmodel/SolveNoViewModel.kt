/*
 * Drives a two-step picker in which the user chooses a state and then one of its cities, with both
 * lists fetched through the repository. The state list is loaded once at creation, and each new
 * state selection triggers a city load. goToNextStep and goToPreviousStep publish the city or
 * state list on actionFlow and set currentStep. selectItem then matches the picked item against
 * whichever list currentStep names. When a needed list is still empty, the step methods load it
 * first and let the loader call back into the step once data arrives.
 */
package app.solveno.viewmodel

import application.ApplicationViewModel
import belbera.RegisterStep
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import ir.drasaza.hamrahcard.solveNo.data.ProductItemImpl
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SolveNoViewModel(private val solveNoRepository: SolveNoRepository) :
    ApplicationViewModel() {
    val inputFlow = MutableStateFlow<Any?>(null)
    val loadingFlow = MutableStateFlow(null)
    val errorFlow = MutableStateFlow(null)

    /**
     * Both lists start empty, and the step methods treat an empty list as "not loaded yet".
     */
    private val statesFlow = MutableStateFlow(emptyList<ProductItem>())
    private val citiesFlow = MutableStateFlow(emptyList<ProductItem>())
    /**
     * It is created with no replay, so a list emitted while nothing is collecting actionFlow is
     * not delivered later.
     */
    private val _actionFlow = MutableSharedFlow<Any?>()
    /**
     * This decides which list selectItem searches, and it changes only when a list is actually
     * emitted on actionFlow.
     */
    private var currentStep = RegisterStep.PICK_STATE
    val actionFlow = _actionFlow.asSharedFlow()

    private val selectedStateSource = MutableStateFlow<ProductItem?>(null)
    val selectedStateFlow = selectedStateSource.asStateFlow()
    private val selectedCitySource = MutableStateFlow<ProductItem?>(null)
    val selectedCityFlow = selectedCitySource.asStateFlow()

    // Every change of the selected state reloads the cities and clears the selected city.
    private fun observeSelectedState() {
        viewModelScope.launch(channel) {
            // StateFlow skips values equal to the current one, so picking the same state again
            // triggers no reload. A picked state loads its cities; the initial null loads none.
            selectedStateFlow.collectLatest {
                // loadCities starts its own coroutine and returns at once, so the city selection
                // below is cleared before the new cities arrive.
                it?.let { state -> loadCities(state.itemId) }
                selectedCitySource.emit(null)
            }
        }
    }


    init {
        observeSelectedState()
        loadStates()
    }

    private fun emitErrorMessage() {
        viewModelScope.launch(channel) {
            mutableEvents.emit("اطلاعات وارد شده معتبر نیست!")
        }
    }

    /**
     * Each ApiResult from the repository flow either reports its error message or replaces
     * citiesFlow. The loading flag is raised before collecting and lowered after every result.
     */
    private fun loadCities(stateId: String?, navigate: Boolean = false) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            solveNoRepository.getCities(stateId).collectLatest {
                when (it) {
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }

                    is ApiResult.SuccessResult -> {
                        // Each name becomes an item whose id and name are both that name, sorted
                        // by name. For example, ["Yazd", "Ardabil"] becomes Ardabil, then Yazd; a
                        // null list gives an empty one.
                        citiesFlow.emit((it.data as List<String>?)?.map { name -> ProductItemImpl(name, name) }?.sortedWith { a, b -> a.name.compareTo(b.name) }
                            ?: emptyList())
                        // This is set only when goToNextStep found no cities, so the step is
                        // retried once the list is filled.
                        if (navigate) {
                            goToNextStep()
                        }
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * The states list is fetched on Dispatchers.IO and only while it is still empty. A call made
     * once states are present does nothing, including any navigation it asked for.
     */
    private fun loadStates(navigate: Boolean = false) {
        if (statesFlow.value.isEmpty())
            viewModelScope.launch(Dispatchers.IO) {
                mutableLoading.emit(true)
                solveNoRepository.getProvinces().collectLatest {
                    when (it) {
                        is ApiResult.ErrorResult -> {
                            mutableEvents.emit(it.error?.errorMessage)
                        }

                        is ApiResult.SuccessResult -> {
                            statesFlow.emit((it.data as List<String>?)?.map { name -> ProductItemImpl(name, name) }?.sortedWith { a, b -> a.name.compareTo(b.name) }
                                ?: emptyList())
                            if (navigate) {
                                // The list is no longer empty now unless the server returned none,
                                // so the retried step publishes the states.
                                goToPreviousStep()
                            }
                        }
                    }
                    mutableLoading.emit(false)
                }
            }
    }

    fun showError() {
        emitErrorMessage()
    }

    /**
     * With no state chosen, the user is sent to the state list rather than the city list. Missing
     * cities are loaded before being shown.
     */
    fun goToNextStep() {
        viewModelScope.launch(channel) {
            if (selectedStateFlow.value == null) {
                loadStates(true)
            } else if (citiesFlow.value.isEmpty()) {
                loadCities(selectedStateFlow.value?.itemId, true)
            } else {
                currentStep = RegisterStep.PICK_CITY
                _actionFlow.emit(citiesFlow.value)
            }
        }
    }

    fun goToPreviousStep() {
        viewModelScope.launch(channel) {
            if (statesFlow.value.isEmpty()) {
                loadStates(true)
            } else {
                currentStep = RegisterStep.PICK_STATE
                _actionFlow.emit(statesFlow.value)
            }
        }
    }

    /**
     * The item is looked up by itemId in the list of the current step, so only items from the list
     * last shown can be selected.
     */
    fun selectItem(
        item: ProductItem
    ) {
        viewModelScope.launch(channel) {
            when (currentStep) {
                RegisterStep.PICK_STATE -> {
                    statesFlow.value.find { it.itemId == item.itemId }?.let {
                        selectedStateSource.emit(it)
                    } ?: kotlin.run {
                        selectedStateSource.emit(null)
                    }
                }

                RegisterStep.PICK_CITY -> {
                    citiesFlow.value.find { it.itemId == item.itemId }?.let {
                        selectedCitySource.emit(it)
                    } ?: kotlin.run {
                        selectedCitySource.emit(null)
                    }
                }

                else -> Unit
            }

        }
    }

}

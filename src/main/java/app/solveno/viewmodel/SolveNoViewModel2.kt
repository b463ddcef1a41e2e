/*
 * Runs a three-step picker (province, then city, then bank branch) and then submits the chosen
 * branch. Each list is fetched from the repository, sorted by name and cached in its own state
 * flow. The proceed methods either send the cached list on events2 or load it and send it when it
 * arrives. The step field records which list was sent last, so selectItem can look a picked item
 * up in the right cache. Collectors started in init clear the lower selections whenever a higher
 * one changes.
 */
package app.solveno.viewmodel

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.request.RequestBody
import model.ResponseBody.BranchResponse
import model.request.RegisterResult
import model.ResponseBody.CityResponse
import model.ResponseBody.ProvinceResponse
import belbera.RegisterStep

class SolveNoViewModel2(solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    private val repository = solveNoRepo

    /**
     * Nothing in this class writes this value; submitResult reads its productId when it sends the
     * request.
     */
    val selectedBranch = MutableStateFlow<RegisterResult.Details?>(null)

    private val states = MutableStateFlow(emptyList<ProvinceResponse>())
    private val cities = MutableStateFlow(emptyList<CityResponse>())
    /**
     * Null means no branches are loaded for the current city, and proceedToBankBranch then loads
     * them. A non-empty list is sent as it is, without a reload.
     */
    private val bankBranches = MutableStateFlow<List<BranchResponse>?>(null)
    /**
     * Starts at PICK_STATE and changes only when a list is sent on eventSender, so it always names
     * the list that was sent last.
     */
    private var step = RegisterStep.PICK_STATE
    /**
     * The payload is the sorted list for the current step, typed as Any? so that one flow can
     * carry all three list types.
     */
    private val eventSender = MutableSharedFlow<Any?>()
    val events2 = eventSender.asSharedFlow()

    private val stateInput = MutableStateFlow<ProvinceResponse?>(null)
    val selectedState = stateInput.asStateFlow()

    private val cityInput = MutableStateFlow<CityResponse?>(null)
    val selectedCity = cityInput.asStateFlow()

    // Holds the bank branch picked in the branch step
    private val stateQuery = MutableStateFlow<BranchResponse?>(null)
    val stateQueryFlow = stateQuery.asStateFlow()

    init {
        // Observe selected state/city to react to changes
        observeSelections()
        // Fetches the provinces ahead of time without sending them, so the first proceedToState
        // can send the cached list at once.
        loadStates(false)
    }

    private fun observeSelections() {
        // When state changes -> reload cities and reset the city and branch selections
        viewModelScope.launch(channel) {
            // A StateFlow gives its current value to a new collector, so this block also runs once
            // for the initial null.
            selectedState.collectLatest {
                // A picked province loads its cities; the initial null loads none.
                it?.let { state -> loadCities(cityName = state.getId(), navigateToCity = false) }
                // Clearing the city also wakes the city collector below, which then drops the
                // cached branches.
                cityInput.emit(null)
                stateQuery.emit(null)
            }
        }

        // When city changes -> reset the branch selection and drop the former city's branches
        viewModelScope.launch(channel) {
            selectedCity.collectLatest {
                stateQuery.emit(null)
                bankBranches.emit(null)
            }
        }
    }

    private fun loadStates(triggerNavigation: Boolean) {
        // Once provinces are cached they are never fetched again, and a call with
        // triggerNavigation set then sends nothing.
        if (states.value.isNotEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            mutableLoading.emit(true)
            // Loading is switched off after each result the repository emits, whether it is a
            // success or an error.
            repository.getProvincesOrCity(null).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val sortedList = (it.data as List<ProvinceResponse>?)?.sortedBy { state -> state.getName() } ?: emptyList()
                        states.emit(sortedList)
                        if (triggerNavigation) {
                            step = RegisterStep.PICK_STATE
                            eventSender.emit(sortedList)
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * The callers pass the province id here, and it is forwarded to the same repository call that
     * loads provinces when given null.
     */
    private fun loadCities(cityName: String?, navigateToCity: Boolean) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            repository.getProvincesOrCity(cityName).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val sortedList = (it.data as List<CityResponse>?)?.sortedBy { city -> city.getName() } ?: emptyList()
                        cities.emit(sortedList)
                        if (navigateToCity) {
                            step = RegisterStep.PICK_CITY
                            eventSender.emit(sortedList)
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }

    private fun loadBankBranches(query: String?, navigateToBranch: Boolean) {
        // Without a picked city there are no branches to load.
        query ?: return
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            repository.getAllBranches(query).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val sortedList = (it.data as List<BranchResponse>?)?.sortedBy { branch -> branch.branchName }
                        bankBranches.emit(sortedList)
                        if (navigateToBranch) {
                            step = RegisterStep.PICK_BANK_BRANCH
                            eventSender.emit(sortedList ?: emptyList<BranchResponse>())
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }

    fun proceedToCity() {
        viewModelScope.launch(channel) {

            // With no province picked, this goes through loadStates(true), which sends the
            // provinces only if none are cached yet.
            when {
                selectedState.value == null -> {
                    loadStates(true)
                }
                // If no cities are cached, they are loaded for the picked province and sent once
                // they arrive.
                cities.value.isEmpty() -> {
                    loadCities(selectedState.value?.getId(), true)
                }
                else -> {
                    step = RegisterStep.PICK_CITY
                    val items = cities.value
                    eventSender.emit(items)
                }
            }
        }
    }

    fun proceedToState() {
        viewModelScope.launch(channel) {
            when {
                states.value.isEmpty() -> {
                    loadStates(true)
                }
                else -> {
                    step = RegisterStep.PICK_STATE
                    val items = states.value
                    eventSender.emit(items)
                }
            }
        }
    }

    fun proceedToBankBranch() {
        viewModelScope.launch(channel) {
            // A null or empty cache triggers a load. If no city is picked, loadBankBranches
            // returns without sending anything.
            if (bankBranches.value.isNullOrEmpty()) {
                loadBankBranches(selectedCity.value?.getId(), true)
            } else {
                step = RegisterStep.PICK_BANK_BRANCH
                eventSender.emit(bankBranches.value ?: emptyList<BranchResponse>())
            }
        }
    }

    fun selectItem(item: ProductItem) {
        viewModelScope.launch(channel) {
            // Example: the step is PICK_CITY and item.itemId is "12", so the cities list is
            // searched for getId() == "12". If nothing matches, null is emitted, which clears the
            // city and, through the collector, the branch.
            when (step) {
                RegisterStep.PICK_STATE -> {
                    stateInput.emit(states.value.find { state -> state.getId() == item.itemId })
                }
                RegisterStep.PICK_CITY -> {
                    cityInput.emit(cities.value.find { city -> city.getId() == item.itemId })
                }
                RegisterStep.PICK_BANK_BRANCH -> {
                    stateQuery.emit(bankBranches.value?.find { bankBranch ->
                        bankBranch.getId() == item.itemId
                    })
                }
                else -> {}
            }
        }

    }

    fun submitResult() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // The picked branch id is converted with toIntOrNull, so a missing branch or an id
            // that is not a number is sent as null.
            repository.submitBranch(
                selectedBranch.value?.productId,
                RequestBody.PerformRequestForCardAtBranchBody(null, stateQuery.value?.getId()?.toIntOrNull(), 1, null)
            ).collectLatest {
                when(it) {
                    is ApiResult.SuccessResult -> {
                        // A success is reported by emitting null on mutableMessages, and errors go
                        // to mutableEvents instead.
                        mutableMessages.emit(null)
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }
}

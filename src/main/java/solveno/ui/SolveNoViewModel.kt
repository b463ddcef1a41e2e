/*
 * Drives an address form in which the user picks a state and a city from lists, fills in three
 * text inputs and submits them with the product id taken from formState. Setting a state triggers
 * a city load, and a stored address is fetched once formState first holds a value. pickState and
 * pickCity either emit the cached list on errorFlow for the picker or load it first;
 * onItemSelected then uses pickStep to choose which selection to set. validateSelections gates
 * submitRegistration, and every load reports through mutableLoading and mutableEvents.
 */
package solveno.ui

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import application.Validators
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import ir.drasaza.hamrahcard.solveNo.data.ProductItemImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.request.RegisterResult
import model.request.RequestBody.PerformAddressBody
import belbera.RegisterStep

class SolveNoViewModel(
    private val solveNoRepo: SolveNoRepository
) : ApplicationViewModel() {

    /**
     * Stays null until set from outside; loadInitialCities waits for its first non-null value,
     * while submitRegistration reads productId as it stands at that moment, so it can be null.
     */
    val formState = MutableStateFlow<RegisterResult.Details?>(null)

    private val cities = MutableStateFlow(emptyList<String>())
    /**
     * Written only by onItemSelected; choosing a new state resets it to null.
     */
    private var selectedCity = MutableStateFlow<String?>(null)
    val selectedCityFlow: StateFlow<String?> = selectedCity

    private val states = MutableStateFlow(emptyList<String>())
    private var selectedState = MutableStateFlow<String?>(null)
    val selectedStateFlow: StateFlow<String?> = selectedState

    val nationalCodeFlow = MutableStateFlow<String?>(null)

    val phoneFlow = MutableStateFlow<String?>(null)
    val postalCodeFlow = MutableStateFlow<String?>(null)
    /**
     * Set by whichever of pickState or pickCity ran last, so the next onItemSelected applies the
     * chosen item to that list.
     */
    private var pickStep: RegisterStep = RegisterStep.PICK_STATE

    // Carries the list the picker should show (states or cities)
    private val errorChannel = MutableSharedFlow<Any>()
    val errorFlow: SharedFlow<Any> = errorChannel.asSharedFlow()
    /**
     * Each call only launches a coroutine, so the three loads run concurrently and may finish in
     * any order.
     */
    init {
        observeSelectedState()
        loadStates()
        loadInitialCities()

    }


    /**
     * Loads the cities of each state the user selects.
     */
    private fun observeSelectedState() {
        viewModelScope.launch(channel) {
            // loadCities returns right after launching its own coroutine, so every distinct state
            // that arrives here starts its own city request.
            selectedStateFlow.filterNotNull().collectLatest {
                loadCities(it)
            }
        }
    }
    private fun loadInitialCities() {

        viewModelScope.launch(channel) {
            mutableLoading.emit(true)

            // first() suspends until formState is non-null and takes only that value; later
            // changes to formState do not fetch the address again.
            solveNoRepo.getAddress(formState.filterNotNull().first().productId)
                .collectLatest { apiResult ->
                    when (apiResult) {
                        is ApiResult.SuccessResult -> {
                            // The stored address fills the three text inputs; an input it does not
                            // hold, and the state and city, keep what the user gave.
                            val stored = apiResult.data as? Map<*, *>
                            nationalCodeFlow.emit(stored?.get("address") as? String ?: nationalCodeFlow.value)
                            phoneFlow.emit(stored?.get("zipCode") as? String ?: phoneFlow.value)
                            postalCodeFlow.emit(stored?.get("phoneNumber") as? String ?: postalCodeFlow.value)

                        }

                        is ApiResult.ErrorResult -> {
                            mutableEvents.emit(apiResult.error?.errorMessage)
                        }
                    }
                    mutableLoading.emit(false)
                }
        }
    }

    /**
     * The state name is passed on as the id, unchanged even when null.
     */
    private fun loadCities(id:String?, andSelect: Boolean = false) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            solveNoRepo.getCities(id)
                    .collectLatest {
                if (it is ApiResult.SuccessResult) {
                    // The list is sorted alphabetically, and null data becomes an empty list. With
                    // andSelect and a non-empty list, pickCity runs after the new list is stored,
                    // so it sees that list.
                    cities.emit((it.data as List<String>?)?.sortedBy { city -> city } ?: emptyList())
                    if (andSelect && cities.value.isNotEmpty()) {
                        pickCity()
                    }
                } else if (it is ApiResult.ErrorResult) {
                    mutableEvents.emit(it.error?.errorMessage)
                }
                mutableLoading.emit(false)
            }
        }
    }

    private fun loadStates(andSelect: Boolean = false) {
        // Unlike the other loads, this one runs on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            mutableLoading.emit(true)
            solveNoRepo.getProvinces().collectLatest {
                if (it is ApiResult.SuccessResult) {
                    states.emit((it.data as List<String>?)?.sortedBy { state -> state } ?: emptyList())
                    if (andSelect && states.value.isNotEmpty()) {
                        pickState()
                    }
                } else if (it is ApiResult.ErrorResult) {
                    mutableEvents.emit(it.error?.errorMessage)
                }

                mutableLoading.emit(false)
            }
        }
    }

    private fun submitRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)

            // The address sits in nationalCodeFlow, the postal code in phoneFlow and the phone number
            // in postalCodeFlow (the order validateInputs checks them in).
            val address = PerformAddressBody(
                null,
                nationalCodeFlow.value,
                phoneFlow.value,
                postalCodeFlow.value,
                null
            )

            // Loading is cleared after each emitted result, success or error; success emits null
            // on mutableMessages.
            solveNoRepo.submitCareer(formState.value?.productId, address).collectLatest { result ->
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

    /**
     * Checks run in order and stop at the first failure, so submitRegistration runs only when
     * every one passes. Each validator returns a pair whose first element is the pass flag and
     * whose second is the message; example: with a state chosen and no city, only the city message
     * is emitted and nothing is submitted.
     */
    fun validateSelections() {

        viewModelScope.launch(channel) {
            when {
                selectedState.value == null ->
                    mutableEvents.emit("لطفا استان خود را انتخاب کنید!")

                selectedCity.value == null ->
                    mutableEvents.emit("لطفا شهر خود را انتخاب کنید!")

                !Validators.validateAddress(nationalCodeFlow.value).first ->
                    mutableEvents.emit(Validators.validateAddress(nationalCodeFlow.value).second)

                !Validators.validatePostalCode(phoneFlow.value).first ->
                    mutableEvents.emit(Validators.validatePostalCode(phoneFlow.value).second)

                !Validators.validatePhoneNumber(postalCodeFlow.value).first ->
                    mutableEvents.emit(Validators.validatePhoneNumber(postalCodeFlow.value).second)

                else -> submitRegistration()

            }
        }
    }



    fun pickCity() {

        viewModelScope.launch(channel) {
            // If no state is chosen, loadStates with andSelect calls pickState once states arrive,
            // which resets pickStep to PICK_STATE, so the user is shown the state list instead.
            pickStep = RegisterStep.PICK_CITY
            if (selectedState.value == null) {
                loadStates(andSelect = true)
            } else {
                if (cities.value.isEmpty()) {
                    // After a non-empty load, loadCities calls pickCity again, which then takes
                    // the branch below; an empty result emits nothing to the picker.
                    loadCities(id = selectedState.value, andSelect = true)
                } else {
                    errorChannel.emit(cities.value.map { ProductItemImpl(it, it) })
                }
            }

        }
    }


    fun pickState() {
        viewModelScope.launch(channel) {
            pickStep = RegisterStep.PICK_STATE

            if (states.value.isEmpty()) {
                loadStates(andSelect = true)
            } else {
                // Each name serves as both arguments of ProductItemImpl, and onItemSelected
                // matches the item back by its name.
                errorChannel.emit(states.value.map { ProductItemImpl(it, it) })
            }

        }
    }
    fun onItemSelected(selectedItem: ProductItem) {
        viewModelScope.launch(channel) {
            when (pickStep) {
                RegisterStep.PICK_STATE -> {
                    // A name missing from the list selects null. Since selectedState is a
                    // StateFlow, choosing the same state again emits nothing new, so cities are
                    // not reloaded; a different state reaches observeSelectedState and loads its
                    // cities.
                    selectedState.emit(states.value.firstOrNull { it == selectedItem.name })
                    // Cleared so that a city picked under the previous state does not remain
                    // selected.
                    selectedCity.emit(null)
                }
                RegisterStep.PICK_CITY ->{
                    // Matches against the currently loaded cities, so a name not in that list sets
                    // the city to null.
                    selectedCity.emit(cities.value.firstOrNull { it == selectedItem.name })
                }
                else -> Unit
            }
        }
    }
}

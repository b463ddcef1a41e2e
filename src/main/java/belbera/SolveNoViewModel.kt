/*
 * Drives a step-by-step picker flow for requesting a card at a bank branch. A picker-open method
 * records the current step and emits that step's option list on eventFlow, and the next
 * onItemSelected call stores the pick for that step. Province, city and branch are chained:
 * collectors started in init load cities when a province is stored and branches when a city is
 * stored, and picking a province clears the choices that depend on it. Setting selectedItem runs a
 * repository read that resets the picks, and the step's button finally submits the chosen branch
 * for that product. Loading state and error text go out through mutableLoading and mutableEvents.
 */
package belbera

import application.ApplicationViewModel
import androidx.lifecycle.viewModelScope
import ir.drasaza.hamrahcard.solveNo.data.ApiResult.ErrorResult
import ir.drasaza.hamrahcard.solveNo.data.ApiResult.SuccessResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import ir.drasaza.hamrahcard.solveNo.data.ProductItemImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import model.request.RegisterResult.Details
import model.request.RegisterResult.ResultItem
import model.request.RequestBody.PerformRequestForCardAtBranchBody

class SolveNoViewModel(
    solveNoRepo: SolveNoRepository
) : ApplicationViewModel() {

    private val repository = solveNoRepo

    /**
     * Product handed over by the screen. Each new non-null value triggers submitRegistration
     * through the collector in loadInitialData, and its productId feeds both getBranch and
     * submitBranch.
     */
    val selectedItem = MutableStateFlow<Details?>(null)
    val bankBranchSelection = MutableStateFlow<ProductItem?>(null)
    /**
     * Starts as the only real-type option. onItemSelected replaces it with the matching option, or
     * with null when no option matches.
     */
    val realType = MutableStateFlow<ProductItem?>(ProductItemImpl("REAL", "حقیقی"))
    val residentType = MutableStateFlow<ProductItem?>(ProductItemImpl("RESIDENT", "مقیم"))
    val applicantSelection = MutableStateFlow<ProductItem?>(null)
    /**
     * Branches for the picked city, sorted by name. Null means they are not loaded yet or were
     * cleared by a province pick, and in that case onBankSelected loads them first.
     */
    private val bankBranches = MutableStateFlow<List<ProductItem>?>(null)
    /**
     * Decides where onItemSelected stores the next pick. Each picker-open method must set it
     * before the user picks from the list it emitted.
     */
    private var currentStep = RegisterStep.PICK_CUSTOMER_TYPE
    /**
     * Carries each option list to the open picker. With no replay, a list emitted while nothing
     * collects is lost.
     */
    private val events = MutableSharedFlow<List<ProductItem>>()
    val eventFlow = events.asSharedFlow()
    private val provinces = MutableStateFlow<List<ProductItem>>(emptyList())
    private val cities = MutableStateFlow<List<ProductItem>>(emptyList())

    // selected
    private val residents = MutableStateFlow<ResultItem?>(null)
    /**
     * Read side of the picked province, which is set in the PICK_STATE step. Each non-null value
     * loads that province's cities.
     */
    val residentsFlow = residents.asStateFlow()
    /**
     * Picked city, set in the PICK_CITY step. Its id loads the branches.
     */
    private val states = MutableStateFlow<ResultItem?>(null)
    val statesFlow = states.asStateFlow()
    /**
     * Applicant sub-types from getSubTypeCustomer, kept in repository order without sorting.
     */
    private val applicants = MutableStateFlow<List<ProductItem>>(emptyList())

    /**
     * One-item lookup lists. onItemSelected matches the picked itemId against them, so id "REAL"
     * yields the stored option and any other id yields null.
     */
    private val realTypeOptions = MutableStateFlow(
        listOf(
            ProductItemImpl("REAL", "حقیقی")
        )
    )
    private val residentTypeOptions = MutableStateFlow(
        listOf(
            ProductItemImpl("RESIDENT", "مقیم")
        )
    )

    /**
     * Starts the three chaining collectors, then fetches provinces and applicants up front.
     */
    init {
        loadInitialData()
        loadProvinces()
        loadApplicants()
    }

    private fun loadInitialData() {
        viewModelScope.launch(channel) {
            // Each picked province loads its cities; the initial null loads none.
            residentsFlow.collect {
                it?.let { province -> loadCities(province.itemId) }
            }
        }
        viewModelScope.launch(channel) {
            // A null city, as after a province pick or a reset, reaches loadBranches and is
            // dropped there by its null check.
            statesFlow.collect {
                loadBranches(it?.itemId)
            }
        }
        viewModelScope.launch(channel) {
            // The product the screen hands over starts the step's read; the initial null starts
            // none. Setting an equal value again starts none.
            selectedItem.collect {
                it?.let { submitRegistration() }
            }
        }
    }

    /**
     * The message goes out through mutableEvents, not through the picker event flow.
     */
    private fun showSelectSelfError() {
        viewModelScope.launch(channel) {
            mutableEvents.emit("لطفا استان خود را انتخاب کنید!")
        }
    }

    /**
     * bankCode here is the picked city's itemId. With selectAfter, a non-empty result calls
     * onBankSelected again, which now finds the list filled, sets the step and emits the list.
     */
    private fun loadBranches(bankCode: String?,selectAfter: Boolean = false) {
        if (bankCode == null) return
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val stream = repository.getAllBranches(bankCode)
            stream.collect {
                when (it) {
                    is SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        bankBranches.emit((it.data as List<ProductItem>?)?.sortedBy { it.name })
                        if (selectAfter && !bankBranches.value.isNullOrEmpty()) {
                            onBankSelected()
                        }
                    }

                    is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
                // Loading is turned off after each result the repository stream emits, not once at
                // the end.
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * Replaces the city list with the sorted result, or with an empty list when the data is null.
     * A failed load leaves the old list in place.
     */
    private fun loadCities(provinceCode: String?, selectAfter: Boolean=false) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val stream = repository.getProvincesOrCity(provinceCode)
            stream.collect {
                when (it) {
                    is SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        val cit = (it.data as List<ProductItem>?)?.sortedBy { it.name }
                        cities.emit(cit ?: emptyList())
                        if (selectAfter && !cit.isNullOrEmpty()){
                            onCityPickerOpened()
                        }
                    }

                    is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * Fetches only while the province list is empty, so a later call with force does nothing once
     * provinces exist. This load runs on Dispatchers.IO instead of channel.
     */
    private fun loadProvinces(force: Boolean = false) {
        val prev = provinces.value
        if (prev.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                mutableLoading.emit(true)
                val stream = repository.getProvincesOrCity(null)
                stream.collect {
                    when (it) {
                        is SuccessResult -> {
                            @Suppress("UNCHECKED_CAST")
                        val prv = (it.data as List<ProductItem>?)?.sortedBy { it.name }
                            provinces.emit(prv ?: emptyList())
                            // With force and a non-empty result, the picker reopens after loading,
                            // and that call now finds the list filled and emits it.
                            if (force && !prv.isNullOrEmpty()) onStatePickerOpened()
                        }

                        is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                    }
                    mutableLoading.emit(false)
                }
            }
        }
    }

    /**
     * Applicants are refetched on every call. Unlike the other loads, loading is switched off only
     * after the whole stream completes.
     */
    private fun loadApplicants(force: Boolean = false) {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val stream = repository.getSubTypeCustomer()
            stream.collect {
                when (it) {
                    is SuccessResult -> {
                        @Suppress("UNCHECKED_CAST")
                        applicants.emit(it.data as List<ProductItem>? ?: emptyList())
                        if (force && applicants.value.isNotEmpty()) onResidentPickerOpened()
                    }

                    is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
            }
            mutableLoading.emit(false)
        }
    }

    /**
     * Reads the product's branch data. On success it clears the province, city, branch and
     * applicant picks, and the collectors turn those nulls into no loads. The city list and the
     * branch list stay as they were.
     */
    fun submitRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val request = selectedItem.value
            val stream = repository.getBranch(request?.productId)
            stream.collect {
                when (it) {
                    is SuccessResult -> {
                        residents.emit(null)
                        states.emit(null)
                        bankBranchSelection.emit(null)
                        applicantSelection.emit(null)
                    }
                    is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * With no branches stored, it loads them for the picked city and comes back here through
     * selectAfter. If no city is picked, loadBranches returns at once and nothing is emitted.
     */
    fun onBankSelected() {
        viewModelScope.launch(channel) {
            val pre = bankBranches.value
            if (pre.isNullOrEmpty()) {
                loadBranches(statesFlow.value?.itemId, true)
            } else {
                currentStep = RegisterStep.PICK_BANK_BRANCH
                events.emit(bankBranches.value ?: emptyList())
            }
        }
    }

    /**
     * The step's button: without a province the message asks for one; otherwise the picked branch
     * is performed for the application's product and the journey goes on.
     */
    fun onSelfSelectionInvalid() {
        if (residents.value == null) showSelectSelfError() else performBranch()
    }

    private fun performBranch() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // The branch id is parsed to Int, so "12" sends 12, while a non-numeric or missing id
            // sends null. The other arguments are fixed.
            val body = PerformRequestForCardAtBranchBody(null, bankBranchSelection.value?.itemId?.toIntOrNull(), 1, null)
            repository.submitBranch(selectedItem.value?.productId, body).collect {
                when (it) {
                    is SuccessResult -> mutableMessages.emit(null)
                    is ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
                mutableLoading.emit(false)
            }
        }
    }

    /**
     * Without a province it only requests the province list. If provinces are still empty, that
     * load opens the province picker in place of this one. If provinces are already loaded,
     * nothing is emitted and the step stays PICK_CITY.
     */
    fun onCityPickerOpened() {
        viewModelScope.launch(channel) {
            currentStep = RegisterStep.PICK_CITY
            val currentResidents = residentsFlow.value
            if (currentResidents == null){
                loadProvinces(true)
            }else{
                // Cities are reused once loaded. Otherwise they are loaded and, if any come back,
                // this method runs again to emit them.
                if(cities.value.isEmpty()){
                    loadCities(provinceCode = currentResidents.itemId, selectAfter = true)
                }else{
                    events.emit(cities.value)
                }
            }
        }
    }

    fun onStatePickerOpened() {
        viewModelScope.launch(channel) {
            // The step is set before the list is checked, so it already reads PICK_STATE while an
            // empty list is being loaded.
            currentStep = RegisterStep.PICK_STATE
            val pro = provinces.value
            if (pro.isEmpty()) {
                loadProvinces(true)
            } else {
                events.emit(pro)
            }
        }
    }

    fun onResidentPickerOpened() {
        viewModelScope.launch(channel) {
            val res = applicants.value
            if (res.isEmpty()) {
                // The step is set only once applicants exist. After a non-empty load, force calls
                // this again to set it and emit.
                loadApplicants(true)
            } else {
                currentStep = RegisterStep.PICK_APPLICANT
                events.emit(res)
            }
        }
    }

    /**
     * Looks the picked item up by itemId in the list for the current step. An id absent from that
     * list stores null for the step.
     */
    fun onItemSelected(item: ProductItem) {
        viewModelScope.launch(channel) {
            when (currentStep) {
                RegisterStep.PICK_CUSTOMER_TYPE -> {
                    val selectedCustomerType = realTypeOptions.value.find { it.itemId == item.itemId }
                    realType.emit(selectedCustomerType)
                }
                RegisterStep.PICK_RESIDENT -> {
                    val selectedResidentTypeType = residentTypeOptions.value.find { it.itemId == item.itemId }
                    residentType.emit(selectedResidentTypeType)
                }
                RegisterStep.PICK_APPLICANT -> {
                    val selectedApplicant = applicants.value.find { it.itemId == item.itemId }
                    applicantSelection.emit(selectedApplicant)
                }
                RegisterStep.PICK_BANK_BRANCH -> {
                    val branchSelected = bankBranches.value?.find { it.itemId == item.itemId }
                    bankBranchSelection.emit(branchSelected)
                }
                RegisterStep.PICK_STATE -> {
                    val selectedProvince = provinces.value.find { it.itemId == item.itemId }
                    // Items in the province list must be ResultItem or this cast throws. A missing
                    // id passes null through. City, branch and the branch list are cleared because
                    // they depend on the province.
                    residents.emit(selectedProvince as ResultItem?)
                    states.emit(null)
                    bankBranchSelection.emit(null)
                    bankBranches.emit(null)
                }
                // Storing the city makes the statesFlow collector load its branches, and the old
                // branch pick is cleared. The branch list itself is replaced only when that load
                // succeeds.
                RegisterStep.PICK_CITY -> {
                    val selectedCity = cities.value.find { it.itemId == item.itemId }
                    states.emit(selectedCity as ResultItem?)
                    bankBranchSelection.emit(null)
                }
                else -> {}
            }
        }
    }

}

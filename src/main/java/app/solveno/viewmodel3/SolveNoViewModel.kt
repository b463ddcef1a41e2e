/*
 * Collects a customer's birth place, marital status and education level, prefills the two choices
 * from the repository and submits all three. Construction starts a read that waits for the screen
 * to set uiState, then fetches that product's personal info. goToMaritalStep and goToEducationStep
 * record which choice is open in step and send its option list on eventFlow; selectItem then uses
 * step to decide which field receives the picked item. submit validates the three fields in order
 * and only then sends them with uiState's productId.
 */
package app.solveno.viewmodel3

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import ir.drasaza.hamrahcard.solveNo.data.ProductItemImpl
import belbera.RegisterStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.request.RegisterResult
import model.request.RequestBody

class SolveNoViewModel(
    solveNoRepo: SolveNoRepository
) : ApplicationViewModel() {

    private val repo = solveNoRepo

    //UI State
    var uiState = MutableStateFlow<RegisterResult.Details?>(
        null
    )
        private set

    //Birth Place
    val birthPlace = kotlinx.coroutines.flow.MutableStateFlow<String?>(
        null
    )

    //Marital Status
    val maritalStatus =
        kotlinx.coroutines.flow.MutableStateFlow<ProductItem?>(
            null
        )

    // Education Level
    val educationLevel =
        kotlinx.coroutines.flow.MutableStateFlow<ProductItem?>(
            null
        )

    /**
     * Starts outside both picking steps, so a selectItem call before goToMaritalStep or
     * goToEducationStep falls into the else branch and changes nothing.
     */
    private var step
            : RegisterStep =
        RegisterStep.PICK_CUSTOMER_TYPE

    // One-shot events carrying the option list to pick from
    private val eventChannel =
        kotlinx.coroutines.flow.MutableSharedFlow<Any?>()
    /**
     * The underlying MutableSharedFlow has no replay, so an option list emitted while nothing
     * collects eventFlow is dropped rather than delivered later.
     */
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * This runs before the two option lists below are initialised; the launched read only uses
     * them after uiState becomes non-null, which cannot happen while the object is still being
     * constructed.
     */
    init { loadCustomerInfo() }

    private val maritalStatusOptions =
        kotlinx.coroutines.flow.MutableStateFlow(
            listOf(
                ProductItemImpl("SINGLE", "مجرد"),
                ProductItemImpl("MARRIED", "متاهل"),
            )
        )

    private val educationLevelOptions =
        kotlinx.coroutines.flow.MutableStateFlow(
            listOf(
                ProductItemImpl("ILLITERATE", "بی سواد"),
                ProductItemImpl("ELEMENTARY", "ابتدایی"),
                ProductItemImpl("HIGH_SCHOOL", "دبیرستان"),
                ProductItemImpl("DIPLOMA", "دیپلم"),
                ProductItemImpl("ASSOCIATE_DEGREE", "فوق دیپلم"),
                ProductItemImpl("BACHELOR_DEGREE", "لیسانس"),
                ProductItemImpl("MASTER_DEGREE", "کارشناسی ارشد"),
                ProductItemImpl("DOCTORATE", "دکترا"),
            )
        )

    /**
     * Called only from validateInputs after the three fields were checked to be non-null and the
     * birth place non-empty.
     */
    private fun sendRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)

            val profile = uiState.value

            val bodyRequest =
                RequestBody.PerformPersonalInfoBody(
                    birthPlace.value,
                    maritalStatus.value?.itemId.toString(),
                    educationLevel.value?.itemId.toString()
                )

            repo.submitPersonalInfo(
                profile?.productId,
                bodyRequest
            ).collect { result ->
                when (result) {
                    is ApiResult.SuccessResult -> {
                        // A success result emits null on mutableMessages; any failure message goes
                        // out on mutableEvents instead.
                        mutableMessages.emit(null)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(result.error?.errorMessage)
                    }
                }
                // Loading is switched off after every collected result, success or error.
                mutableLoading.emit(false)
            }
        }
    }

    private fun loadCustomerInfo() {
        viewModelScope.launch(channel) {
            // The read waits for the screen to hand over the application's product.
            val details = uiState.filterNotNull().first()
            repo.getPersonalInfo(details.productId)
                .collectLatest { result ->
                    when (result) {
                        is ApiResult.SuccessResult -> {
                            birthPlace.emit(null)
                            maritalStatus.emit(
                                maritalStatusOptions.value.firstOrNull {
                                    // If data is not a Map or lacks the key, the lookup yields
                                    // null and the field is cleared; a "maritalStatus" value of
                                    // "MARRIED" selects the MARRIED option instance.
                                    it.itemId == (result.data as? Map<*, *>)?.get("maritalStatus")
                                }
                            )
                            educationLevel.emit(
                                educationLevelOptions.value.firstOrNull {
                                    // Same matching as above, using the "education" key against
                                    // the education options.
                                    it.itemId == (result.data as? Map<*, *>)?.get("education")
                                }
                            )
                        }

                        is ApiResult.ErrorResult -> {
                            mutableEvents.emit(result.error?.errorMessage)
                        }
                    }
                    mutableLoading.emit(false)
                }
        }
    }

    private fun validateInputs() {
        viewModelScope.launch(channel) {
            // Checks run in this order and stop at the first failure; a birth place of spaces is
            // not empty and passes.
            if (birthPlace.value.isNullOrEmpty()) {
                mutableEvents.emit("لطفا محل تولد خود را وارد کنید!")
                return@launch
            }

            if (maritalStatus.value == null) {
                mutableEvents.emit("لطفا وضعیت تاهل خود را انتخاب کنید!")
                return@launch
            }

            if (educationLevel.value == null) {
                mutableEvents.emit("لطفا سطح تحصیلات خود را انتخاب کنید!")
                return@launch
            }

            // Starts a separate coroutine for the request instead of sending inside this one.
            sendRegistration()

        }
    }

    fun submit() {
        validateInputs()
    }

    fun goToEducationStep() {
        viewModelScope.launch(channel) {
            step = RegisterStep.PICK_EDUCATION_STATUS
            eventChannel.emit(educationLevelOptions.value)
        }
    }

    fun goToMaritalStep() {
        viewModelScope.launch(channel) {
            step = RegisterStep.PICK_MARITAL_STATUS
            eventChannel.emit(maritalStatusOptions.value)
        }
    }

    fun selectItem(item: ProductItem) {
        viewModelScope.launch(channel) {
            // The list shown last decides the target field, so an item picked from the marital
            // list after goToEducationStep is looked up among education options.
            when (step) {
                RegisterStep.PICK_MARITAL_STATUS -> {
                    maritalStatus.emit(
                        maritalStatusOptions.value.firstOrNull {
                            it.itemId == item.itemId
                        }
                    )
                }

                RegisterStep.PICK_EDUCATION_STATUS -> {
                    educationLevel.emit(
                        educationLevelOptions.value.firstOrNull {
                            it.itemId == item.itemId
                        }
                    )
                }
                else -> {}
            }
        }
    }
}

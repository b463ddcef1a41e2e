/*
 * Drives a form screen. On creation it fetches the product item list, and once card holds a value
 * it reads steps for that card's productId. Loading state, error text and item lists reach the
 * screen through mutableLoading, mutableEvents and events2. The screen fills selectedItem,
 * itemIds, nationalCode and mobileNumber, then calls validateInputs, which checks them in order
 * and starts submitRegistration only when all checks pass. publishItems emits the cached list on
 * events2, or refetches it first.
 */
package solveno.ui2

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import application.Validators
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.request.RegisterResult
import model.request.RequestBody

class SolveNoViewModel(solveNoRepo: SolveNoRepository) : ApplicationViewModel() {
	private val repo = solveNoRepo
	var card = MutableStateFlow<RegisterResult.Details?>(null)
		private set
	val selectedItem = MutableStateFlow<ProductItem?>(null)
	val itemIds = MutableStateFlow<String?>(null)
	val nationalCode = MutableStateFlow<String?>(null)
	val mobileNumber = MutableStateFlow<String?>(null)


	private val items = MutableStateFlow<List<ProductItem>?>(null)

	private val eventsChannel = MutableSharedFlow<List<ProductItem>>()

	val events2 = eventsChannel.asSharedFlow()

	init {
		fetchItems()
		loadCardInfo()
	}

	/**
	 * refresh is true only when called from publishItems. The init fetch stores the sorted list
	 * without emitting it on events2, so a list goes out only when the screen asks for one.
	 */
	private fun fetchItems(refresh: Boolean = false) {
		viewModelScope.launch(channel) {
			mutableLoading.emit(true)
			repo.getCareer().collect {
				when (it) {
					is ApiResult.SuccessResult -> {
						@Suppress("UNCHECKED_CAST")
						items.emit((it.data as List<ProductItem>?)?.sortedWith(ItemsComparator()))
						if (refresh) {
							eventsChannel.emit(items.value ?: emptyList())
						}
					}
					is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
				}
			}
			// Loading is cleared only once the repository flow completes and collect returns.
			mutableLoading.emit(false)
		}

	}

	/** Loads the stored form values for the current card.*/
	private fun loadCardInfo() {
		viewModelScope.launch(channel) {
			mutableLoading.emit(true)
			// The read waits for the screen to hand over the application's product.
			repo.getCareerSteps(card.filterNotNull().first().productId).collect {
				when (it) {
					is ApiResult.SuccessResult -> {
						itemIds.emit(null)
						nationalCode.emit(null)
						mobileNumber.emit(null)
						selectedItem.emit(null)
					}
					is ApiResult.ErrorResult -> {
						mutableEvents.emit(it.error?.errorMessage)
					}
				}
				// Unlike fetchItems, loading goes false after each emitted result, not when the
				// flow ends.
				mutableLoading.emit(false)
			}
		}
	}
	fun publishItems() {
		viewModelScope.launch(channel) {
		// An empty cached list counts as missing, so it triggers a refetch with refresh set.
		if (!items.value.isNullOrEmpty()) {
			eventsChannel.emit(items.value ?: emptyList())
		}else{
			fetchItems(true)
		}
	}
	}
	fun validateInputs() {
		viewModelScope.launch(channel) {
		// The selection is checked before itemIds, so when both are missing only the selection
		// message is emitted.
		val isInputsValid =
			!selectedItem.value?.itemId.isNullOrEmpty() && !itemIds.value.isNullOrEmpty()
		if (!isInputsValid) {
			if (selectedItem.value?.itemId.isNullOrEmpty()) mutableEvents.emit("لطفا شغل خود را انتخاب کنید!")
			else mutableEvents.emit("لطفا میزان درآمد خود را وارد کنید!")
			return@launch
		}
		// Each validator runs twice: once for the pass flag and again for the message to show.
		if (!Validators.validateAddress(nationalCode.value).first) {
			mutableEvents.emit(Validators.validateAddress(nationalCode.value).second)
			return@launch
		}
		if (!Validators.validatePhoneNumber(mobileNumber.value).first) {
			mutableEvents.emit(Validators.validatePhoneNumber(mobileNumber.value).second)
			return@launch

		}
		submitRegistration()

	}}

	private fun submitRegistration() {
		viewModelScope.launch(channel) {
			mutableLoading.emit(true)
			repo.submitAddress(
				card.value?.productId.toString(),
				RequestBody.PerformJobInfoBody(
					selectedItem.value?.itemId.toString(),
					itemIds.value?.replace(",", ""),
					nationalCode.value,
					mobileNumber.value
				)
			).collect {
				when (it) {
					is ApiResult.SuccessResult -> {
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

	fun selectItem(item: ProductItem) {
		viewModelScope.launch(channel) {
			// The stored selection is the cached instance with the same itemId. If no cached item
			// matches, or the list is not loaded, the selection becomes null.
			selectedItem.emit(items.value?.find { it.itemId == item.itemId })
		}
	}

	class ItemsComparator : Comparator<ProductItem> {
		override fun compare(o1: ProductItem, o2: ProductItem): Int {
			// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
			return o1.name.orEmpty().compareTo(o2.name.orEmpty())
		}

	}
}

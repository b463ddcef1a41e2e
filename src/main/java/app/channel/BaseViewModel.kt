package app.channel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.AppError
import app.error.ErrorMapperKt
import ir.drasaza.hamrahcard.models.response.RootResponse
import java.net.SocketTimeoutException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import ui.events.SingleLiveEvent

abstract class BaseViewModel : ViewModel(), Observable {

    val successEvent = SingleLiveEvent<Boolean>()

    /**
     * Null until the first collection starts, so observers can tell "never loaded" apart from
     * "finished loading".
     */
    private val loading = MutableStateFlow<Boolean?>(null)

    /**
     * Some error occurred while requesting data
     */
    val errorEvent = SingleLiveEvent<Any>()

    /**
     * Handler for exceptions
     */
    private val exceptionHandler = ErrorLoggingHandler()

    /**
     * Callbacks support
     */
    private val callbacks by lazy {
        // Created on the first add or remove, so a view model that is never bound allocates no
        // registry.
        createCallbackRegistry()
    }

    val loadingFlow: StateFlow<Boolean?>
        get() = loading.asStateFlow()

    /**
     * Helper for creation property callback registry
     *
     * @return created registry
     */
    private fun createCallbackRegistry() = PropertyChangeRegistry()

    /**
     * Add property changed callback
     *
     * @param callback
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }



    /**
     * Remove property changed callback
     *
     * @param callback to remove
     */
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Hide loading statue
     */
    private fun hideLoading() {
        loading.value = false
    }

    /**
     * Show loading state
     */
    private fun showLoading() {
        loading.value = true
    }


    /**
     * Post failure value
     *
     * @param failure an error to post
     * @param local the failure is posted only when true
     */
    fun postFailure(failure: AppError, local: Boolean = true) {
        // With local false the failure is dropped and no event is emitted.
        if (local) {
            errorEvent.value = failure
        }
    }

    /**
     * Run code in scope
     *
     * @param block code to run
     */
    protected fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        // Uncaught failures from the launched block go to exceptionHandler, whose handleException
        // is empty, so they are dropped instead of crashing the app.
        viewModelScope.launch(exceptionHandler, block = block)
    }

    /**
     * Release resources
     */
    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
        super.onCleared()
    }

    /**
     * Collect flows safely
     *
     * @param flow flow to collect
     * @param map map function
     * @param action receives the mapped response
     */
    protected suspend fun <T, R> collectSafelyMapped(
        flow: Flow<T>,
        map: (RootResponse) -> R,
        action: (R) -> Unit
    ) {
        // retryWhen re-collects everything above it, so each retry runs onStart again and
        // onCompletion after each failed try. attempt starts at 0, so a timeout gets two retries,
        // three tries in all. catch sits below retryWhen, so only the final failure is posted.
        // Exceptions thrown inside collect are below catch and are neither retried nor posted.
        flow.onStart {
            showLoading()
        }.onCompletion {
            hideLoading()
        }.retryWhen { cause, attempt ->
            cause is SocketTimeoutException && attempt < 2
        }.catch { throwable ->
            postFailure(ErrorMapperKt.toAppError(throwable))
        }.collect {
            // Every element must be a RootResponse. Otherwise this throws inside the collector,
            // where catch does not see it.
            val response = it as RootResponse
            action(map(response))
        }
    }

    protected suspend fun <T> collectSafely(
        flow: Flow<T>,
        action: (RootResponse) -> Unit
    ) {
        // Same operator order and retry rule as collectSafelyMapped.
        flow.onStart {
            showLoading()
        }.onCompletion {
            hideLoading()
        }.retryWhen { cause, attempt ->
            cause is SocketTimeoutException && attempt < 2
        }.catch { throwable ->
            postFailure(ErrorMapperKt.toAppError(throwable))
        }.collect {
            val response = it as RootResponse
            action(response)
        }
    }

    /**
     * Ignores uncaught exceptions of coroutines launched in scope
     */
    class ErrorLoggingHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }
}

/*
 * Base view model that collects a subclass's order summary flow on the default dispatcher after a
 * 50 ms delay, maps each result with mapOrderSummary, and publishes every non-null mapped state to
 * LiveData on the main dispatcher. Results that failed with an unknown error caused by
 * CancelledOnPurposeException are dropped before mapping. Views subscribe through observeState,
 * and subclasses can react to each published state in onStateChanged.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.checkout.payment.CheckoutStateObserver
import app.operation.OperationResult

import de.galronia.app.checkout.old.model.CheckoutState
import de.galronia.app.checkout.old.util.CancelledOnPurposeException
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error

import logging.Logger

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

abstract class CheckoutStateViewModel<T : CheckoutState>(
    private val mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    private val stateLiveData = MutableLiveData<T>()

    abstract fun orderSummaryFlow(): Flow<OperationResult<OrderSummary>>
    /**
     * Returning null means the result produces no state and nothing is emitted.
     */
    abstract suspend fun mapOrderSummary(orderSummary: OperationResult<OrderSummary>): T?

    open fun onStateChanged(newState: T) {
        //no op by default
    }

    fun emitState(newState: T) {
        // LiveData value must be set on the main thread, so the state is set there even when
        // called from the default dispatcher.
        viewModelScope.launch(mainDispatcher) {
            stateLiveData.value = newState
            // Runs after the value is set, so the hook always sees the state that observers
            // received.
            onStateChanged(newState)
        }
    }

    /**
     * The returned observer is the one registered, so callers can pass it to removeObserver.
     */
    fun observeState(owner: LifecycleOwner, observingBlock: (T?) -> Unit): Observer<T?> {
        return CheckoutStateObserver(observingBlock).apply {
            stateLiveData.observe(owner, this)
        }
    }


    init {
        viewModelScope.launch(defaultDispatcher) {
            // short delay before the order summary flow is collected
            delay(50)
            orderSummaryFlow()
                .catch { throwable ->
                    val classSimpleName = this@CheckoutStateViewModel.javaClass.simpleName

                    // A NullPointerException is logged and swallowed, which ends collection
                    // without an error. Any other throwable is rethrown and fails the coroutine.
                    if (throwable is NullPointerException) {
                        Logger.errorLogger.log(throwable, "orderSummaryFlow got nullified when passed to the $classSimpleName")
                    } else {
                        throw throwable
                    }
                }.collect { orderSummary ->
                    // results cancelled on purpose are skipped
                    val error = ((orderSummary as? OperationResult.Error)?.error as? Error.Unknown)

                    // For example, Error(Unknown(cause = CancelledOnPurposeException)) becomes
                    // null and is skipped, while Error(Unknown(cause = IOException)) is still
                    // passed on to mapOrderSummary.
                    val mappedOrderSummary = if (error?.cause is CancelledOnPurposeException)
                        null
                    else
                        orderSummary

                    mappedOrderSummary?.let { originalSummary ->
                        mapOrderSummary(originalSummary)?.let { mappedShit ->
                            emitState(mappedShit)
                        }
                    }
                }
        }
    }
}

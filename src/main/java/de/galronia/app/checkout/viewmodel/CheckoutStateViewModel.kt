/*
 * Maps a flow of order-summary results to checkout states and publishes them through LiveData. On
 * construction, a coroutine on the default dispatcher waits briefly, then collects
 * orderSummaryFlow, drops results cancelled on purpose and passes the rest to toState. Non-null
 * states go to emitState, which switches to the main dispatcher, stores the value and then calls
 * onStateChanged.
 */
package de.galronia.app.checkout.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.checkout.model.CheckoutState
import de.galronia.app.checkout.util.CancelledOnPurposeException
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import app.operation.OperationResult
import timber.log.Timber

/**
 * @param <T> The derived [CheckoutState] a [CheckoutStateViewModel] being used to emit.
 */
abstract class CheckoutStateViewModel<T : CheckoutState>(
    val mainDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Written only from emitState on the main dispatcher, because LiveData's value setter must run
     * on the main thread.
     */
    val stateLiveData = MutableLiveData<T>()

    init {
        // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
        viewModelScope.launch(defaultDispatcher) {
            // Short delay before the order summary gets collected
            delay(50)
            orderSummaryFlow()
                .catch { exception ->
                    if (exception !is NullPointerException) throw exception
                    Timber.w(
                        exception,
                        "orderSummaryFlow got nullified when passed to the ${this@CheckoutStateViewModel::class.java.simpleName}"
                    )
                }
                .collect {
                    // An Error wrapping Error.Unknown caused by CancelledOnPurposeException is
                    // dropped without calling toState.
                    if (it is OperationResult.Error &&
                        it.error.let { throwable -> throwable is Error.Unknown && throwable.cause is CancelledOnPurposeException }
                    ) {
                        // Results cancelled on purpose are skipped
                        return@collect
                    }
                    // A null state from toState means nothing is emitted for that result.
                    toState(it)?.apply(::emitState)
                }
        }
    }

    /**
     * A flow of [OrderSummary] which serves as a base to map it to a state.
     */
    abstract fun orderSummaryFlow(): Flow<OperationResult<OrderSummary?>>

    abstract suspend fun toState(orderSummary: OperationResult<OrderSummary?>): T?

    fun emitState(newState: T) {
        viewModelScope.launch(mainDispatcher) {
            stateLiveData.value = newState
            onStateChanged(newState)
        }
    }

    /**
     * The returned observer lets the caller remove it before the owner's lifecycle ends.
     */
    fun observeState(owner: LifecycleOwner, observingBlock: (T) -> Unit): Observer<T> {
        val observer = Observer(observingBlock)
        stateLiveData.observe(owner, observer)
        return observer
    }

    open fun onStateChanged(newState: T) = Unit
}

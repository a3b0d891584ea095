/*
 * A deprecated base ViewModel that turns dispatched events into MVI states and publishes them
 * through LiveData. Events pass through a rendezvous channel. startEventsDataFlow starts
 * collecting that channel through toStateFlow, writes each state into the LiveData, and then
 * dispatches the optional first event. createDefaultState lazily seeds the LiveData, and
 * getCurrentState reads its value back.
 */
package de.galronia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2
import state.MviState
import state.StateAction
import state.StoreFactory

@Deprecated("Use UniDirectionalDataFlowViewModel instead")
abstract class OldUniDirectionalDataFlowViewModel <E : StoreFactory<A,S>,A : StateAction<S>,S : MviState> : ViewModel(),
    UniDirectionalDataFlowProvider<E, A, S> {

    private val eventsChannel: Channel<E> = Channel()

    /**
     * This is lazy so that the LiveData is built on first read, and by then initialStateLazy,
     * declared below, already exists.
     */
    private val stateLiveDataLazy: Lazy<MutableLiveData<S>> = lazy {
        MutableLiveData(initialStateLazy.value)
    }

    /** The current state, for the screen that renders it (app.ui.observeOldViewModelState, mvi.observeUniDirectionalState). */
    val initialState: LiveData<S> get() = stateLiveDataLazy.value

    private val initialStateLazy = lazy {
        createDefaultState()
    }

    final override fun beforeCollect(flow: Flow<S>): Flow<S> {
        return flow
    }

    abstract fun createDefaultState(): S

    /**
     * The send runs in a launched coroutine because the rendezvous channel suspends until the
     * collector takes the event, so the log line usually runs before delivery.
     */
    fun E.dispatch(){
        viewModelScope.launch {
            eventsChannel.send(this@dispatch)
        }
        Logger2.logE("dispatching event : $this")
    }

    fun startEventsDataFlow(event: E?){
        viewModelScope.launch {
            eventsChannel.toStateFlow { presentationState ->
                stateLiveDataLazy.value.value = presentationState
            }
        }
        event?.let {
            event.dispatch()
        }
    }

    final override fun getCurrentState(): S {
        return stateLiveDataLazy.value.value ?: throw IllegalArgumentException("previous value not set")
    }

}

/*
 * A base ViewModel that turns dispatched events into MVI states, maps each state to a separate UI
 * state and publishes that through LiveData. Events travel through a rendezvous channel, which
 * startEventsDataFlow hands to toStateFlow before it dispatches the optional first event. States
 * that pass through beforeCollect are cached, so getCurrentState can return the latest one. The
 * LiveData starts from createUiState.
 */
package de.galronia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import state.MviState
import state.StateAction
import state.StoreFactory
import state.UiState

abstract class UniDirectionalDataFlowViewModel<
        E : StoreFactory<A, S>,
        A : StateAction<S>,
        S : MviState,
        UiS : UiState
        > : ViewModel(),
    UniDirectionalDataFlowProvider<E, A, S> {

    private val eventsChannel: Channel<E> = Channel()

    private val stateLiveDataLazy: Lazy<MutableLiveData<UiS>> = lazy {
        MutableLiveData(createUiState())
    }

    // This stays null until the first state passes through beforeCollect.
    private var cachedState: S? = null

    fun getUiState() = getStateLiveData().value
        ?: throw IllegalArgumentException("previous value not set")

    fun getStateLiveData(): MutableLiveData<UiS> = stateLiveDataLazy.value


    abstract fun createDefaultState(): S
    abstract fun createUiState(): UiS

    abstract suspend fun mapToUiState(state: S): UiS


    fun E.dispatch() {
        viewModelScope.launch {
            eventsChannel.send(this@dispatch)
        }
        Logger2.logE("dispatching event : $this")
    }

    fun startEventsDataFlow(event: E?) {
        viewModelScope.launch {
            eventsChannel.toStateFlow{ presentationState ->
                viewModelScope.launch {
                    val uiState = mapToUiState(presentationState)
                    getStateLiveData().value = uiState
                }
            }
        }
        event?.let {
            event.dispatch()
        }
    }

    // Remembers the latest state so getCurrentState can return it
    final override fun beforeCollect(flow: Flow<S>): Flow<S> {
        val onEachFlow = flow.onEach {
            cachedState = it
        }
        return onEachFlow
    }

    final override fun getCurrentState(): S {
        // Until a state is cached, each call builds a fresh default state.
        return cachedState ?: createDefaultState()
    }

}

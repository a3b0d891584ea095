/*
 * Extension functions that subscribe a screen to a view model's LiveData state, forwarding each
 * value to the listener's callback while a lifecycle owner is active.
 */
package app.ui

import androidx.fragment.app.Fragment
import app.activity.StoreOwner
import logging.Logger
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import state.MviState
import state.StateAction
import state.StateListener
import state.StoreFactory
import state.ui.StateObserver
import state.ui.UiState
import state.ui.UiStateListener
import state.ui.UiStateObserver

@Deprecated("Deprecated")
fun <E : StoreFactory<A, S>, A : StateAction<S>, S : MviState> StateListener<S>.observeOldViewModelState(
    viewModel: OldUniDirectionalDataFlowViewModel<E, A, S>
) {
    // The immediately invoked lambda picks the owner: the fragment's view lifecycle, the
    // StoreOwner itself, or null after logging.
    val lifecycleOwner = {
        when (this) {
            is Fragment -> viewLifecycleOwner
            is StoreOwner -> this
            else -> {
                Logger.log("Cannot observe state of an instance of ${this::class.java.simpleName}")
                null
            }
        }
    }.invoke()
    // With no owner, nothing is observed.
    lifecycleOwner?.let {
        viewModel.initialState.observe(it, StateObserver(::onStateChange))
    }
}

fun <E : StoreFactory<A, S>, A : StateAction<S>, S : MviState, UiS : UiState> UiStateListener<UiS>.observeUniDirectionalState(
    viewModel: UniDirectionalDataFlowViewModel<E, A, S, UiS>
) {
    // The receiver must be a Fragment whose view exists, or the cast or viewLifecycleOwner throws.
    // Observing on the view lifecycle ends delivery when the view is destroyed.
    val lifecycleOwner = (this as Fragment).viewLifecycleOwner
    viewModel.stateLiveData.observe(lifecycleOwner, UiStateObserver(::onUiStateChange))
}

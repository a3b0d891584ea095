package mvi

import androidx.lifecycle.LifecycleOwner
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import state.MviState
import state.StateAction
import state.StateListener
import state.StoreFactory

/**
 * Tells the listener each state of [viewModel] while the listener's lifecycle is started. Written
 * from its caller (the PayPal web view activity).
 */
fun <L, E : StoreFactory<A, S>, A : StateAction<S>, S : MviState> L.observeUniDirectionalState(
    viewModel: OldUniDirectionalDataFlowViewModel<E, A, S>
) where L : LifecycleOwner, L : StateListener {
    viewModel.initialState.observe(this) { onStateChanged(it) }
}

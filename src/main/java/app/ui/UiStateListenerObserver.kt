package app.ui

import androidx.fragment.app.Fragment
import app.state.UiStateListener
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import state.MviState
import state.StateAction
import state.StoreFactory
import state.UiState

/**
 * Hands each UI state of [viewModel] to the listener while the fragment's view lives. Used by
 * app.ixbero.IxbeRoFragment; call it once the view exists.
 */
fun <E : StoreFactory<A, S>, A : StateAction<S>, S : MviState, UiS : UiState> UiStateListener<UiS>.observeUniDirectionalState(
    viewModel: UniDirectionalDataFlowViewModel<E, A, S, UiS>
) {
    viewModel.getStateLiveData().observe((this as Fragment).viewLifecycleOwner) { handleState(it) }
}

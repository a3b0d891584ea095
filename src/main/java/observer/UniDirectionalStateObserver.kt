package observer

import androidx.fragment.app.Fragment
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import state.MviState
import state.StateAction
import state.StoreFactory
import state.UiState
import uistate.UiStateRenderer

/**
 * Renders each UI state of [viewModel] while the fragment's view lives. Used by
 * LoginFragment; call it once the view exists.
 */
fun <E : StoreFactory<A, S>, A : StateAction<S>, S : MviState, UiS : UiState> UiStateRenderer.observeUniDirectionalState(
    viewModel: UniDirectionalDataFlowViewModel<E, A, S, UiS>
) {
    viewModel.getStateLiveData().observe((this as Fragment).viewLifecycleOwner) { render(it) }
}

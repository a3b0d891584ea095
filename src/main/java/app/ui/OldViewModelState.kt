package app.ui

import androidx.fragment.app.Fragment
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import state.StateListener

/**
 * Hands each state of [viewModel] to the fragment while its view lives, so call it once the view
 * exists. Used by SendLiveMessageDialogFragment.
 */
fun StateListener.observeOldViewModelState(viewModel: OldUniDirectionalDataFlowViewModel<*, *, *>) {
    viewModel.initialState.observe((this as Fragment).viewLifecycleOwner) { onStateChanged(it) }
}

/*
 * Runs screen tracking for a Complete state in a new viewModelScope coroutine, so the caller
 * returns without waiting.
 */
package de.galronia.app.zenvivel.creatorprofile

import androidx.lifecycle.viewModelScope
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.launch

private fun CreatorProfileViewModel.trackScreenOnComplete(state: CreatorProfileUiState.Complete) {
    viewModelScope.launch {
        trackScreen(state.name)
    }
}

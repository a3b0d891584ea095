/*
 * Starts fetching the show by id in the view model scope without awaiting it.
 */
package de.galronia.app.zenvivel.player.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun StreamingShowPlayerViewModel.fetchShowById(showId: String) {
    viewModelScope.launch {
        showFlowProvider.fetchShow(showId)
    }
}

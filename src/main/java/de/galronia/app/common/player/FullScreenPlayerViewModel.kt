/*
 * Reports a screen view through the tracking use case from a ViewModel, running the call on the IO
 * dispatcher inside viewModelScope so it stops when the ViewModel is cleared.
 */
package de.galronia.app.common.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger

class FullScreenPlayerViewModel(private val trackScreenUseCase: TrackScreenUseCase): ViewModel() {

    fun track(screen: Screen) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                trackScreenUseCase.execute(screen)
            }.onFailure { throwable ->
                // A cancelled coroutine must not swallow its cancellation
                if (throwable is CancellationException) coroutineContext.ensureActive()
                // Any other failure, including a CancellationException while the coroutine is
                // still active, is only logged and not rethrown.
                Logger.e(throwable, "There was an error tracking the screen $screen")
            }
        }
    }
}

/*
 * Forwards UI events to two inactivity-timer use cases, launching each call on the IO dispatcher
 * in viewModelScope so pending work is cancelled when the ViewModel is cleared. Calls are
 * fire-and-forget: runCatching turns any failure into a log entry instead of a crash. Successive
 * calls run as separate coroutines with no guaranteed order between them.
 */
package de.galronia.app.inactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.concurrent.CancellationException

class InactivityViewModel(
    private val restartInactivityTimerUseCase: RestartInactivityTimerUseCase,
    private val setIsTimerCancellationRequiredUseCase: SetIsTimerCancellationRequiredUseCase,
) : ViewModel() {

    fun onIsVideoPlayingChanged(isVideoPlaying: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                setIsTimerCancellationRequiredUseCase.execute(isVideoPlaying)
            }.onFailure {
                // Propagate cancellation of this coroutine instead of logging it
                if (it is CancellationException) coroutineContext.ensureActive()
                // Reached for every other failure, including a cancellation raised while this
                // coroutine is still active, because ensureActive throws only once its job is
                // cancelled.
                Logger2.e(t = it, message = "Could not set is video playing")
            }
        }
    }

    fun restartInactivityTimer() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                restartInactivityTimerUseCase.execute()
            }.onFailure {
                // Propagate cancellation of this coroutine instead of logging it
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger2.e(t = it, message = "Could not restart inactivity timer on user interaction")
            }
        }
    }
}

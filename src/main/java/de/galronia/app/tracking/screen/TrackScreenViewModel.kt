/*
 * Launches the screen-tracking use case in the view model scope, which cancels it when the view
 * model is cleared, and logs any failure instead of rethrowing it.
 */
package de.galronia.app.tracking.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.launch
import logging.ErrorLogger

class TrackScreenViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
) : ViewModel() {

    fun trackScreen(screen: Screen) {
        viewModelScope.launch {
            try {
                trackScreenUseCase.execute(screen)
            } catch (t: Throwable) {
                ErrorLogger.e(t, "Could not track screen: $screen")
            }
        }
    }
}

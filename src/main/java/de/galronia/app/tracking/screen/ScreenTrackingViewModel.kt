package de.galronia.app.tracking.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.launch

/**
 * Tracks the screen a fragment shows (the TV schedule tracks its channel and date). Used by
 * TvScheduleFragment.
 */
class ScreenTrackingViewModel(private val trackScreenUseCase: TrackScreenUseCase) : ViewModel() {
    fun trackScreen(screen: Screen) {
        viewModelScope.launch { trackScreenUseCase.execute(screen) }
    }
}

package de.galronia.app.tracking.screen

import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every Screen which wants to do screen tracking
 * must implement this interface.
 * It will not depend on any architecture
 * So it can be implemented by activity or view model objects
 */
interface ScreenTracker {

    /**
     * To launch the coroutine to track the screen
     */
    val coroutineScope: CoroutineScope

    /**
     * Screen which will be tracked
     */
    val screen: Screen

    /**
     * To get the use case to track the screen
     */
    val trackScreenUseCase: TrackScreenUseCase

    /**
     * Default function which do the screen tracking
     */
    fun trackScreen() {
        // The work is tied to the implementer's scope and ends when that scope is cancelled.
        // Unlike TrackScreenViewModel, failures from execute are not caught here.
        coroutineScope.launch {
            trackScreenUseCase.execute(screen)
        }
    }
}

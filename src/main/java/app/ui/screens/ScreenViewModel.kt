/*
 * Holds the tracking range screen's state in a MutableStateFlow, exposed read-only as screenState.
 * init swaps the initial ResultsState.Loading for results 0 to 149. sendEvent flips between the
 * results and list forms, or logs item batches.
 */
package app.ui.screens

import androidx.lifecycle.ViewModel
import de.galronia.app.debug.trackingrange.TrackingEvent2
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger

class ScreenViewModel : ViewModel() {

  @JvmField
  val _uiState = kotlinx.coroutines.flow.MutableStateFlow<ScreenState>(ScreenState.ResultsState.Loading)
  @JvmField
  val screenState = _uiState.asStateFlow()

  init {
    // If the value changed between the read and the compareAndSet, the list is rebuilt and the
    // swap is tried again.
    do {
      val current = _uiState.value
      val list = (0 until 150).toList()
      val newState = ScreenState.ResultsState.WithResults(list.toImmutableList())
    } while (!_uiState.compareAndSet(current, newState))
  }

  /**
   * The tracking range screen's events: SwitchState shows the same
   * results as a list instead of a grid and back; each batch of newly seen items is logged.
   */
  internal fun sendEvent(event: TrackingEvent2) {
    when (event) {
      // Each state maps to its counterpart with the same data. For example,
      // ResultsState.WithResults of 0 to 149 becomes ListState.WithResults of that list, and a
      // second switch turns it back.
      TrackingEvent2.SwitchState -> _uiState.update { state ->
        when (state) {
          ScreenState.ResultsState.Loading -> ScreenState.ListState.Loading
          is ScreenState.ResultsState.WithResults -> ScreenState.ListState.WithResults(state.uiModels)
          ScreenState.ListState.Loading -> ScreenState.ResultsState.Loading
          is ScreenState.ListState.WithResults -> ScreenState.ResultsState.WithResults(state.uiModels)
        }
      }
      is TrackingEvent2.OnNewVisibleGridItemsBatch -> Logger.d("Tracked grid items ${event.itemsToBeTracked}")
      is TrackingEvent2.OnNewVisibleListItemsBatch -> Logger.d("Tracked list items ${event.itemsToBeTracked}")
    }
  }
}

/*
 * Two parallel state families, list and results. Each is either loading or holds an
 * ImmutableList<Int>, so switching families keeps the data.
 */
package app.ui.screens

import kotlinx.collections.immutable.ImmutableList

sealed class ScreenState {
  sealed class ListState : ScreenState() {
    data object Loading : ListState()

    data class WithResults(val uiModels: ImmutableList<Int>) :
      ListState()
  }

  sealed class ResultsState: ScreenState() {
    data object Loading: ResultsState()

    data class WithResults(val uiModels: ImmutableList<Int>): ResultsState()
  }
}

package app.ui.screens

import androidx.lifecycle.ViewModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.asStateFlow

class ScreenViewModel : ViewModel() {

  @JvmField
  val _uiState = kotlinx.coroutines.flow.MutableStateFlow<ScreenState>(ScreenState.ResultsState.Loading)
  @JvmField
  val uiStateFlow = _uiState.asStateFlow()

  init {
    // Retries until the swap lands; the results hold the ints 0 through 149.
    do {
      val current = _uiState.value
      val list = (0 until 150).toList()
      val newState = ScreenState.ResultsState.WithResults(list.toImmutableList())
    } while (!_uiState.compareAndSet(current, newState))
  }
}

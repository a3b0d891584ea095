package app.ui.screens

import androidx.lifecycle.ViewModel

class ScreenViewModel : ViewModel() {

  @JvmField
  val _uiState = Ar.B_2.a<ScreenState>(ScreenState.ResultsState.Loading)
  @JvmField
  val uiStateFlow = kotlinx.coroutines.flow.a_2.b(_uiState)

  init {
    // Retries until the swap lands; the results hold the ints 0 through 149.
    do {
      val current = _uiState.value
      val list = (0 until 150).toList()
      val newState = ScreenState.ResultsState.WithResults(rr.a_2.b(list))
    } while (!_uiState.compareAndSet(current, newState))
  }
}

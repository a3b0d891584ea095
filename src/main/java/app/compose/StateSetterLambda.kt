package app.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Writes a boolean (kind 0) or the size of layout coordinates (any other kind) into [state].
 */
class StateSetterLambda(
  private val kind: Int,
  private val state: MutableState<Any?>,
) : (Any?) -> Unit {

  /**
   * Kind 0 needs a Boolean argument. Other kinds need LayoutCoordinates and store only their size.
   */
  override fun invoke(it: Any?) {
    when(kind) {
      0 -> {
        state.value = it as Boolean
      }
      else -> {
        state.value = (it as LayoutCoordinates).size
      }
    }
  }
}

package app.dynamiccontent.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.bridge.PlaceholderScreen
import app.functions.ComposeFunction6

/** Sub-grid content that renders a placeholder with the adjusted modifier. */
class SubGridContentLambda : ComposeFunction6 {
  @Composable
  override fun invoke(
    scope: Any?,
    index: Any?,
    adjustedModifier: Any?,
    count: Any?,
  ) {
    // Only the adjusted modifier is used; scope, index and count are ignored. The cast throws if
    // anything but a Modifier is passed.
    PlaceholderScreen.Placeholder(
        modifier = adjustedModifier as Modifier,
    )
  }
}

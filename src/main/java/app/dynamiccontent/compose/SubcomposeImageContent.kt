/*
 * Supplies the loading slot of a subcomposed image as a function object; the modifier is fixed at
 * construction, and invoke ignores both its scope and state arguments.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.shimmer.shimmerModifierInspectable
import app.functions.ComposeFunction4

/** Loading content of a subcomposed image: a shimmering box. */
class SubcomposeImageContent(@JvmField val modifier: Modifier) : ComposeFunction4 {
  @Composable
  override operator fun invoke(
    scope: Any?,
    state: Any?,
  ) {
    Box(modifier = shimmerModifierInspectable(modifier))
  }
}

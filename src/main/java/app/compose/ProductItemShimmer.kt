/*
 * Renders a Carousel of itemCount items, eight by default, each a ButtonStyle of the given width.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ProductItemLazyRowShimmering(
    modifier: Modifier = Modifier,
    width: Float,
    itemCount: Int = 8,
) {
    Carousel(
        modifier = modifier,
        itemCount = itemCount,
        regularSizedItem = {
            ButtonStyle(width = width)
        },
    )
}

/*
 * Draws one lazy-list row, chosen by mode: mode 0 reads the item at the row index as a product and
 * shows a product card whose click passes that product and the index to the callback, then a 12dp
 * gap; every other mode shows an upcoming-show card wired straight to the callback.
 */
package app.compose.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.creatorprofile.compose.UpcomingShowCard
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.common.model.FeedShowUiModel

internal class FeedItemContent(
    private val mode: Int,
    private val items: List<Any>,
    private val callback: Any,
) {
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        when (mode) {
            0 -> {
                // The caller must pair mode with matching items and callback; an item of the wrong
                // type throws ClassCastException at this cast.
                val model = items[index] as ProductItemUiModel
                @Suppress("UNCHECKED_CAST")
                val onProductClicked =
                    callback as (ProductItemUiModel, Int) -> Unit
                ProductItemCard(
                    model = model,
                    onClick = { onProductClicked(model, index) },
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            else -> {
                val upcoming = items[index] as FeedShowUiModel.Upcoming
                @Suppress("UNCHECKED_CAST")
                val onUpcomingClicked =
                    callback as (FeedShowUiModel.Upcoming) -> Unit
                UpcomingShowCard(upcoming = upcoming, onClick = onUpcomingClicked)
            }
        }
    }
}

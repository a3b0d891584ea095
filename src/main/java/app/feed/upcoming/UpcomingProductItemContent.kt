/*
 * Renders each lazy-list slot as the image of the product at that index; an index outside items
 * makes the list lookup throw.
 */
package app.feed.upcoming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductItemUiModel

class UpcomingProductItemContent(
    private val items: List<UpcomingStreamProductItemUiModel>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        ProductImage(item.imageUrl)
    }
}

/*
 * Supplies the items of a lazy row: one card per recorded show, all with the same content type.
 * Each card's click, play and favorite taps are passed back with that card's model.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

class LazyRowContent(
    private val items: rr.b_2<RecordedShowModel>,
    private val rowState: T0.k_2?,
    private val onItemClick: (RecordedShowModel) -> Unit,
    private val onPlayClick: (RecordedShowModel) -> Unit,
    private val onFavoriteClick: (RecordedShowModel) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Count and index both come from items, so cards appear in its order, and an empty items
        // adds no cards.
        scope.items(
            count = items.size,
            contentType = { _ -> "RECORDED_SHOW" },
        ) { index ->
            val item = items[index]
            RecordedShowItemCard(
                model = item,
                parentLayoutCoordinates = rowState,
                onClick = { onItemClick(item) },
                onPlayClick = { onPlayClick(item) },
                onFavoriteClick = { onFavoriteClick(item) },
                modifier = Modifier,
            )
        }
    }
}

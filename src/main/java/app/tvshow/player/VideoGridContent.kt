/*
 * Fills a grid in fixed order: an optional video header, a divider, the headline, a padded
 * divider, and then one item per chunk of products. Every item spans the whole line, so the grid
 * never splits them; ProductRowContent lays out the product columns instead. Product clicks and
 * player events share one callback.
 */
package app.tvshow.player

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvShowHeadlineUiModel
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import de.galronia.app.tvshow.model.TvShowUiModel
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.galronia.app.tvshow.compose.TvShowHeadline

class VideoGridContent(
    private val onVideoClick: (() -> Unit)?,
    private val video: TvShowUiModel.Video?,
    private val rows: List<ProductItemUiModel>,
    private val columns: Int,
    private val onItemSelected: (TvShowScreenUiEvent) -> Unit,
    private val layoutMode: Int,
    private val channel: TvChannel,
    private val isPlaying: MutableState<Boolean>,
    private val isMuted: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val progress: MutableState<Boolean>,
    private val headline: TvShowHeadlineUiModel,
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // 0 — Video header (only when a video and a click action are present)
        val actionVideoClick = onVideoClick.takeIf { it is Function0<*> }
        // The action is passed on as the header's back-tap handler. If the action or the video is
        // null, the grid starts with the divider.
        if (actionVideoClick != null && video != null) {
            grid.item(span = { GridItemSpan(maxLineSpan) }) {
                TvShowScreenItem(
                    layoutType = layoutMode,
                    video = video,
                    channel = channel,
                    isPlaying = isPlaying,
                    isMuted = isMuted,
                    onPlayerEvent = onItemSelected,
                    onBackClick = actionVideoClick,
                    showControls = showControls,
                    progress = progress,
                ).invoke(this)
            }
        }

        // 1 — Divider
        grid.item(span = { GridItemSpan(maxLineSpan) }, content = ComposeLambdas.dividerLambda)

        // 2 — Headline
        grid.item(span = { GridItemSpan(maxLineSpan) }) {
            TvShowHeadline(headline, Modifier.padding(horizontal = 32.dp).padding(top = 16.dp))
        }

        // 3 — Padded divider
        grid.item(span = { GridItemSpan(maxLineSpan) }, content = ComposeLambdas.spacerLambda)

        // 4 — Product rows
        val chunked = rows.chunked(columns)
        // chunked splits the products into lists of columns items, with only the last one possibly
        // shorter. For example, 7 products in 3 columns give rows of 3, 3 and 1, and the last row
        // is padded with 2 boxes. A columns value below 1 makes chunked throw, and an empty
        // product list adds no rows.
        for (chunk in chunked) {
            grid.item(span = { GridItemSpan(maxLineSpan) }) {
                ProductRowContent(columnCount = columns, products = chunk, onProductClick = onItemSelected).invoke(this)
            }
        }
    }
}

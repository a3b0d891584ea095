package app.dynamiccontent.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.IntSize
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import productgroups.ProductGroupList
import windowsize.WindowWidth

/**
 * Computes the grid column count, then renders the vertical grid of all dynamic content elements.
 * The product groups are the page's tracked product grids; their view tracking joins with the
 * grid tracking (DynamicGridTracking), which is not in the build yet.
 */
@Composable
fun CompleteContentVisibility(
    windowSize: WindowWidth,
    productGroups: ProductGroupList,
    gridState: LazyGridState,
    onEvent: (DynamicContentUiEvent) -> Unit,
    carouselListState: LazyListState,
    onWishlistClick: (Int) -> Unit,
    complete: DynamicContentUiState.Complete,
    scrollState: LazyListState,
    productCarouselTrackedIndicesCache: TrackedIndexRange,
    recentProductsTrackedIndicesCache: TrackedIndexRange,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    containerSize: IntSize?,
) {
    // Number of grid columns for the current width and orientation.
    val orientation = LocalConfiguration.current.orientation
    val gridColumns = remember(windowSize, orientation) { columnCount(windowSize, orientation) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumns),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
    ) {
        elementGrid(
            uiState = complete,
            spanCount = gridColumns,
            windowSize = windowSize,
            onUiEvent = onEvent,
            carouselListState = carouselListState,
            productCarouselTrackedIndicesCache = productCarouselTrackedIndicesCache,
            recentProductsListState = scrollState,
            recentProductsTrackedIndicesCache = recentProductsTrackedIndicesCache,
            onPostsCarouselUiEvent = onPostsCarouselUiEvent,
        )
    }
}

/** Two product columns on a compact phone, three on a medium width or in landscape, four on an expanded width. */
private fun columnCount(windowSize: WindowWidth, orientation: Int): Int = when {
    windowSize.value >= 2 -> 4
    windowSize.value == 1 || orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE -> 3
    else -> 2
}

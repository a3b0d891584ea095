package app.dynamiccontent.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.runtime.remember
import de.galronia.app.dynamiccontent.compose.gridImpressionTracker
import kotlinx.collections.immutable.persistentListOf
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
 * The product groups are the page's product grids; the ranges of their products on screen go to
 * the grid tracking (DynamicGridTracking).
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
    var gridCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumns),
        modifier = Modifier.fillMaxSize().onGloballyPositioned { gridCoordinates = it },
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
            gridCoordinates = gridCoordinates,
        )
    }
    // Each product grid reports the range of its products on screen, once a range (DynamicGridTracking).
    for (group in productGroups) key(group.entryId) {
        val products = group.uiModel.productItemUiModels
        val trackedRanges = remember { TrackedIndexRange() }
        val visibleRanges by remember(group) {
            derivedStateOf {
                val shown = gridState.layoutInfo.visibleItemsInfo.mapTo(HashSet()) { it.key }
                val indices = products.indices.filter { productTileKey(group, it) in shown }
                if (indices.isEmpty()) persistentListOf() else persistentListOf(indices.first()..indices.last())
            }
        }
        if (visibleRanges.isNotEmpty()) {
            LaunchedEffect(visibleRanges, products, block = gridImpressionTracker(visibleRanges, trackedRanges, products, onEvent, group.uiModel))
        }
    }
}

/** Two product columns on a compact phone, three on a medium width or in landscape, four on an expanded width. */
private fun columnCount(windowSize: WindowWidth, orientation: Int): Int = when {
    windowSize.value >= 2 -> 4
    windowSize.value == 1 || orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE -> 3
    else -> 2
}

/*
 * Wraps a product carousel state in a lazy-item lambda that renders ProductCarouselContent.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import app.ui.TrackedIndexRange

/**
 * The list state and the tracked-index cache come from the caller, which owns the scroll position
 * and the tracked ranges; this lambda only forwards them.
 */
fun productCarouselItem(
    productCarousel: DynamicContentElementUiState.Product.Carousel,
    onEvent: ((DynamicContentUiEvent) -> Unit),
    lazyListState: LazyListState,
    trackedIndicesCache: TrackedIndexRange
): @Composable LazyItemScope.() -> Unit = {
    ProductCarouselContent(
        carousel = productCarousel,
        onDynamicContentUiEvent = onEvent,
        lazyListState = lazyListState,
        trackedIndicesCache = trackedIndicesCache,
    )
}

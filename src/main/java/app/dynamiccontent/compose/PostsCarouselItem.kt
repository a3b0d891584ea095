/*
 * Turns a posts carousel state into a lazy-item lambda that renders PostsCarouselContent with the
 * given scroll state.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

/**
 * The callbacks pass through under new names: onEvent becomes onDynamicContentUiEvent, and
 * onTrackingEvent becomes onContentItemSeen.
 */
fun postsCarouselItem(
    postsCarousel: DynamicContentElementUiState.PostsCarousel,
    scrollState: i0.c_2,
    onEvent: ((DynamicContentUiEvent) -> Unit),
    onTrackingEvent: ((ContentItemSeen) -> Unit)
): @Composable LazyItemScope.() -> Unit = {
    PostsCarouselContent(
        postsCarousel = postsCarousel,
        scrollState = scrollState,
        onDynamicContentUiEvent = onEvent,
        onContentItemSeen = onTrackingEvent,
    )
}

/*
 * Shows a dynamic content screen by branching on its UI state. Loading shows a centred spinner or
 * a full-size shimmer placeholder, Error shows a retry banner, and Complete fades in the full
 * content. Callers own the grid, list and scroll states and both tracked index caches, and these
 * are passed unchanged down to CompleteContentVisibility. User actions go back up only through the
 * callbacks. CompleteContent also measures its animated container and passes that size on, and the
 * size stays null until the first layout pass reports it.
 */
package de.galronia.app.dynamiccontent.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import windowsize.WindowWidth
import app.dynamiccontent.compose.CompleteContentVisibility
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import layout.LayoutDefaults
import productgroups.ProductGroupList
import app.compose.layout.shimmerModifier
import app.theme.AppColors
import app.ui.TrackedIndexRange
import app.ui.compose3.ErrorBanner
import kotlin.time.DurationUnit

/**
 * Complete content component with smooth fade-in animation.
 *
 * Cache-Parameter:
 * - productCarouselTrackedIndicesCache: Cache für Product Carousel Item Indices
 * - recentProductsTrackedIndicesCache: Cache für Recent Products Indices
 */
@Composable
fun CompleteContent(
    complete: DynamicContentUiState.Complete,
    windowSizeClass: WindowWidth,
    productCarouselTrackedIndicesCache: TrackedIndexRange,
    recentProductsTrackedIndicesCache: TrackedIndexRange,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (Int) -> Unit,
    productGroups: ProductGroupList,
    modifier: Modifier = Modifier,
    gridState: androidx.compose.foundation.lazy.grid.LazyGridState,
    listState: androidx.compose.foundation.lazy.LazyListState,
    scrollState: androidx.compose.foundation.lazy.LazyListState
) {
    // Track the size of the animated content
    var windowSize by remember { mutableStateOf<IntSize?>(null) }
    
    // Trigger animation when content is ready
    val visibilityState = remember { mutableStateOf(false) }
    // Visibility starts false and is set true once, after CompleteContent first enters
    // composition, so AnimatedVisibility sees a false-to-true change and plays the fade. If it
    // started true, no enter animation would run. The remembered flag is dropped when this
    // composable leaves composition, so going from Complete to Loading and back plays the fade
    // again.
    LaunchedEffect(Unit) {
        visibilityState.value = true
    }
    
    // Outer Box with standard Compose modifiers
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // onSizeChanged runs after fillMaxSize, so windowSize holds the measured pixel size of the
        // full-size container. The fade length is LayoutDefaults.DefaultDelay converted to whole
        // milliseconds, and any fraction of a millisecond is cut off by toInt.
        AnimatedVisibility(
            visible = visibilityState.value,
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { newSize ->
                    windowSize = newSize
                },
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis =LayoutDefaults.DefaultDelay.toInt(DurationUnit.MILLISECONDS),
                    delayMillis = 0
                )
            )
        ) {
            // Parameter names change here: windowSizeClass goes in as windowSize, the measured
            // size as containerSize, listState as carouselListState and playerProvider as
            // onWishlistClick. The containerSize passed in may still be null on the first
            // composition.
            CompleteContentVisibility(
                windowSize = windowSizeClass,
                productGroups = productGroups,
                gridState = gridState,
                onEvent = onDynamicContentUiEvent,
                carouselListState = listState,
                onWishlistClick = playerProvider,
                complete = complete,
                scrollState = scrollState,
                productCarouselTrackedIndicesCache = productCarouselTrackedIndicesCache,
                recentProductsTrackedIndicesCache = recentProductsTrackedIndicesCache,
                onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                containerSize = windowSize,
            )
        }
    }
}

/**
 * Chooses one of three renderings from uiState and keeps no state of its own. Every state object
 * and callback is only passed along, and modifier is applied to the root of whichever branch is
 * taken.
 */
@Composable
fun DynamicContentScreen(
    uiState: DynamicContentUiState,
    windowSizeClass: WindowWidth,
    productCarouselTrackedIndicesCache: TrackedIndexRange,
    recentProductsTrackedIndicesCache: TrackedIndexRange,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    onPostsCarouselUiEvent: (PostsCarouselUiEvent) -> Unit,
    playerProvider: (Int) -> Unit,
    modifier: Modifier = Modifier,
    useLoadingContent: Boolean = true, // Steuert, ob loadingContent angezeigt wird
    productGroups: ProductGroupList,
    gridState: androidx.compose.foundation.lazy.grid.LazyGridState,
    listState: androidx.compose.foundation.lazy.LazyListState,
    scrollState: androidx.compose.foundation.lazy.LazyListState
) {
    when (uiState) {
        is DynamicContentUiState.Loading -> {
            // useLoadingContent defaults to true, which gives the spinner. False swaps in a
            // shimmer placeholder that fills the same area.
            if (useLoadingContent) {
            loadingContent(modifier)


            } else {
                // This Box has no children, so all of its look comes from shimmerModifier over the
                // full size.
                Box(
                    modifier = modifier.fillMaxSize().shimmerModifier()
                )
            }
        }

        is DynamicContentUiState.Error -> {

                // The error branch needs only the event callback, so the states, caches and other
                // callbacks are not used here.
                errorContent(uiState, onDynamicContentUiEvent, modifier)

        }

        is DynamicContentUiState.Complete -> {
                // Passes the caller's modifier to CompleteContent, which applies it to its outer
                // Box and not to the animated content.
                CompleteContent(
                    complete = uiState,
                    windowSizeClass = windowSizeClass,
                    productCarouselTrackedIndicesCache = productCarouselTrackedIndicesCache,
                    recentProductsTrackedIndicesCache = recentProductsTrackedIndicesCache,
                    onDynamicContentUiEvent = onDynamicContentUiEvent,
                    onPostsCarouselUiEvent = onPostsCarouselUiEvent,
                    playerProvider = playerProvider,
                    modifier = modifier,
                    productGroups = productGroups,
                    gridState = gridState,
                    listState = listState,
                    scrollState = scrollState
                )
        }


    }


}


/**
 * General error content component for the dynamic content screen.
 *
 * @param error The error data
 * @param onEvent Function to handle events
 * @param modifier Modifier for the component
 */
@Composable
fun errorContent(
    error: DynamicContentUiState.Error,
    onEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 16 dp padding keeps the centred banner away from the screen edges.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The message and icon come from resource ids on the Error state. A tap only sends
        // DynamicContentUiEvent.Retry, and the screen changes only when the handler produces a new
        // uiState.
        ErrorBanner(
            errorMessage = stringResource(error.getMessageRes()),
            onClick = { onEvent(DynamicContentUiEvent.Retry) },
            icon = error.getIconRes(),
        )
    }
}

@Composable
fun loadingContent(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Shown only for Loading when useLoadingContent is true. It is centred by the full-size
        // parent Box.
        CircularProgressIndicator(color = AppColors.pinkSurface)
    }
}

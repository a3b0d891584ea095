/*
 * Renders stream teasers in a horizontal pager and wraps pages so that each can report once when
 * it becomes fully visible. StreamTeaser only forwards its arguments to StreamTeaserContent.
 * StreamTeaserContent creates the pager state, a seen set and a visibility flag that survive
 * recomposition, and hands the same instances to every page it renders. TrackablePage records its
 * layout coordinates and those of its parent on every layout pass. It then watches pager scrolling
 * to decide when to call its callback.
 */
package de.galronia.app.zenvivel.feed.upcomingstreams

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import app.feed.upcoming.StreamTeaserPageContent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StreamTeaserContent(
    complete: StreamTeaserUiState.Complete,
    initialPage: Int,
    onEvent: (StreamsFeedUiEvent) -> Unit,
    onShow: (Int, Int) -> Unit
) {
    val pagerState = rememberPagerState(
        initialPage = initialPage
    ) {
        // The page count is a lambda, so the pager picks up the current list size instead of a
        // size fixed at first composition.
        complete.uiModels.size
    }
    // Seeded with initialPage, so the starting page counts as seen before any scrolling happens.
    val seenTeaserIds = remember { mutableSetOf<Int>(initialPage) }
    val visibleState = remember { mutableStateOf(false) }
    HorizontalPager(
        state = pagerState,
        flingBehavior = PagerDefaults.flingBehavior(pagerState)
    ) { page ->
        StreamTeaserPageContent(
            teaserState = complete,
            initialPage = initialPage,
            onShow = onShow,
            onEvent = onEvent,
            pagerState = pagerState,
            seenTeaserIds = seenTeaserIds,
            visibleState = visibleState
        )
    }
}

@Composable
fun StreamTeaser(
    streamTeaserUiState: StreamTeaserUiState.Complete,
    initialPage: Int,
    eventHandler: (StreamsFeedUiEvent) -> Unit,
    trackVisibleProducts: (offset: Int, contentPadding: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    StreamTeaserContent(
        streamTeaserUiState,
        initialPage,
        eventHandler,
        trackVisibleProducts
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackablePage(
    pagerState: PagerState,
    onVisible: () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered per page, so onVisible fires at most once while this page stays in composition.
    val alreadyTracked = remember { mutableStateOf(false) }

    val itemBounds = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val viewportSize = remember { mutableStateOf<LayoutCoordinates?>(null) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned {
                itemBounds.value = it
                // The parent's coordinates act as the viewport whose height bounds the vertical
                // check below.
                viewportSize.value = it.parentLayoutCoordinates
            }
    ) {
        content()
    }

    // Keyed on pagerState, so collection restarts only if a different pager state is passed in.
    LaunchedEffect(pagerState) {
        // Emits whenever the current page or its offset fraction changes, which means roughly
        // every frame while the pager is being dragged or flung.
        snapshotFlow {
            (pagerState.currentPage) to pagerState.currentPageOffsetFraction
        }
            .collect {
                // Nothing can be measured until the first layout pass has stored coordinates, so
                // emissions before then are skipped.
                val coordinates = itemBounds.value ?: return@collect
                val viewport = viewportSize.value ?: return@collect
                if (alreadyTracked.value) return@collect
                // Reports the page once, as soon as it lies vertically inside the viewport and
                // its whole width is visible.
                val visibleBounds = coordinates.boundsInWindow()
                // boundsInWindow is clipped by ancestors. For a 1080-pixel-wide page scrolled
                // halfway, the visible width is 540, which is below 1080, so nothing is reported.
                // A width of zero is excluded as well.
                if (visibleBounds.top >= 0 && visibleBounds.bottom <= viewport.size.height &&
                    visibleBounds.width > 0 && visibleBounds.width >= coordinates.size.width
                ) {
                    alreadyTracked.value = true
                    onVisible()
                }
            }
    }
}

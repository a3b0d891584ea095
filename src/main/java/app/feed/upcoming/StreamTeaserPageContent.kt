/*
 * Draws one page of the stream teaser pager and triggers its tracking. The initial page reports
 * its items once, but only if it has product tracking data and the shared visible flag is still
 * false. Page 1 sends an event that removes the swipe-up animation view. Each page is wrapped in a
 * trackable page, and its settled callback records pages in the caller's set of seen teaser ids.
 * All tracking state therefore lives in objects that the caller shares, not in this class.
 */
package app.feed.upcoming

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.pager.CountingPagerState
import app.tracking9.TrackingItemSetAndRange
import de.galronia.app.zenvivel.feed.upcomingstreams.TrackablePage
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import functions.ComposeFunction4
import kotlinx.collections.immutable.toImmutableList

// ════════════════════════════════════════════════════════════════════════════
// Stream Teaser Pages
// ════════════════════════════════════════════════════════════════════════════

internal class StreamTeaserPageContent(
    private val teaserState: StreamTeaserUiState.Complete,
    private val initialPage: Int,
    private val onShow: (TrackingItemSetAndRange, Int) -> Unit,
    private val onEvent: (StreamTeaserEvent) -> Unit,
    private val pagerState: CountingPagerState,
    private val seenTeaserIds: MutableSet<String>,
    private val visibleState: MutableState<Boolean>,
) : ComposeFunction4<PagerScope, Int, Unit> {

    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        val pageIndex = page
        val uiModel = teaserState.uiModels[pageIndex]
        val trackingParams = uiModel.productCarouselUiModel
        val visible: Boolean = visibleState.value

        // Tracking
        if (!trackingParams.isNullOrEmpty() && pageIndex == initialPage && !visible) {
            // The flag is set before reporting, so later recompositions, and any other page
            // sharing the flag, skip this branch.
            visibleState.value = true
            // The range is always 0..48, while the count is the real size: 5 tracked items give
            // range 0..48 and count 5.
            onShow(
                TrackingItemSetAndRange(trackingParams.toImmutableList(), 0..48),
                trackingParams.count(),
            )
        }

        // Sent once when page 1 enters composition, not on every recomposition.
        if (pageIndex == 1) {
            LaunchedEffect(pageIndex) {
                // Remove teaser swipe up animation view
                onEvent(StreamTeaserEvent.OnTeaserSwipeUpAnimationViewVisibilityChanged())
            }
        }

        TrackablePage(
            pagerState = pagerState,
            onSettled = remember(seenTeaserIds, pageIndex, onShow, trackingParams) {
                // The settled callback is rebuilt only when the seen set, page index, show
                // callback or tracking data change.
                onSettledPageChange(
                    seenTeaserIds = seenTeaserIds,
                    pageIndex = pageIndex,
                    onShow = onShow,
                    trackParams = trackingParams,
                )
            },
        ) {
            StreamTeaserContent(
                teaserState = teaserState,
                currentTeaser = uiModel,
                onEvent = onEvent,
            )
        }
    }
}

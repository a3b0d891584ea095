/*
 * Chooses where a pager should settle after a fling, and how much of the fling's reach to travel
 * before snapping. The snap offset uses the same signed distance logic as the list version, but
 * uses the pager's page size for every page. It then patches missing sides and clamps at the
 * pager's ends, and passes both candidates to snapOffsetBounds for the final choice. The distance
 * method works in whole pages including spacing and limits the target to one page around the
 * current one.
 */
package app.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerState
import app.pager.PageSnapDistance
import app.pager.SnapOffsetBounds
import app.pagerscroll.isScrollingForward
import app.result.SnapLog
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * A [SnapLayoutInfo] that takes a pager's [PagerState]'s information and calculates the right
 * position to snap to.
 *
 * @param pagerState the [PagerState] that the Pager is currently using
 * @param snapOffsetBounds picks the final offset out of the closest page offsets
 * @param snapDistance accepted but not used
 */
class PagerSnapLayoutInfo(
    val pagerState: PagerState,
    val snapOffsetBounds: SnapOffsetBounds,
    snapDistance: PageSnapDistance,
) : SnapLayoutInfo {

    override fun calculateSnapOffset(velocity: Float): Float {
        val decayCalculator = pagerState.layoutInfo.decayCalculator
        val visiblePagesInfo = pagerState.layoutInfo.visiblePagesInfo
        // The start candidate is the smallest non-negative distance, and the end candidate is the
        // largest non-positive one. The infinities mark that none has been found yet.
        var closestPageOffsetToStart = Float.POSITIVE_INFINITY
        var closestPageOffsetToEnd = Float.NEGATIVE_INFINITY

        visiblePagesInfo.forEach { page ->
            val layoutInfo = pagerState.layoutInfo
            val viewportSize = if (layoutInfo.orientation == Orientation.Vertical) {
                layoutInfo.viewportSize.height
            } else {
                layoutInfo.viewportSize.width
            }
            val beforeContentPadding = pagerState.layoutInfo.beforeContentPadding
            val afterContentPadding = pagerState.layoutInfo.afterContentPadding
            val pageSize = pagerState.layoutInfo.pageSize
            val offset = page.offset
            pagerState.pageCount
            val pageOffset = offset.toFloat() - decayCalculator.calculateDecayOffset(
                viewportSize,
                pageSize,
                beforeContentPadding,
                afterContentPadding
            )
            if (pageOffset <= 0 && pageOffset > closestPageOffsetToEnd) {
                closestPageOffsetToEnd = pageOffset
            }
            if (pageOffset >= 0 && pageOffset < closestPageOffsetToStart) {
                closestPageOffsetToStart = pageOffset
            }
        }

        // If no page was found on one side, use the offset found on the other side.
        if (closestPageOffsetToEnd == Float.NEGATIVE_INFINITY) {
            // When no page lies on one side, both candidates end up with the same value, so the
            // selector chooses between identical offsets.
            closestPageOffsetToEnd = closestPageOffsetToStart
        } else if (closestPageOffsetToStart == Float.POSITIVE_INFINITY) {
            closestPageOffsetToStart = closestPageOffsetToEnd
        }

        // Avoids over-scroll if at 1st or last page
        if (!pagerState.canScrollForward) {
            // At the last page a forward fling zeroes both candidates so the pager stays put.
            // Otherwise only the forward-side candidate is zeroed.
            if (isScrollingForward(pagerState, velocity)) {
                closestPageOffsetToEnd = 0f
                closestPageOffsetToStart = 0f
            } else {
                closestPageOffsetToStart = 0f
            }
        }
        if (!pagerState.canScrollBackward) {
            val scrollingForward = isScrollingForward(pagerState, velocity)
            // At the first page the backward-side candidate is always zeroed, and a backward fling
            // zeroes the other one as well.
            closestPageOffsetToEnd = 0f
            if (!scrollingForward) {
                closestPageOffsetToStart = 0f
            }
        }

        val result = snapOffsetBounds.selectSnapTarget(
            velocity,
            closestPageOffsetToEnd,
            closestPageOffsetToStart
        )

        // A value other than the two candidates or 0 is only logged. It is still returned unless
        // it is infinite.
        if (result != closestPageOffsetToEnd &&
            result != closestPageOffsetToStart &&
            result != 0f
        ) {
            SnapLog.warn(
                "Final Snapping Offset Should Be one of $closestPageOffsetToEnd, " +
                        "$closestPageOffsetToStart or 0.0"
            )
        }

        return if (result == Float.POSITIVE_INFINITY || result == Float.NEGATIVE_INFINITY) 0f else result
    }

    override fun calculateDistanceToSnap(velocity: Float, offset: Float): Float {
        val pageSize = pagerState.currentPagerSize
        val layoutInfoState = pagerState.layoutInfoState
        val pageWithSpacing = layoutInfoState.value.pageSpacing + pageSize
        // A zero page size with zero spacing would divide by zero below, so the method returns no
        // extra travel instead.
        if (pageWithSpacing == 0) return 0f

        // A negative velocity takes the page after the current one as the base page.
        val currentFirstPage = if (velocity < 0) {
            pagerState.currentPage + 1
        } else {
            pagerState.currentPage
        }
        // The float-to-int conversion truncates toward zero, so a partial page of offset counts as
        // no page.
        val nextPage = (offset / pageWithSpacing).toInt() + currentFirstPage
        val nextPageCoerced = nextPage.coerceIn(0, pagerState.pageCount)

        // Find the offset we have to travel to get to the page
        pagerState.currentPagerSize
        layoutInfoState.value.pageSpacing
        val startPage = currentFirstPage.toLong() - 1L
        val endPage = currentFirstPage.toLong() + 1L

        // The target is kept within one page of the base, and within 0 to pageCount.
        val targetPage = nextPageCoerced
            .coerceIn(
                startPage.coerceAtLeast(0L).toInt(),
                endPage.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            )
            .coerceIn(0, pagerState.pageCount)

        // count how far we needed to travel in pages * their size => px.
        val distanceToSnap =
            ((targetPage - currentFirstPage) * pageWithSpacing).absoluteValue - pageWithSpacing
        val coercedDistance = if (distanceToSnap >= 0) distanceToSnap else 0
        // Zero travel is returned as 0f. Any other value takes the direction of the velocity.
        return if (coercedDistance == 0) coercedDistance.toFloat() else velocity.sign * coercedDistance
    }
}

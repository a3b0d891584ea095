/*
 * Chooses where a lazy list should settle after a fling, and how far the fling should travel
 * before snapping starts. For every visible snappable item, the item's offset minus the decay
 * calculator's offset gives a signed distance. The closest non-positive distance is kept as the
 * backward candidate and the closest non-negative one as the forward candidate. Fling velocity
 * then picks between the two candidates.
 */
package app.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.MinFlingVelocityDp
import androidx.compose.foundation.lazy.LazyListState
import app.ui.compose2.LazyLayoutItem
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * A [SnapLayoutInfo] that takes a list's [LazyListState]'s information and calculates the right
 * position to snap to.
 *
 * @param lazyListState the state of the list to snap
 * @param decayCalculator gives the snap position of an item within the viewport
 */
class LazyListSnapLayoutInfo(
    val lazyListState: LazyListState,
    val decayCalculator: DecayCalculator,
) : SnapLayoutInfo {

    override fun calculateSnapOffset(velocity: Float): Float {
        val visibleItemsInfo = lazyListState.layoutInfo.visibleItemsInfo
        // The infinities mean that no candidate has been found yet on that side.
        var distanceFromForwardSnap = Float.POSITIVE_INFINITY
        var distanceFromBackwardSnap = Float.NEGATIVE_INFINITY
        visibleItemsInfo.forEach {
            // Items flagged as non-snappable are skipped
            if (it is LazyLayoutItem && it.isNonSnappable) return@forEach
            val layoutInfo = lazyListState.layoutInfo
            val viewportSize = if (layoutInfo.orientation == Orientation.Vertical) {
                layoutInfo.viewportSize.height
            } else {
                layoutInfo.viewportSize.width
            }
            val beforeContentPadding = lazyListState.layoutInfo.beforeContentPadding
            val afterContentPadding = lazyListState.layoutInfo.afterContentPadding
            val itemSize = it.size
            val itemOffset = it.offset
            lazyListState.layoutInfo.totalItemsCount
            val snapOffset = itemOffset.toFloat() - decayCalculator.calculateDecayOffset(
                viewportSize,
                itemSize,
                beforeContentPadding,
                afterContentPadding
            )
            // An item that is exactly aligned, with a distance of 0, counts as both the backward
            // and the forward candidate.
            if (snapOffset <= 0 && snapOffset > distanceFromBackwardSnap) {
                distanceFromBackwardSnap = snapOffset
            }
            if (snapOffset >= 0 && snapOffset < distanceFromForwardSnap) {
                distanceFromForwardSnap = snapOffset
            }
        }

        val density = lazyListState.layoutInfoState.value.density
        // 0: closest item, 1: next item, 2: previous item
        val snapDirection = when {
            // The minimum fling velocity is given in dp and converted to pixels with the layout's
            // density. Anything slower counts as no fling.
            abs(velocity) < with(density) { MinFlingVelocityDp.toPx() } -> 0
            velocity > 0 -> 1
            else -> 2
        }

        val result = when (snapDirection) {
            0 -> {
                // On a tie the forward candidate wins. Example: distances -40 and 25 give 25,
                // because 25 is not larger than 40.
                if (abs(distanceFromForwardSnap) <= abs(distanceFromBackwardSnap)) {
                    distanceFromForwardSnap
                } else {
                    distanceFromBackwardSnap
                }
            }

            1 -> distanceFromForwardSnap
            2 -> distanceFromBackwardSnap
            else -> 0f
        }

        // An infinity here means no snappable item lay on the chosen side, so the list does not
        // move.
        return if (result == Float.POSITIVE_INFINITY || result == Float.NEGATIVE_INFINITY) 0f else result
    }

    override fun calculateDistanceToSnap(velocity: Float, offset: Float): Float {
        val position = offset.absoluteValue
        val layoutInfo = lazyListState.layoutInfo
        // With no visible items the average is 0, which also avoids dividing by zero. Otherwise it
        // uses integer division over the item sizes.
        val averageSize = if (layoutInfo.visibleItemsInfo.isEmpty()) {
            0
        } else {
            val count = layoutInfo.visibleItemsInfo.size
            layoutInfo.visibleItemsInfo.sumOf { it.size } / count
        }
        // Travel stops one average item short of the fling's reach, and never goes below 0.
        // Example: offset -500 with average 200 gives 300, which the sign turns into -300.
        val bestSnap = (position - averageSize).coerceAtLeast(0f)
        return bestSnap * offset.sign
    }
}

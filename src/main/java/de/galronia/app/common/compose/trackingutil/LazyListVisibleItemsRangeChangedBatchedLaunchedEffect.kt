/*
 * Turns scrolling of a lazy list into coarse range reports. A snapshot flow of the first and last
 * visible item indices drives a collector. It reports a range whenever the first visible index
 * lands on a multiple of eight, and reports a closing range when the last item comes into view.
 * internalRange keeps the previous range, so each report starts where the last one ended, and
 * lastEmittedThreshold stops the same index from being reported twice in a row.
 */
package de.galronia.app.common.compose.trackingutil

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.o_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

// Reports the scrolled item range in batches of eight items; the end of the list is
// reported as soon as the last item becomes visible.
@Composable
fun LazyListVisibleItemsRangeChangedBatchedLaunchedEffect(
    listState: LazyListState,
    onVisibleItemsRangeChanged: (IntRange) -> Unit
) {
    var internalRange = remember {
        IntRange(0, 8)
    }
    // Seeded with -1, read with E() and written with f() below; it holds the index that triggered
    // the latest report.
    val lastEmittedThreshold = remember {
        o_2.a(-1)
    }

    LaunchedEffect(listState) {
        kotlinx.coroutines.flow.a_2.i(
            snapshotFlow {
                // lastVisibleIndex is null when no item is visible, which keeps the end-of-list
                // branch from firing.
                listState.firstVisibleItemIndex to listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            }
        )
            .collect { (index, lastVisibleIndex) ->
                val threshold = 8

                when {
                    index % threshold == 0 && index != lastEmittedThreshold.E() -> {
                        lastEmittedThreshold.f(index)

                        val currentRange = internalRange
                        var oldLastIndex = currentRange.last

                        // After 0..8, index 16 gives 8..16 and then index 24 gives 16..24. Index 8
                        // keeps the current range, and scrolling back from 16..24 to index 16
                        // builds 24..16.
                        val nextVisibleMinMaxIndex = when {
                            index == 0 -> IntRange(0, threshold)
                            index > threshold -> {
                                if (oldLastIndex > index) IntRange(oldLastIndex, index) else IntRange(
                                    oldLastIndex,
                                    index
                                )
                            }

                            else -> currentRange
                        }
                        internalRange = nextVisibleMinMaxIndex

                        // A descending range like 24..16 is empty in Kotlin, so it is flipped to
                        // 16..24 for the callback, while internalRange keeps the descending form.
                        val actualRange =
                            if (nextVisibleMinMaxIndex.first > nextVisibleMinMaxIndex.last) {
                                IntRange(
                                    nextVisibleMinMaxIndex.last,
                                    nextVisibleMinMaxIndex.first
                                )
                            } else {
                                nextVisibleMinMaxIndex
                            }

                        onVisibleItemsRangeChanged(actualRange)
                    }

                    else -> {
                        // Also reached when index is a multiple of eight that was already
                        // reported. With 30 items and internalRange ending at 24, making item 29
                        // visible reports 24..29.
                        val lastItemIndex = listState.layoutInfo.totalItemsCount - 1
                        if (lastVisibleIndex != null && lastVisibleIndex == lastItemIndex && lastVisibleIndex != lastEmittedThreshold.E()) {
                            lastEmittedThreshold.f(lastVisibleIndex)

                            val nextMinMax = IntRange(internalRange.last, lastVisibleIndex)
                            internalRange = nextMinMax
                            onVisibleItemsRangeChanged(nextMinMax)
                        }
                    }
                }
            }
    }
}

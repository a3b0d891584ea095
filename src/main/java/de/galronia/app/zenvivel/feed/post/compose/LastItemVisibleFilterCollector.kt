package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

/**
 * filter-Stufe des Flows in LastItemVisibleLaunchedEffect.
 * Leitet Werte nur weiter, wenn das letzte Item der Liste sichtbar ist.
 */
internal class LastItemVisibleFilterCollector(
    private val upstream: FlowCollector<Boolean>,
    private val listState: LazyListState,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        @Suppress("UNUSED_VARIABLE") val unusedKey = horizontalPadding
        // An empty list has no visible items, so lastOrNull gives null and the value is dropped.
        val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // Passes only when the last visible index is the final one. For example, with 10 items the
        // last visible index must be 9.
        if (lastVisible != null && lastVisible.index == listState.layoutInfo.totalItemsCount - 1) {
            upstream.emit(value)
        }
    }
}

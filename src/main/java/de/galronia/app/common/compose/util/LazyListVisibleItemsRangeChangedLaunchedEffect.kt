package de.galronia.app.common.compose.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * Watches a lazy list's layout and passes the index range of its visible items to the callback,
 * once per distinct range.
 */
@Composable
fun LazyListVisibleItemsRangeChangedLaunchedEffect(
    listState: LazyListState,
    onVisibleItemsRangeChanged: (IntRange) -> Unit
) {
    // Keyed on Unit, so collection starts once on entering composition and stops on leaving it.
    LaunchedEffect(Unit) {
        // Re-emits whenever the visible items' layout changes, including small scroll offsets that
        // keep the same items.
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo
        }
            .filter { visibleItems ->
                visibleItems.isNotEmpty()
            }
            .mapNotNull { visibleItemsInfo ->
                val firstVisibleItemInfo = visibleItemsInfo.firstOrNull()
                val lastVisibleItemInfo = visibleItemsInfo.lastOrNull()
                // Visible indices 3, 4 and 5 give 3..5; a last index below the first gives null
                // and is dropped.
                if (firstVisibleItemInfo != null &&
                    lastVisibleItemInfo != null &&
                    lastVisibleItemInfo.index >= firstVisibleItemInfo.index) {
                    IntRange(firstVisibleItemInfo.index, lastVisibleItemInfo.index)
                } else {
                    null
                }
            }
            .distinctUntilChanged()
            .collect {
                // Called only when the range differs from the previous one, because
                // distinctUntilChanged drops repeats.
                onVisibleItemsRangeChanged.invoke(it)
            }
    }
}

package visibleitems

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The index range of the items [state] shows now (none while nothing is laid out); computed anew
 * when [trigger] changes.
 */
@Composable
fun rememberVisibleItemRanges(state: LazyListState, trigger: Boolean): ImmutableList<IntRange> {
    val ranges by remember(state, trigger) {
        derivedStateOf {
            val visible = state.layoutInfo.visibleItemsInfo
            if (visible.isEmpty()) persistentListOf() else persistentListOf(visible.first().index..visible.last().index)
        }
    }
    return ranges
}

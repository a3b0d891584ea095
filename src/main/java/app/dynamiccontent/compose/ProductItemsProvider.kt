package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The index range of the carousel items now on screen (written from its caller, the product
 * carousel's CompleteContent, which reports them for tracking); empty before the first layout.
 * A new resume toggle gives a new list, so the caller's keyed tracking runs again.
 */
@Composable
internal fun ProductItemsProvider(listState: LazyListState, isResumed: Boolean): ImmutableList<IntRange> {
    val visible by remember(listState, isResumed) {
        derivedStateOf {
            val shown = listState.layoutInfo.visibleItemsInfo
            if (shown.isEmpty()) persistentListOf() else persistentListOf(shown.first().index..shown.last().index)
        }
    }
    return visible
}

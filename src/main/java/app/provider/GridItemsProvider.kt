package app.provider

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The grid's twin of the list's ProductItemsProvider (used by TrackingResultsKt). */
object GridItemsProvider {
    /**
     * The index range of the grid items now on screen; empty before the first layout. A new resume
     * toggle gives a new list, so the caller's keyed tracking runs again.
     */
    @Composable
    fun rememberVisibleItems(gridState: LazyGridState, isResumed: Boolean): ImmutableList<IntRange> {
        val visible by remember(gridState, isResumed) {
            derivedStateOf {
                val shown = gridState.layoutInfo.visibleItemsInfo
                if (shown.isEmpty()) persistentListOf() else persistentListOf(shown.first().index..shown.last().index)
            }
        }
        return visible
    }
}

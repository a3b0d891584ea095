package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableList
import visibleitems.rememberVisibleItemRanges

/**
 * The index range of the carousel items now on screen (used by the product
 * carousel's CompleteContent, which reports them for tracking); empty before the first layout.
 * A new resume toggle gives a new list, so the caller's keyed tracking runs again.
 */
@Composable
internal fun ProductItemsProvider(listState: LazyListState, isResumed: Boolean): ImmutableList<IntRange> = rememberVisibleItemRanges(listState, isResumed)

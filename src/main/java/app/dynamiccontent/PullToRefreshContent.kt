/*
 * Composable scaffold body that wraps the dynamic content in a pull-to-refresh box, padded by the
 * scaffold's insets. One refreshing flag is shared: the box reads it to show the indicator, the
 * indicator and the inner content receive the same state, and the refresh action built here
 * receives it too. The inner content reads contentUiState, while the refresh action gets uiState,
 * a separate holder.
 */
package app.dynamiccontent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.collections.ContentItems
import app.compose.ComposeFunction3
import app.refresh.RefreshIndicatorContent
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.model.DynamicContentUiState

class PullToRefreshContent(
    val pullToRefreshState: PullToRefreshState,
    val isRefreshingState: MutableState<Boolean>,
    val uiState: MutableState<DynamicContentUiState?>,
    val dialogVisibleState: MutableState<Boolean>,
    val filterState: MutableState<String?>,
    val seed: List<Any>,
    val fragment: DynamicContentFragment,
    val onRetry: TrackedIndexRange,
    val onSelect: TrackedIndexRange,
    val onAction: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val onNavigate: (String) -> Unit,
    val pagerState: ContentItems,
    val gridState: LazyGridState,
    val lazyState: LazyListState,
    val lazyStateSecondary: LazyListState,
    val contentUiState: MutableState<DynamicContentUiState?>
) : ComposeFunction3 {
    @Composable
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        var changed = changed
        // When the caller has not reported padding's status, it is compared now: bit 4 means
        // changed and bit 2 means unchanged.
        if (changed and 0b0110 == 0) {
            changed = changed or if (composer.changed(padding)) 0b0100 else 0b0010
        }
        // The masked bits equal 18 only when padding is unchanged and nothing forces a run. For
        // example, changed = 18 lets shouldExecute skip, while 20 (padding changed) masks to 16
        // and runs.
        if (composer.shouldExecute(changed and 0b10011 != 18, changed and 0b0001)) {
            val modifier: Modifier = Modifier.padding(padding)
            // A delegated read of the refresh flag, so this body recomposes when a refresh starts
            // or ends.
            val isRefreshing: Boolean by isRefreshingState
            // Created on the first composition only; it keeps the states, seed and fragment passed
            // at that time.
            val onRefresh: () -> Unit = remember {
                RefreshAction(
                    uiState,
                    dialogVisibleState,
                    filterState,
                    seed,
                    fragment,
                    isRefreshingState,
                )
            }
            // Each lambda is remembered under its own fixed key, so the indicator and the content
            // keep separate composition groups across recompositions.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = modifier,
                state = pullToRefreshState,
                indicator = rememberComposableLambda(
                    -1119734447,
                    true,
                    RefreshIndicatorContent(2, pullToRefreshState, isRefreshingState),
                ),
                content = rememberComposableLambda(
                    2057052336,
                    true,
                    DynamicContentRefreshContent(
                        fragment,
                        onRetry,
                        onSelect,
                        onAction,
                        onDismiss,
                        onNavigate,
                        pagerState,
                        gridState,
                        lazyState,
                        lazyStateSecondary,
                        contentUiState,
                        isRefreshingState,
                    ),
                ),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

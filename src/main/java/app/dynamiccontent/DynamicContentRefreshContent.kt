/*
 * Composable body of the pull-to-refresh box. On each run it reads the current UI state and the
 * refreshing flag, works out the window size class from the host activity, and hands all of it,
 * together with the callbacks and scroll states, to dynamicContent. The state holders are
 * MutableState, so reading their values here makes this body recompose when they change.
 */
package app.dynamiccontent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.fragment.app.FragmentActivity
import app.collections.ContentItems
import app.compose.ComposeFunction3
import app.theme.AppColors
import app.ui.TrackedIndexRange
import de.galronia.app.dynamiccontent.compose.dynamicContent
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.model.DynamicContentUiState

class DynamicContentRefreshContent(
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
    val uiState: MutableState<DynamicContentUiState?>,
    val isRefreshingState: MutableState<Boolean>
) : ComposeFunction3 {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    override fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        // The first argument is false only when the masked bits equal 16: changed = 16 gives
        // false, while 17 or 0 gives true. shouldExecute then decides whether to run or to skip.
        if (composer.shouldExecute(changed and 0b10001 != 16, changed and 0b0001)) {
            val modifier: Modifier =
                Modifier.background(AppColors.background, RectangleShape)
            val uiState: DynamicContentUiState? = this.uiState.value
            val requireActivity: FragmentActivity = fragment.requireActivity()
            // Recomputed from the activity's current window metrics on each run, so the layout
            // follows window size changes.
            val windowSizeClass: WindowSizeClass = calculateWindowSizeClass(requireActivity)
            val isRefreshing: Boolean = isRefreshingState.value
            // enabled is the negation of the refresh flag, so the content takes no input while a
            // refresh runs.
            dynamicContent(
                uiState = uiState,
                windowSizeClass = windowSizeClass,
                onRetry = onRetry,
                onSelect = onSelect,
                onAction = onAction,
                onDismiss = onDismiss,
                onNavigate = onNavigate,
                modifier = modifier,
                enabled = !isRefreshing,
                pagerState = pagerState,
                gridState = gridState,
                lazyState = lazyState,
                lazyStateSecondary = lazyStateSecondary,
            )
        } else {
            // Nothing relevant changed, so the earlier composition of this group is kept.
            composer.skipToGroupEnd()
        }
    }
}

package app.ui.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.search.filter.compose.FiltersSpacer

/**
 * List item content that shows the filters spacer.
 */
class FilterItemsContent : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Renders the filters spacer.
     */
    @Composable
    override fun invoke(lazyColumnItemScope: LazyItemScope, i: Int) {
        // The index is ignored, so every item renders the same spacer.
        FiltersSpacer(null)
    }
}

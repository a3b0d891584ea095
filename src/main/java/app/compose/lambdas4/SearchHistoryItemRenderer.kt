/*
 * Draws row i of a lazy list as a SearchHistoryItem for items[i], passing the click callback
 * through and animating the row with the item scope's animateItem modifier.
 */
package app.compose.lambdas4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel

class SearchHistoryItemRenderer(val items: List<SearchHistoryItemUiModel>, val onItemClick: (SearchHistoryItemUiModel) -> Unit) : (@Composable LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        SearchHistoryItem(
            searchHistoryItem = items[i], onItemClick = onItemClick, modifier = lazyItemScope.animateItem(
                Modifier
            )
        )
    }
}

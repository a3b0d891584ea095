/*
 * Fills a lazy list with one row per search history item, in one of two ways chosen by kind. Kind
 * 0 keys each row by its element and draws it with SearchHistoryItemRenderer; any other kind
 * leaves keys null and draws rows with GreetingOptionItem.
 */
package app.compose.lambdas4

import androidx.compose.foundation.lazy.LazyListScope
import app.compose.common.ListContentTypeFunction
import greeting.GreetingOptionItem
import app.compose.lambda3.ListItemGetter
import app.koin.modules.DispatchingFunction
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import kotlinx.collections.immutable.ImmutableList

class LazyListItemsBuilder(val items: ImmutableList<SearchHistoryItemUiModel>, val itemContent: (SearchHistoryItemUiModel) -> Unit, val kind: Int) : LazyListScope.() -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                // Row i gets the key this function returns for items[i], so index 2 maps to
                // DispatchingFunction(3) applied to items[2]; lazy lists need these keys to be
                // distinct.
                val keyFunction = DispatchingFunction(3)
                val size = items.size
                @Suppress("UNCHECKED_CAST")
                lazyListScope.items(
                    size, SwitchingFunction1(0, keyFunction, items) as (Int) -> Any, ListContentTypeFunction(
                        1, items
                    ), SearchHistoryItemRenderer(
                        items, itemContent
                    )
                )
            }
            else -> {
                // A null key lets the lazy list key rows by their position.
                lazyListScope.items(
                    items.size, null, ListItemGetter(
                        items
                    ), GreetingOptionItem(
                        items, itemContent
                    )
                )
            }
        }
    }
}

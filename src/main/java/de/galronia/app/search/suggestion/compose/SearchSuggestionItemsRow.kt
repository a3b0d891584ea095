package de.galronia.app.search.suggestion.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import searchitems.SearchSuggestionCreator
import searchitems.SearchSuggestionItem
import searchitems.SearchSuggestionProduct

class SearchSuggestionItemsRow(
    val items: List<SearchSuggestionItemUiModel>,
    val onItemClick: (SearchSuggestionItemUiModel) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Each argument has its own bit field: 0x6 for the item scope and 0x30 for the index. A
        // zero field means the caller gave no change state, so the composer is asked.
        var `$dirty` = `$changed`
        if (`$changed` and 0x6 == 0) {
            `$dirty` =
                `$dirty` or (if (`$composer`.changed(`$this$items`)) 0x4 else 0x2)
        }
        if (`$changed` and 0x30 == 0) {
            `$dirty` = `$dirty` or
                    (if (`$composer`.changed(index)) 0x20 else 0x10)
        }
        // Runs unless the masked bits equal 0x92, which includes both unchanged markers (0x2 and
        // 0x10). Otherwise the previous output is reused.
        if (`$composer`.shouldExecute(
                parametersChanged = (`$dirty` and 0x93) != 0x92,
                flags = `$dirty` and 0x1
            )
        ) {
            val item = items.get(index)
            // This outer group wraps whichever branch runs, and it may close only after the
            // branch's own group has closed.
            `$composer`.startReplaceGroup(-1515571969)
            // Each branch opens a group with its own key, so an item that changes between product,
            // creator and plain suggestion gets fresh slots. Product and Creator are tested first,
            // and every other item falls through to SearchSuggestionItem.
            if (item is SearchSuggestionItemUiModel.Navigation.Product) {
                `$composer`.startReplaceGroup(-1711455065)
                SearchSuggestionProduct(
                    item,
                    onItemClick,
                    with(`$this$items`) { Modifier.fillParentMaxWidth() },
                    `$composer`,
                    0
                )
                `$composer`.endReplaceGroup()
            } else if (item is SearchSuggestionItemUiModel.Navigation.Creator) {
                `$composer`.startReplaceGroup(-1711449369)
                SearchSuggestionCreator(
                    item,
                    onItemClick,
                    with(`$this$items`) { Modifier.fillParentMaxWidth() },
                    `$composer`,
                    0
                )
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-1711445111)
                SearchSuggestionItem(
                    item,
                    onItemClick,
                    with(`$this$items`) { Modifier.fillParentMaxWidth() },
                    `$composer`,
                    0
                )
                `$composer`.endReplaceGroup()
            }
            `$composer`.endReplaceGroup()
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}

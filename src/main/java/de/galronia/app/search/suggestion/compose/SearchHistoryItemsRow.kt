/*
 * Draws the history row at a lazy-list index as a full-width SearchHistoryItem, and skips the
 * drawing when the composer reports that nothing has changed.
 */
package de.galronia.app.search.suggestion.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.search.suggestion.model.SearchHistoryItemUiModel
import searchitems.SearchHistoryItem

class SearchHistoryItemsRow(
    val items: List<SearchHistoryItemUiModel>,
    val onItemClick: (SearchHistoryItemUiModel) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override operator fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Where $changed leaves a parameter's state open, $dirty gets a bit for it: 0x4 or 0x2 for
        // the scope, and 0x20 or 0x10 for the index, depending on what the composer reports.
        var `$dirty` = `$changed`
        if (`$changed` and 0x6 == 0) {
            `$dirty` =
                `$dirty` or (if (`$composer`.changed(`$this$items`)) 0x4 else 0x2)
        }
        if (`$changed` and 0x30 == 0) {
            `$dirty` = `$dirty` or
                    (if (`$composer`.changed(index)) 0x20 else 0x10)
        }
        // The body is skipped only when the masked flags equal exactly 0x92; for example, a $dirty
        // of 0x12 masks to 0x12, so the body runs.
        if (`$composer`.shouldExecute(
                parametersChanged = (`$dirty` and 0x93) != 0x92,
                flags = `$dirty` and 0x1
            )
        ) {
            val item = items.get(index)
            `$composer`.startReplaceGroup(2123541703)
            SearchHistoryItem(
                item,
                onItemClick,
                with(`$this$items`) { Modifier.fillParentMaxWidth() },
                `$composer`,
                0
            )
            `$composer`.endReplaceGroup()
        } else {
            // When the body is skipped, the composer keeps the row's earlier output.
            `$composer`.skipToGroupEnd()
        }
    }
}

/*
 * Renders one lazy-list row for an index, with kind choosing between two row types. Kind 0 shows a
 * color filter. Any other kind shows a search suggestion, using a product, creator or generic
 * composable by the model's subtype, each animated through the row's LazyItemScope. As in the
 * other item renderers, the scope and index change bits are folded into a mask first, and an
 * unchanged row is skipped with skipToGroupEnd instead of being recomposed.
 */
package app.compose.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.suggestion.CreatorSuggestionItem
import app.compose.suggestion.ProductSuggestionItem
import app.compose.suggestion.SuggestionItem
import de.galronia.app.search.filter.selection.compose.ColorFilterItem
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel

@Suppress("UNCHECKED_CAST")
class FilterSuggestionContent(
    private val kind: Int,
    private val items: List<*>,
    private val onItemClick: Function1<*, *>
) : (Any, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any, index: Int, composer: Composer, flags: Int) {
        // Record whether the scope and the index changed since the last composition.
        var dirty = flags
        // A caller-supplied bit for the scope or the index takes priority; only when both bits of
        // a pair are clear is the composer asked and the result recorded as 4 or 2 (scope) and 32
        // or 16 (index).
        if (flags and 0x6 == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or flags
        }
        if (flags and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        when (kind) {
            0 -> {
                // Items at this kind must be FilterUiModel.Color; any other element makes the cast
                // fail when the row is composed.
                if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
                    val filter = items[index] as FilterUiModel.Color
                    composer.startReplaceGroup(764289491)
                    ColorFilterItem(filter, onItemClick as (FilterUiModel) -> Unit, null, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // The cast runs before the skip check, so for this kind the scope must be a
                // LazyItemScope even on compositions that skip the row, while kind 0 accepts any
                // scope.
                val itemScope = scope as LazyItemScope
                if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
                    val model = items[index] as SearchSuggestionItemUiModel
                    composer.startReplaceGroup(-1515571969)
                    val onSuggestionClick = onItemClick as (SearchSuggestionItemUiModel) -> Unit
                    // Product and Creator are checked before the generic case, so only navigation
                    // models of other subtypes, and non-navigation models, reach SuggestionItem.
                    if (model is SearchSuggestionItemUiModel.Navigation.Product) {
                        composer.startReplaceGroup(-1711455065)
                        // Each subtype gets its own group key, so a row whose model changes
                        // subtype is replaced rather than reused.
                        ProductSuggestionItem(
                            model,
                            onSuggestionClick,
                            with(itemScope) { Modifier.animateItem() },
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    } else if (model is SearchSuggestionItemUiModel.Navigation.Creator) {
                        composer.startReplaceGroup(-1711449369)
                        CreatorSuggestionItem(
                            model,
                            onSuggestionClick,
                            with(itemScope) { Modifier.animateItem() },
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1711445111)
                        SuggestionItem(
                            model,
                            onSuggestionClick,
                            with(itemScope) { Modifier.animateItem() },
                            composer,
                            0
                        )
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

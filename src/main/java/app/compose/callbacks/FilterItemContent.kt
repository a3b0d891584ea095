/*
 * Renders one lazy-list row for an index, with kind choosing the model type and composable: kind 0
 * shows text filters as checkboxes, kind 1 shows products with a click action, and any other kind
 * shows category chips. Each call first folds the scope and index change state into a mask and
 * skips the row when the mask says nothing changed. Otherwise it reads the item and emits it
 * inside replace groups whose start and end calls must stay balanced. Kinds 0 and 1 need items to
 * be an ImmutableList.
 */
package app.compose.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.compose.content.ProductClickAction
import app.compose.ui.ProductItemView
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.search.filter.selection.compose.CheckboxFilterItem
import de.galronia.app.search.filter.selection.model.FilterUiModel
import de.galronia.app.search.result.compose.CategoryFilterChip
import de.galronia.app.search.result.model.CategoryFilterUiModel
import kotlinx.collections.immutable.ImmutableList

@Suppress("UNCHECKED_CAST")
class FilterItemContent(
    private val items: List<*>,
    private val callback: Function<*>,
    private val kind: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        indexScope: LazyItemScope,
        commonIndex: Int,
        composer: Composer,
        itemDistance: Int
    ) {
        // Record whether the scope and the index changed since the last composition.
        var dirty = itemDistance
        // Bits passed in by the caller win, and the composer is asked only when neither scope bit
        // (2 or 4) is set. For example, itemDistance 0 with an unchanged scope and index gives
        // dirty 2 or 16 = 18.
        if (itemDistance and 6 == 0) {
            dirty = (if (composer.changed(indexScope)) 4 else 2) or itemDistance
        }
        if (itemDistance and 0x30 == 0) {
            dirty = dirty or (if (composer.changed(commonIndex)) 32 else 16)
        }
        when (kind) {
            0 -> {
                // With dirty 18 plus the caller's 0x80 bit, dirty and 0x93 is 0x92, so the row is
                // skipped. A changed index (32) or a set bit 1 makes it run.
                if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
                    val filter = (items as ImmutableList<*>)[commonIndex] as FilterUiModel
                    composer.startReplaceGroup(-1030380502)
                    // Non-text filters still open a group, with a different key, but emit nothing,
                    // so an item that switches variants gets its content replaced instead of
                    // reused.
                    if (filter !is FilterUiModel.Text) {
                        composer.startReplaceGroup(-1030342064)
                    } else {
                        composer.startReplaceGroup(-1030342063)
                        CheckboxFilterItem(filter, callback as (FilterUiModel) -> Unit, null, composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val onProductClick = callback as (Int, ProductItemUiModel) -> Unit
                if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
                    val model = (items as ImmutableList<*>)[commonIndex] as ProductItemUiModel
                    composer.startReplaceGroup(912854677)
                    // Recreate the click action when the callback, the item or the index changed.
                    val invalid = (composer.changed(onProductClick) or composer.changed(model) or
                        ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(commonIndex)) ||
                            (dirty and 0x30) == 32))
                    // The index counts as changed when dirty holds 32. With 16 alone, 16 xor 0x30
                    // is 32, which is not above 32, so the composer is not asked; a set 0x40 bit
                    // pushes the value higher and the composer is asked. An Empty slot means
                    // nothing has been remembered yet, so an action is created then.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ProductClickAction(commonIndex, model, onProductClick)
                        composer.updateRememberedValue(onClick)
                    }
                    ProductItemView(model, onClick as () -> Unit, null, null, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((dirty and 0x93) != 0x92, dirty and 1)) {
                    val category = items[commonIndex] as CategoryFilterUiModel
                    composer.startReplaceGroup(1972433200)
                    CategoryFilterChip(category, callback as (CategoryFilterUiModel) -> Unit, null, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

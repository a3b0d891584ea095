/*
 * Draws one row of the invoice's ordered-item list in Compose. For a position, it fetches the
 * matching OrderedItemUiModel from items and renders it through OrderedItemViews.orderedItem with
 * onItemClick. It adds a divider below every row except the last one, or skips the whole group
 * when the composer's check fails.
 */
package de.galronia.app.account.invoice.compose

import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.account.invoice.model.OrderedItemUiModel
import functions.ItemContentFunction
import items.OrderedItemViews
import theme.AppColors

class InvoiceDetailItemsIndexedItem(
    val items: List<*>,
    val onItemClick: Function1<OrderedItemUiModel, Unit>,
    val complete: InvoiceDetailUiModel.Complete
) : ItemContentFunction {
    override operator fun invoke(item: Any?, position: Any?, composerArgument: Any?, changedArgument: Any?): Any? {
        val index = (position as Number).toInt()
        val composer = composerArgument as Composer
        var changed1 = (changedArgument as Number).toInt()
        // When the caller's flags say nothing about item, the composer is asked and 4 is recorded
        // if it changed, else 2; the index gets the same treatment with 0x20 and 0x10.
        if ((changed1 and 6) == 0) {
            changed1 = changed1 or if (composer.changed(item)) 4 else 2
        }
        if ((changed1 and 0x30) == 0) {
            changed1 = changed1 or if (composer.changed(index)) 0x20 else 0x10
        }
        if (composer.A(
                changed1 and 0x1, (changed1 and 0x93) != 0x92
            )
        ) {
            // The row is read from items by index rather than taken from item, and an entry that
            // is not an OrderedItemUiModel throws ClassCastException.
            val orderedItem = items[index] as OrderedItemUiModel
            composer.J(-1540120192)
            OrderedItemViews.orderedItem(
                orderedItem, onItemClick, null, composer, 0
            )
            composer.J(-465318643)
            // Divider after every item except the last one
            if (index < this.complete.orderedItems.lastIndex) {
                DividerKt.a(0.5f, 432, 1, AppColors.divider, composer, null)
            }
            composer.B()
            composer.B()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}

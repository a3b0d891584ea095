/*
 * Draws one ordered item row for a given index and adds a thin divider below it unless it is the
 * last row. The item comes from items, while the last-row check reads invoice.orderedItemUiModels;
 * with three ordered items, indices 0 and 1 get dividers and index 2 does not.
 */
package account.invoice.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.account.invoice.model.OrderedItemUiModel
import app.theme.AppColors

class InvoiceItemsContent(
    private val items: List<OrderedItemUiModel>,
    private val onItemClick: (OrderedItemUiModel) -> Unit,
    private val invoice: InvoiceDetailUiModel.Complete
) {

    @Composable
    fun invoke(index: Int) {
        // An index outside items throws here, before anything is drawn.
        val shipItem = items[index]
        OrderedItemRow(shipItem, onItemClick)
        // Add a Divider as a separator, except after the last item
        if (index < invoice.orderedItemUiModels.lastIndex) {
            HorizontalDivider(
                thickness = 0.5.dp,
                color = AppColors.outlineLight
            )
        }
    }
}

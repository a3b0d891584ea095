/*
 * Holds the callbacks and current product-items state for a sheet and renders them into a
 * ColumnScope. Content always shows the titled header with the dismiss callback, then picks by
 * state: a centered progress spinner while loading, the product section with the sheet state and
 * all three list callbacks once complete, or an IconChip on error.
 */
package app.compose.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import app.theme.AppColors

internal class ProductSheetContent(
    private val onDismiss: () -> Unit,
    private val state: StreamingShowProductItemsUiState,
    private val sheetState: SheetState,
    private val onProductClicked: (ProductItemUiModel, Int) -> Unit,
    private val onVisibleItemsChanged: (IntRange) -> Unit,
    private val onFilterChanged: (String?) -> Unit,
) {
    /**
     * Declared as a ColumnScope extension so the spinner can use
     * align(Alignment.CenterHorizontally); it must be called from inside a Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // Padding is chained as top 16dp then horizontal 16dp, so the header gets no bottom
        // padding.
        ProductSheetHeader(
            title = stringResource(R.string.player_products_sheet_title),
            onDismiss = onDismiss,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
        )
        when (state) {
            is StreamingShowProductItemsUiState.Loading -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp),
                    color = AppColors.scrimLight,
                )
            }
            is StreamingShowProductItemsUiState.Complete -> {
                ProductItemsSection(
                    state = state,
                    sheetState = sheetState,
                    onProductClicked = onProductClicked,
                    onVisibleItemsChanged = onVisibleItemsChanged,
                    onFilterChanged = onFilterChanged,
                )
            }
            is StreamingShowProductItemsUiState.Error -> IconChip()
        }
    }
}

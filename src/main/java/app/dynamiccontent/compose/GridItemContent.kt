/*
 * Renders one cell of a lazy product grid. It takes the product at the cell's index and shows it
 * in a ProductItemCard inside a Row. The card gets a GridProductClickHandler, which turns a click
 * into a grid product-click event that carries that index as the position.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.bridge.ProductItemCard
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent

/**
 * Content composable function for grid item display with click event handling.
 */
class GridItemContent(
    private val products: List<ProductItemUiModel>,
    private val onItemClick: (DynamicContentUiEvent) -> Unit,
    private val complete: DynamicContentElementUiState.Product.Grid.Complete,
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        lazyItemScope: LazyGridItemScope,
        index: Int,
    ) {
        // This throws if the index is outside products, so the grid's item count must match the
        // size of this list.
        val product = products[index]
        Row {
            ProductItemCard(
                productItemUiModel = product,
                onItemClicked = GridProductClickHandler(
                    onItemClick = onItemClick,
                    complete = complete,
                    product = product,
                    position = index,
                ),
                modifier = with(lazyItemScope) {
                    // animateItem is only reachable through the grid item scope, which is why the
                    // with block is used; the padding is 8dp on the sides and 4dp above and below.
                    Modifier.padding(horizontal = 8.dp, vertical = 4.dp).animateItem()
                },
            )
        }
    }
}

/*
 * Draws one grid row of products. A Column, inset 16dp on each side and faded by an alpha
 * animatable, holds a Row of equally weighted cards followed by a 16dp spacer. Each card reports a
 * click as a ProductItemClicked event with the sku and the card's position in the row.
 */
package app.tvshow.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.compose.util.launchAlphaAnimatable
import de.galronia.app.tvshow.model.TvShowScreenUiEvent
import kotlin.jvm.internal.Ref
import app.compose.ui.ProductCard

class ProductRowContent(
    private val columnCount: Int,
    private val products: List<ProductItemUiModel>,
    private val onProductClick: (TvShowScreenUiEvent) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope) {
        val animatable = launchAlphaAnimatable()
        // Incremented after each card, so it counts from 0 within this row; each click action takes
        // its card's value.
        val productIndex = Ref.IntRef()
        val spacing = 16.dp
        // The alpha is read inside the graphicsLayer block, so the fade updates the drawn layer
        // without recomposing the row.
        Column(
            modifier = Modifier
                .padding(PaddingValues(horizontal = spacing))
                .graphicsLayer { alpha = animatable.value },
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.Top,
            ) {
                for (product in products) {
                    // Copied to a local first so that each click lambda keeps this card's index;
                    // reading productIndex inside the lambda would see the count after the loop.
                    val index = productIndex.element
                    // weight comes from the Row scope and animateItem from the grid item scope,
                    // which with(scope) brings in.
                    ProductCard(
                        product,
                        { onProductClick(TvShowScreenUiEvent.ProductItemClicked(product.sku, index)) },
                        with(scope) { Modifier.weight(1f, fill = false).animateItem() },
                    )
                    productIndex.element++
                }
                // Empty cells keep the last row aligned to the column grid
                repeat(this@ProductRowContent.columnCount - products.size) {
                    // For example, 3 columns and 1 product leave 2 boxes. A row with as many
                    // products as columns, or more, gets none, because repeat runs zero times for
                    // a zero or negative count.
                    Box(Modifier.weight(1f, fill = false))
                }
            }
            Spacer(Modifier.size(spacing))
        }
    }
}

/*
 * Two composables list a show's products: one as a row over the video and one inside a modal
 * bottom sheet. Both draw each product through the private ProductLine. Each item reports its
 * index to onProductShown when it comes into composition, and to onProductClicked together with
 * the product on a tap, so callers get the same index meaning from either list.
 */
package productdrawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.productlist.compose.VoucherDetails
import kotlinx.collections.immutable.ImmutableList

/** The products the stream highlights now, in a row over the video; a tap opens the product. */
@Composable
fun HighlightedProducts(
    products: ImmutableList<*>,
    onProductClicked: (ProductItemUiModel, Int) -> Unit,
    onProductShown: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Entries that are not ProductItemUiModel are dropped, so the reported indices are positions
    // in the filtered list, not in products.
    val items = products.filterIsInstance<ProductItemUiModel>()
    LazyRow(modifier = modifier) {
        // The LaunchedEffect keyed by SKU runs when an item enters composition and again if the
        // SKU at that position changes; an item scrolled out and back in is reported again.
        itemsIndexed(items) { index, product ->
            LaunchedEffect(product.sku) { onProductShown(index) }
            ProductLine(product, Color.White, Modifier.clickable { onProductClicked(product, index) })
        }
    }
}

/** The show's products in a sheet (the product drawer); a tap opens the product. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDrawerListBottomSheet(
    sheetState: SheetState,
    productItemsUiState: StreamingShowProductItemsUiState,
    onProductClicked: (ProductItemUiModel, Int) -> Unit,
    onDismiss: () -> Unit,
    onProductShown: (Int) -> Unit,
    onUiEvent: (StreamShowPlayerUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, modifier = modifier) {
        // Any state other than Complete shows an empty list, while VoucherDetails still receives
        // the full state.
        val products = (productItemsUiState as? StreamingShowProductItemsUiState.Complete)?.productItemUiModels.orEmpty()
        VoucherDetails(productItemsUiState, onUiEvent)
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(products) { index, product ->
                LaunchedEffect(product.sku) { onProductShown(index) }
                // Color.Unspecified lets Text fall back to its style's color, unlike the white
                // used over the video.
                ProductLine(product, Color.Unspecified, Modifier.fillMaxWidth().clickable { onProductClicked(product, index) })
            }
        }
    }
}

@Composable
private fun ProductLine(product: ProductItemUiModel, color: Color, modifier: Modifier) {
    // A null price label leaves the name followed by two spaces.
    Text(text = "${product.name}  ${product.priceLabel ?: ""}", color = color, modifier = modifier.padding(12.dp))
}

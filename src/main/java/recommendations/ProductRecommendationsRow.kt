/*
 * Lays out recommended products as a horizontally scrolling list of fixed-width cards, each
 * showing a name and, if there is one, a bold price. The scroll state defaults to one remembered
 * here, but a caller can pass its own to keep or read the scroll position.
 */
package recommendations

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

/**
 * A horizontal row of recommended products (name and price); a tap on one calls [onItemClick]
 * with the product and its position. Used by BasketFragment.
 */
@Composable
fun ProductRecommendationsRow(
    items: ImmutableList<ProductItemUiModel>,
    onItemClick: (ProductItemUiModel, Int) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) {
    // The 16 dp side padding scrolls with the content, and the cards sit 12 dp apart.
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keying by SKU keeps scroll position and item state with a product when the list changes;
        // two items with the same SKU would make the lazy list throw.
        itemsIndexed(items, key = { _, item -> item.sku }) { index, item ->
            Column(modifier = Modifier.width(140.dp).clickable { onItemClick(item, index) }.padding(4.dp)) {
                // A long name is cut to two lines with an ellipsis, so it never grows a card
                // taller than that.
                Text(text = item.name, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // A null price label leaves the card with the name only.
                item.priceLabel?.let { Text(text = it.toString(), fontWeight = FontWeight.Bold) }
            }
        }
    }
}

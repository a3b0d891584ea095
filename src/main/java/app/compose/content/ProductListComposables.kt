/*
 * Compose building blocks for a scrollable product list. ProductList keeps its own LazyColumn
 * state, reports the visible row range through a shared launched effect, and renders each product
 * as a ProductItemCard followed by a 12dp spacer. Each card stacks an optional cropped image above
 * a bold price inside a padded, tinted, rounded, clickable column, with an optional savings label
 * overlaid by the enclosing Box.
 */
package app.compose.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.app.common.product.model.ProductItemUiModel
import app.theme.AppColors
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ProductItemCard(
    model: ProductItemUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box stacks its children, so the savings label drawn after the Column overlaps it at the
    // top-left; the Column's 6dp start and top padding lets the label's corner stick out past the
    // card.
    Box(modifier = modifier) {
        // Modifier order matters: the outer 6dp padding sits outside the tinted background, the
        // inner 4dp sits inside it, and the click area covers only the content within both
        // paddings.
        Column(
            modifier = Modifier
                .padding(start = 6.dp, top = 6.dp)
                .background(AppColors.whiteHalf, RoundedCornerShape(4.dp))
                .padding(4.dp)
                .clickable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // When imageUrl is null no image slot is laid out, so the price moves to the top of
            // the card.
            model.imageUrl?.let { url ->
                ProductImage(imageUrl = url, modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            // priceLabel goes through toString(), so whatever type it has is shown in its string
            // form.
            Text(
                text = model.priceLabel.toString(),
                modifier = Modifier.align(Alignment.Start),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = AppColors.accentBlue,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
        // Label drawn over the card's top-left corner
        model.savingsLabel?.let { label ->
            Text(
                text = label,
                modifier = Modifier
                    .background(AppColors.savingsBackground, RoundedCornerShape(4.dp))
                    .padding(vertical = 4.dp),
                color = AppColors.borderGray,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

@Composable
fun ProductList(
    products: ImmutableList<ProductItemUiModel>,
    onProductClicked: (ProductItemUiModel, Int) -> Unit,
    onVisibleItemsRangeChanged: (IntRange) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state is remembered here so the launched effect and the LazyColumn observe the same
    // scroll position.
    val listState = rememberLazyListState()
    LazyListVisibleItemsRangeChangedLaunchedEffect(listState, onVisibleItemsRangeChanged)
    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // Each card reports its product and its list index to onProductClicked.
        items(count = products.size) { index ->
            val model = products[index]
            ProductItemCard(
                model = model,
                onClick = { onProductClicked(model, index) },
            )
            // Only product cards get this 12dp gap.
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

@Composable
fun ProductImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // The image is fixed at 54 by 68 dp and cropped to fill that box; the url string is passed to
    // Coil as the request model.
    AsyncImage(
        model = imageUrl,
        contentDescription = "Product image",
        modifier = modifier.size(width = 54.dp, height = 68.dp),
        contentScale = ContentScale.Crop,
    )
}

/*
 * Shows products in a horizontal lazy row where every card has the same fixed size. The shared
 * height is computed before the cards are placed: the text blocks of each model are measured with
 * a TextMeasurer, and the tallest result is written into remembered state. While that state is
 * still 0.dp the measuring composable runs; once its callback sets a height, later recompositions
 * skip it. A new product list resets the state and measures again. The optional infinite mode
 * repeats the list by taking the index modulo its size.
 */
package ui.product.list

import de.galronia.app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.bridge.BrandSpacing
import app.compose.bridge.ItemBottomSpacing
import app.compose.bridge.PriceInfoSpacing
import app.compose.bridge.ProductItemCard
import app.compose.bridge.ProductTheme
import app.compose.bridge.TitleBottomSpacing
import app.compose.bridge.TitleTopSpacing
import app.compose.bridge.badgeTextStyle
import app.compose.bridge.brandTextStyle
import app.compose.bridge.oldPriceTextStyle
import app.compose.bridge.priceInfoTextStyle
import app.compose.bridge.priceTextStyle
import de.galronia.app.common.product.model.ProductItemUiModel
import dimens.dpToPx
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.roundToInt

/**
 * Default card width, which is also the wrap width for every text measurement below.
 */
val CarouselItemWidth = 200.dp

// Reports the tallest item height in px: the item width divided by 0.8 plus the tallest text block.
@Composable
fun MeasureHighestItemHeight(
    productItemUiModels: ImmutableList<ProductItemUiModel>,
    onMeasured: (Int) -> Unit,
) {
    val textMeasurer = rememberTextMeasurer()
    val itemWidthPx = dpToPx(CarouselItemWidth)
    // Measured once outside the loop, then added only for models that have a badge.
    val badgeText = stringResource(R.string.product_item_free_shipping_label).uppercase()
    // Setting min and max width to the card width makes the height reflect wrapping at that width.
    val badgeHeight = textMeasurer.measure(
        badgeText,
        badgeTextStyle(),
        constraints = Constraints(minWidth = itemWidthPx, maxWidth = itemWidthPx),
    ).size.height

    var highestHeight = 0
    productItemUiModels.forEach { model ->
        val title = model.name
        // Without a brand this part adds nothing; otherwise it is one brand line plus its spacing.
        val brandHeight = if (model.brand == null) {
            null
        } else {
            val lineHeight = brandTextStyle().lineHeight
            val lineHeightPx = with(LocalDensity.current) { lineHeight.toPx() }.roundToInt()
            dpToPx(BrandSpacing) + lineHeightPx
        }
        val titleTop = (brandHeight ?: 0) + dpToPx(TitleTopSpacing)
        // The title may wrap across several lines, so its height is measured at the card width
        // instead of taken from a line height.
        val titleHeight = textMeasurer.measure(
            title,
            MaterialTheme.typography.bodyLarge,
            constraints = Constraints(minWidth = itemWidthPx, maxWidth = itemWidthPx),
        ).size.height
        val textTop = titleTop + titleHeight + dpToPx(TitleBottomSpacing)

        val price = model.priceLabel?.toString()
        val oldPrice = model.strikeThroughPriceLabel
        val priceInfo = model.metricPriceLabel
        // When only one price is present, the height is a single line in that price's style, and
        // when neither is present it is 0.
        val priceHeight = if (price != null && oldPrice == null) {
            val lineHeight = priceTextStyle().lineHeight
            with(LocalDensity.current) { lineHeight.toPx() }.roundToInt()
        } else if (price == null && oldPrice != null) {
            val lineHeight = oldPriceTextStyle().lineHeight
            with(LocalDensity.current) { lineHeight.toPx() }.roundToInt()
        } else if (price != null && oldPrice != null) {
            // Both prices are measured without a width limit, so these are single-line sizes.
            val priceSize = textMeasurer.measure(price, priceTextStyle()).size
            val oldPriceSize = textMeasurer.measure(oldPrice, oldPriceTextStyle()).size
            // Both prices share one line when they fit into the item width
            if (dpToPx(CarouselItemWidth) > priceSize.width + oldPriceSize.width) {
                // The old price sits beside the price, so the line costs only the price height.
                priceSize.height
            } else {
                // If the combined width equals or exceeds the card width, the two prices are
                // stacked.
                priceSize.height + oldPriceSize.height
            }
        } else {
            0
        }

        val priceInfoHeight = if (priceInfo == null) {
            null
        } else {
            val infoHeight = textMeasurer.measure(
                priceInfo,
                priceInfoTextStyle(),
                constraints = Constraints(minWidth = itemWidthPx, maxWidth = itemWidthPx),
            ).size.height
            dpToPx(PriceInfoSpacing) + infoHeight
        }

        // Example: brand 24, title top spacing 8, title 48, bottom spacing 8 gives textTop 88;
        // adding a 24 px price and no price info gives 112, a 16 px badge gives 128, and 12 px
        // bottom spacing gives 140.
        val contentHeight = (priceInfoHeight ?: 0) + priceHeight + textTop
        val withBadge = (if (model.badge != null) badgeHeight else 0) + contentHeight
        val itemHeight = dpToPx(ItemBottomSpacing) + withBadge
        // Keeps the maximum over all models; an empty list leaves it at 0.
        if (highestHeight < itemHeight) {
            highestHeight = itemHeight
        }
    }
    // With a 500 px card width and a tallest block of 140 px, this reports 625 + 140 = 765 px.
    onMeasured((itemWidthPx / 0.8f).roundToInt() + highestHeight)
}

@Composable
fun ProductCarousel(
    productItemUiModels: ImmutableList<ProductItemUiModel>,
    onItemClicked: (Int, ProductItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    itemWidth: Dp = CarouselItemWidth,
    infiniteScroll: Boolean = false,
    theme: ProductTheme = ProductTheme.Light,
) {
    val density = LocalDensity.current
    // Keyed on the list, so passing a different list resets the height to 0.dp and triggers a new
    // measurement.
    val highestItemHeight = remember(productItemUiModels) { mutableStateOf(0.dp) }
    if (highestItemHeight.value == 0.dp) {
        // The callback converts the pixel result to dp with the current density; until it runs,
        // cards are sized with a 0.dp height.
        MeasureHighestItemHeight(
            productItemUiModels,
            remember(highestItemHeight, density) {
                { height: Int -> highestItemHeight.value = with(density) { height.toDp() } }
            },
        )
    }
    LazyRow(
        modifier = modifier.padding(top = 24.dp),
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val itemHeight = highestItemHeight.value
        // Infinite mode declares Int.MAX_VALUE items, and an empty list declares 0, which keeps
        // the modulo below from dividing by zero.
        if (infiniteScroll) {
            // Keys join the position with the model hash, so they stay unique even when the same
            // model repeats.
            items(
                count = if (productItemUiModels.isEmpty()) 0 else Int.MAX_VALUE,
                key = { index ->
                    "$index-${productItemUiModels[index % productItemUiModels.size].hashCode()}"
                },
            ) { index ->
                val modelIndex = index % productItemUiModels.size
                // The click reports the wrapped model index, not the raw scroll position, and
                // ignores the Long the card passes.
                val model = productItemUiModels[modelIndex]

                ProductItemCard(
                    productItemUiModel = model,
                    onItemClicked = remember(modelIndex, model, onItemClicked) {
                        { _: Long -> onItemClicked(modelIndex, model) }
                    },
                    modifier = Modifier.size(
                        itemWidth,
                        itemHeight,
                    ),
                    theme = theme
                )
            }
        } else {
            // Finite mode shows each model once, and its keys combine the index with the hash in
            // the same way as infinite mode.
            itemsIndexed(
                productItemUiModels,
                key = { index, model -> "$index-${model.hashCode()}" },
            ) { index, model ->
                ProductItemCard(
                    productItemUiModel = model,
                    onItemClicked = remember(index, model, onItemClicked) {
                        { _: Long -> onItemClicked(index, model) }
                    },
                    modifier = Modifier.size(
                        itemWidth,
                        itemHeight,
                    ),
                    theme = theme
                )
            }
        }
    }
}

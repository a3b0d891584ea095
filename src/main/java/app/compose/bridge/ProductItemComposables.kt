/*
 * Renders a product tile as a clickable card with an image, optional tag and badge strip, brand,
 * name, prices and shipping note. ProductItemCard adds a minimum width, focus and a click that
 * reports the model's sku, then hands the model to ProductItemCardContent, which stacks the pieces
 * top to bottom in one Column. Colors come from the passed ProductTheme. Text styles come from the
 * getters at the end, which copy the surrounding MaterialTheme typography, so tiles follow
 * whatever theme encloses them.
 */
package app.compose.bridge

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose3.condensedFontFamily
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.common.product.model.ProductItemUiModel.Tag
import androidx.compose.ui.text.style.TextDecoration
import de.galronia.app.R
import java.util.Locale

/**
 * Wraps the image and badge strip in a square-cornered Card (0 percent radius). The content runs
 * in the Card's ColumnScope, which lets TagBadgeContent use weight. labelText is what ends up as
 * the image url.
 */
@Composable
private fun TagBadge(badge: BadgeUiModel?, parentModifier: Modifier, tag: Tag?, labelText: String) {
    Card(
        modifier = parentModifier,
        shape = RoundedCornerShape(0)
    ) {
        TagBadgeContent(labelText, tag, badge)
    }
}

@Composable
private fun ColumnScope.TagBadgeContent(imageUrl: String, tag: Tag?, badge: BadgeUiModel?) {
    // weight(1f, true) gives the image all the card height the badge strip does not use, so the
    // strip keeps its natural height at the bottom.
    ProductImageTile(Modifier.fillMaxWidth(1f).weight(1f, true), imageUrl, tag)
    if (badge != null) {
        // A formatted label is used as is, and a resource label is read from its resource.
        val text = when (badge) {
            is BadgeUiModel.WithFormattedLabel -> badge.label
            is BadgeUiModel.WithResourceId -> stringResource(badge.labelResourceId.value)
        }
        // Locale.ROOT keeps the uppercased label the same on every device language. Only the
        // RenreZo subtype passes an icon; every other badge shows text alone.
        IconLabel(
            badge.backgroundResourceId.value,
            Modifier,
            text.uppercase(Locale.ROOT),
            if (badge is BadgeUiModel.WithResourceId.RenreZo) badge.iconResourceId else null
        )
    }
}

@Composable
private fun ProductItemCardContent(product: ProductItemUiModel, theme: ProductTheme) {
    Column(horizontalAlignment = Alignment.Start) {
        // Inside the Column, weight(0.8f, false) lets the image area take up to its share of the
        // leftover height without being forced to fill it. A null imageUrl is passed on as an
        // empty string.
        TagBadge(product.badge, Modifier.weight(0.8f, false).fillMaxWidth(1f), product.tag, product.imageUrl.orEmpty())
        val brand = product.brand
        // The first character of the brand name is uppercased, e.g. "acme" becomes "Acme". The
        // result is null when there is no brand.
        val brandName = brand?.name?.replaceFirstChar { c -> Character.toUpperCase(c) }
        // The brand goes into the single-line first slot and the product name into the two-line
        // second slot.
        PriceDisplay(theme, brandName, product.name)
        Spacer(Modifier.height(SmallSpacing))
        // Only priceLabel needs toString; the other two labels are already nullable strings.
        TextStack(theme, product.priceLabel?.toString(), product.strikeThroughPriceLabel, product.metricPriceLabel, Modifier)
        // The label text is uppercased with Locale.ROOT, and its color is a resource id taken from
        // the model.
        if (product.isFreeShippingLabelVisible) {
            Text(
                text = stringResource(R.string.product_item_free_shipping_label).uppercase(Locale.ROOT),
                color = colorResource(product.freeShippingLabelColor),
                style = getSubtitleTextStyle()
            )
        }
        Spacer(Modifier.height(LargeSpacing))
    }
}

/**
 * Shows the price row and base price, skipping each part that is null. FlowRow moves the
 * struck-through price to a new line when both do not fit the width. The strikethrough text is
 * centered against the taller bold price. The base price sits outside the FlowRow, so it lands on
 * its own line below in the caller's Column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TextStack(
    theme: ProductTheme,
    price: String?,
    strikePrice: String?,
    basePrice: String?,
    modifier: Modifier
) {
    FlowRow(modifier = Modifier) {
        if (price != null) {
            Text(
                text = price,
                color = theme.background,
                style = getPriceTextStyle(),
            )
        }
        if (strikePrice != null) {
            Text(
                text = strikePrice,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = theme.foreground,
                style = getStrikethroughTextStyle(),
            )
        }
    }
    if (basePrice != null) {
        Text(
            text = basePrice,
            color = theme.foreground,
            style = getBodyTextStyle(),
            modifier = Modifier.padding(top = NoSpacing)
        )
    }
}

/**
 * Draws a full-width colored strip at least product_item_tag_padding tall, with an optional white
 * icon and a bold condensed white label centered in it. The label stays on one line and ends in an
 * ellipsis when too long.
 */
@Composable
private fun IconLabel(colorRes: Int, parentModifier: Modifier, label: String, imageRes: Int?) {
    val minHeight = dimensionResource(R.dimen.product_item_tag_padding)
    Row(
        modifier = Modifier
            .heightIn(min = minHeight)
            .background(colorResource(colorRes), RectangleShape)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (imageRes != null) {
            Icon(
                painter = painterResource(imageRes),
                contentDescription = null,
                tint = AppColors.white
            )
        }
        Text(
            text = label,
            color = AppColors.white,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, fontFamily = condensedFontFamily()),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.product_item_label_padding)),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The Spacer is emitted even when originalPrice is null, so the second text always keeps a
 * TinySpacing gap above it. The second text wraps to at most two lines before it is cut with an
 * ellipsis.
 */
@Composable
private fun PriceDisplay(
    theme: ProductTheme,
    originalPrice: String?,
    price: String
) {
    if (originalPrice != null) {
        Text(
            text = originalPrice,
            color = theme.foreground,
            style = getTitleTextStyle(),
            modifier = Modifier.padding(top = LargeSpacing).fillMaxWidth(1f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    Spacer(Modifier.height(TinySpacing))
    Text(
        text = price,
        color = theme.background,
        style = getPriceTextStyle(),
        modifier = Modifier.fillMaxWidth(1f).wrapContentHeight(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

/**
 * A Compose card that displays a product's details from a [ProductItemUiModel].
 *
 * @param productItemUiModel The UI model containing the product's data.
 * @param onItemClicked The lambda to execute when the card is clicked.
 * @param theme The color theme to apply (e.g., Light or Dark)
 */
@Composable
fun ProductItemCard(
    productItemUiModel: ProductItemUiModel,
    onItemClicked: (Long) -> Unit,
    modifier: Modifier,
    theme: ProductTheme = ProductTheme.Light
) {
    // Keying remember on both the callback and the model rebuilds the lambda only when one of them
    // changes. This keeps clickable's onClick stable across recompositions, while the sku reported
    // is always that of the current model.
    val onClick = remember(onItemClicked, productItemUiModel) {
        { onItemClicked(productItemUiModel.sku) }
    }
    // The 160 dp minimum width stops a narrow parent from squeezing the tile further. focusable
    // comes before clickable in the chain.
    BoxWithConstraints(
        modifier = modifier
            .widthIn(min = 160.dp)
            .focusable(enabled = true)
            .clickable(onClick = onClick)
    ) {
        ProductItemCardContent(productItemUiModel, theme)
    }
}

/**
 * Loads the image through Coil with a crossfade, cropped to fill the box. The same placeholder
 * drawable shows while loading and on error. A tag, if present, is drawn over the top-left corner.
 */
@Composable
private fun ProductImageTile(
    box: Modifier,
    imageProduct: String,
    it: Tag?
) {
    Box(
        modifier = box.fillMaxWidth(1f),
        contentAlignment = Alignment.TopStart
    ) {
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context).data(imageProduct).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.product_item_placeholder),
            error = painterResource(R.drawable.product_item_placeholder),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
        // Tag label drawn over the image
        if (it != null) {
            // Modifier order matters here. The top padding comes before the background, so the gap
            // above the tag stays transparent.
            val modifier = Modifier.padding(top = dimensionResource(R.dimen.product_item_tag_padding))
            // SoldOut tags get the warning tone; every other tag gets the gray background.
            val backgroundColor = if (it is Tag.WithStringResource.SoldOut) {
                AppColors.warningTone
            } else AppColors.borderGray
            val modifier1 = modifier.background(
                backgroundColor,
                RectangleShape
            )
            // This padding follows the background, so it widens the colored area around the text.
            val modifier2 = modifier1.padding(horizontal = dimensionResource(R.dimen.product_item_tag_padding)) // Inner padding

            // Savings tags carry ready text. Resource tags are read from strings and uppercased
            // with Kotlin's locale-invariant uppercase().
            val text = when (it) {
                is Tag.Savings -> it.text
                is Tag.WithStringResource -> {
                    stringResource(it.labelResourceId).uppercase()
                }
            }

            Text(
                text = text,
                color = AppColors.white,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 13.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    lineHeight = 18.sp
                ),
                modifier = modifier2,
                textAlign = TextAlign.Center
            )
        }
    }
}

// Spacing constants for consistent layout
private val TinySpacing = 2.dp

/**
 * Separates the product name from the price row.
 */
private val SmallSpacing = 4.dp

/**
 * Used above the brand line and at the bottom of the card.
 */
private val LargeSpacing = 8.dp

private val DefaultSpacing = LargeSpacing

/**
 * Top padding of zero for the base price line.
 */
private val NoSpacing = 0.dp

// Text styles for the product item composables
@Composable
fun getTitleTextStyle(): TextStyle {
    // bodyLarge with a fixed 22 sp line height, used for the single-line brand text.
    return MaterialTheme.typography.bodyLarge.copy(lineHeight = 22.sp)
}

@Composable
fun getSubtitleTextStyle(): TextStyle {
    // Bold bodySmall with a tight 14 sp line height, used for the free-shipping label.
    return MaterialTheme.typography.bodySmall.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, lineHeight = 14.sp)
}

@Composable
fun getBodyTextStyle(): TextStyle {
    // bodySmall with an 18 sp line height, used for the base price.
    return MaterialTheme.typography.bodySmall.copy(lineHeight = 18.sp)
}

@Composable
fun getPriceTextStyle(): TextStyle {
    // Bold bodyLarge, shared by the product name and the main price.
    return MaterialTheme.typography.bodyLarge.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
}

@Composable
fun getStrikethroughTextStyle(): TextStyle {
    // Uses the same 18 sp line height as the body style, so the struck price and the base price
    // match in height.
    val l = MaterialTheme.typography.bodySmall
    val j = 18.sp
    return l.copy(textDecoration = TextDecoration.LineThrough, lineHeight = j)
}

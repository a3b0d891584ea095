package app.compose.bridge

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// The spacings and text styles of ProductItemCard's content (ProductItemComposables);
// ui.product.list.ProductCarousel measures a card's height from these.
val BrandSpacing = 4.dp
val TitleTopSpacing = 2.dp
val TitleBottomSpacing = 4.dp
val PriceInfoSpacing = 4.dp
val ItemBottomSpacing = 8.dp

@Composable fun badgeTextStyle(): TextStyle = getSubtitleTextStyle()
@Composable fun brandTextStyle(): TextStyle = getSubtitleTextStyle()
@Composable fun priceTextStyle(): TextStyle = getPriceTextStyle()
@Composable fun oldPriceTextStyle(): TextStyle = getStrikethroughTextStyle()
@Composable fun priceInfoTextStyle(): TextStyle = getBodyTextStyle()

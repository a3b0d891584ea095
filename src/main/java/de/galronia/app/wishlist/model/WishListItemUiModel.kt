/*
 * Holds display-ready data for one wish list row: preformatted labels beside the raw price and
 * currency, nullable optional texts and image, a sold-out flag and the row's menu entries.
 */
package de.galronia.app.wishlist.model

import kotlinx.collections.immutable.ImmutableList

data class WishListItemUiModel(
    val baseSku: Long,
    val variantSku: Long,
    val name: String,
    val brand: String?,
    val skuLabel: String,
    val priceLabel: String,
    val price: Double,
    val strikeThroughPrice: String?,
    val currencyCode: String,
    val selectedVariantLabel: String?,
    val imageUrl: String?,
    val isSoldOut: Boolean,
    val menuItems: ImmutableList<WishListMenuItem>,
    val onSaleLabel: String?
)

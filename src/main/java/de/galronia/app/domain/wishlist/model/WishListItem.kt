/*
 * Describes one wish-list entry with its product details, status and pricing for display.
 */
package de.galronia.app.domain.wishlist.model

import de.galronia.app.domain.product.model.NonDiscountedPrice
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.product.model.VariantDimension

/**
 * Brand, dimensions, image and both non-discounted prices may be null, so consumers must handle
 * their absence; isOnSale is its own field and is not computed from the prices.
 */
data class WishListItem(
  val baseSku: Long,
  val variantSku: Long,
  val name: String,
  val brand: String?,
  val dimensions: List<VariantDimension>?,
  val currencyCode: String,
  val imageUrl: String?,
  val status: Product.Status,
  val price: Double,
  val referencePrice: NonDiscountedPrice.Reference?,
  val originalPrice: NonDiscountedPrice.Original?,
  val isOnSale: Boolean,
)

/*
 * Holds the SKUs, price and currency needed to add a wish-list entry.
 */
package de.galronia.app.domain.wishlist.model

data class AddToWishListItem(
  val baseSku: Long,
  val variantSku: Long,
  val price: Double,
  val currencyCode: String,
)

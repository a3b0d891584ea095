/*
 * Represents a wish list either as full items or as variant SKUs only.
 */
package de.galronia.app.domain.wishlist.model

sealed class WishList {
  data class WithItems(val items: List<WishListItem>) : WishList()

  data class WithSkuOnly(val variantSkus: List<Long>) : WishList()
}

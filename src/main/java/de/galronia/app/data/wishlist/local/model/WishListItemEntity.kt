/*
 * Plain record for a locally stored wish-list entry, identified only by its SKU.
 */
package de.galronia.app.data.wishlist.local.model

data class WishListItemEntity(
    val sku: String
) {
    companion object
}

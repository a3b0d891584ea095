/*
 * Bundles optional list, creator, page and post identifiers for product tracking; each field may
 * be null.
 */
package de.galronia.app.domain.checkout.model

data class AdditionalProductTrackingInfo(
    val listInfo: ItemListInfo?,
    val creatorId: String?,
    val pageOrigin: String?,
    val postId: String?
)

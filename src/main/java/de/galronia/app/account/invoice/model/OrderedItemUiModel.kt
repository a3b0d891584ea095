/*
 * One ordered line on an invoice, with display-ready price and variant labels; sku identifies the
 * product.
 */
package de.galronia.app.account.invoice.model

data class OrderedItemUiModel(
    val sku: Long,
    val brand: String?,
    val name: String?,
    val priceLabel: String,
    val quantity: Int,
    val variantLabel: String?,
    val imageUrl: String?,
)

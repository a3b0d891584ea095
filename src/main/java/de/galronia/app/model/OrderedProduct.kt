/*
 * Immutable value for one ordered product line.
 */
package de.galronia.app.model

/**
 * Only sku and formattedSku are required; every other property defaults to null, and prices accept
 * any Number subtype.
 */
data class OrderedProduct(
    val brand: String? = null,
    val currencyCode: String? = null,
    val imageUris: List<String>? = null,
    val imageUrl: List<String>? = null,
    val sku: Long,
    val formattedSku: String,
    val productLink: String? = null,
    val productName: String? = null,
    val quantity: Int? = null,
    val referencePrice: Number? = null,
    val reviewLink: String? = null,
    val singlePrice: Number? = null,
    val status: OrderStatus? = null,
    val totalPrice: Number? = null,
    val variant: String? = null,
)

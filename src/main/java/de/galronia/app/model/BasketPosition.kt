/*
 * Holds one basket line item as an immutable value. Every field is nullable and defaults to null,
 * so an instance can be built from any subset of the data. The class implements Serializable.
 */
package de.galronia.app.model

import java.io.Serializable

/**
 * Quantity is kept as a String, not a number, and all five price fields use Total. Data class
 * equality compares every field, including the link strings, so two positions with the same
 * positionId but different links are unequal.
 */
data class BasketPosition(
    val positionId: String? = null,
    val changed: Boolean? = null,
    val quantity: String? = null,
    val masterSku: String? = null,
    val sku: String? = null,
    val orderNumber: String? = null,
    val unitPrice: Total? = null,
    val basePrice: Total?  = null,
    val basePriceAmountAndUnit: String? = null,
    val totalPrice: Total?  = null,
    val erpGroup: Long? = null,
    val standardWording: String? = null,
    val productName: String? = null,
    val productType: String? = null,
    val brand: String? = null,
    val salesDriverName: String? = null,
    val usps: List<String>? = null,
    val legalText: String? = null,
    val deliveryType: String? = null,
    val deliveryDate: String? = null,
    val deliveryTimeDays: Int? = null,
    val stockAmount: Int? = null,
    val stockColor: String? = null,
    val categoryCode: String? = null,
    val categoryPath: String? = null,
    val changeQuantityLink: String? = null,
    val editPositionLink: String? = null,
    val imageUrl: String? = null,
    val moveToWishlistLink: String? = null,
    val priceValidUntil: String? = null,
    val productDetailLink: String? = null,
    val productLine: String? = null,
    val referenceUnitPrice: Total? = null,
    val removePositionLink: String? = null,
    val source: String? = null
) : Serializable

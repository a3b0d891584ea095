/*
 * Holds one product's catalogue data, with nested price, variation and media objects, as a data
 * class that can go through Java serialization. Every property has a default, so an instance can
 * be built with no arguments.
 */
package de.galronia.app.model

import java.io.Serializable

data class OldProduct(
        val sku: String? = null,
        var status: SaleStatus? = null,
        val picCount: Int? = 0,
        val imageUris: List<String>? = null,
        val title: String? = null,
        val brandId: String? = null,
        val brandNameLong: String? = null,
        val longDescription: String? = null,
        val nameShort: String? = null,
        val usps: List<String>? = null,
        val averageStars: Int? = null,

        val productPrice: ProductPrice? = null,
        val variations: List<Variation>? = null,
        val mediaReferences: MediaReferences? = null,
        val ingredients: String? = null,
        val hazardWarning: String? = null,

        var cacheTimestamp: Long = 0,
        val notAllowedInCountry: Boolean = false,
        val deliveryText: String? = null,
        val additionalInformation: String? = null,
        val stockColor: StockColor = StockColor.GREEN,

        val categoryCode: String? = null
) : Serializable

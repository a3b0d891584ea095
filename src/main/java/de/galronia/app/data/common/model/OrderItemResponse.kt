/*
 * Models one basket line item from JSON through Gson and keeps its pricing nested under variant
 * and then price. The computed properties below flatten that nesting for callers. Each getter
 * reads through variant, variant.price or nameObject on every access instead of storing its own
 * value, so it always reflects the parsed objects. Optional sources such as brand, sales drivers,
 * the base price and the reference and original prices stay null when the JSON has none.
 */
package de.galronia.app.data.common.model

import de.galronia.app.data.product.model.BasePrice
import de.galronia.app.data.product.model.BrandResponse
import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.Name
import de.galronia.app.data.product.model.OriginalPriceResponse
import de.galronia.app.data.product.model.ReferencePriceResponse
import de.galronia.app.data.product.model.SalesDriverResponse
import de.galronia.app.data.tracking.ecommerce.common.model.TrackingSourceBody
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their JSON keys: isAvailable reads is_sellable and
 * isTakeBackObligationSelected reads weee_take_back_enabled, so trace server fields by key rather
 * than by property name.
 */
data class OrderItemResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("base_product_no")
    val baseProductNumber: Long,
    @SerializedName("stock_level")
    val stock: String,
    @SerializedName("name")
    val nameObject: Name,
    @SerializedName("brand")
    val brandResponse: BrandResponse?,
    @SerializedName("variant")
    val variant: Variant,
    @SerializedName("media_uris")
    val mediaUris: List<MediaUri>,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("salesdrivers")
    val salesDrivers: List<SalesDriverResponse>?,
    @SerializedName("category_path")
    val categoryPath: String?,
    @SerializedName("take_back_obligation")
    val isTakeBackObligationAvailable: Boolean?,
    @SerializedName("weee_take_back_enabled")
    val isTakeBackObligationSelected: Boolean?,
    @SerializedName("is_sellable")
    val isAvailable: Boolean,
    @SerializedName("available_stock_amount")
    val availableStockAmount: Int,
    @SerializedName("source")
    val trackingSource: TrackingSourceBody?
) {
    val basePrice: BasePrice?
        get() = variant.price.base

    val currencyCode: String
        get() = variant.price.currencyCode

    val dimensions: List<DimensionResponse>?
        get() = variant.dimensions

    val name: String
        get() = nameObject.long

    /**
     * The safe call gives null when the item has no original price instead of throwing; the same
     * holds for the saving below and for both reference getters.
     */
    val originalPrice: Double?
        get() = variant.price.original?.value

    val originalPriceSaving: Double?
        get() = variant.price.original?.savings

    /**
     * Unlike the optional prices, value is non-null, so this returns the current price directly.
     */
    val price: Double
        get() = variant.price.value

    val referencePrice: Double?
        get() = variant.price.reference?.value

    val referencePriceSaving: Double?
        get() = variant.price.reference?.savings

    /**
     * This is null when the name has no short form, while name above always uses the long form.
     */
    val shortName: String?
        get() = nameObject.short

    val sku: Long
        get() = variant.sku

    data class Variant(
        @SerializedName("sku")
        val sku: Long,
        @SerializedName("price")
        val price: Price,
        @SerializedName("dimensions")
        val dimensions: List<DimensionResponse>?
    ) {
        data class Price(
            @SerializedName("currency_code")
            val currencyCode: String,
            @SerializedName("value")
            val value: Double,
            @SerializedName("reference")
            val referenceResponse: ReferencePriceResponse?,
            @SerializedName("original")
            val originalResponse: OriginalPriceResponse?,
            @SerializedName("base")
            val base: BasePrice?
        ) {
            /**
             * These aliases return the serialized fields unchanged, so the getters above can read
             * reference and original without the Response suffix.
             */
            val reference: ReferencePriceResponse?
                get() = referenceResponse

            val original: OriginalPriceResponse?
                get() = originalResponse
        }
    }
}

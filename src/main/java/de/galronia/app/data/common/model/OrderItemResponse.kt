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
import com.google.gson.annotations.SerializedName as b_2

data class OrderItemResponse(
    @b_2("id")
    val id: String,
    @b_2("base_product_no")
    val baseProductNumber: Long,
    @b_2("stock_level")
    val stock: String,
    @b_2("name")
    val nameObject: Name,
    @b_2("brand")
    val brandResponse: BrandResponse?,
    @b_2("variant")
    val variant: Variant,
    @b_2("media_uris")
    val mediaUris: List<MediaUri>,
    @b_2("quantity")
    val quantity: Int,
    @b_2("salesdrivers")
    val salesDrivers: List<SalesDriverResponse>?,
    @b_2("category_path")
    val categoryPath: String?,
    @b_2("take_back_obligation")
    val isTakeBackObligationAvailable: Boolean?,
    @b_2("weee_take_back_enabled")
    val isTakeBackObligationSelected: Boolean?,
    @b_2("is_sellable")
    val isAvailable: Boolean,
    @b_2("available_stock_amount")
    val availableStockAmount: Int,
    @b_2("source")
    val trackingSource: TrackingSourceBody?
) {
    /**
     * These getters read through variant on every call and store nothing, so a copy() with a new
     * variant changes all of them at once.
     */
    val basePrice: BasePrice?
        get() = variant.price.base

    val currencyCode: String
        get() = variant.price.currencyCode

    val dimensions: List<DimensionResponse>?
        get() = variant.dimensions

    val name: String
        get() = nameObject.long

    /**
     * Null whenever the price has no original entry; originalPriceSaving is then null too.
     */
    val originalPrice: Double?
        get() = variant.price.original?.value

    val originalPriceSaving: Double?
        get() = variant.price.original?.savings

    val price: Double
        get() = variant.price.value

    /**
     * Same rule as the original price: no reference entry gives a null value and a null saving.
     */
    val referencePrice: Double?
        get() = variant.price.reference?.value

    val referencePriceSaving: Double?
        get() = variant.price.reference?.savings

    val shortName: String?
        get() = nameObject.short

    /**
     * Identifies the chosen variant, separate from baseProductNumber, which comes from its own
     * field.
     */
    val sku: Long
        get() = variant.sku

    data class Variant(
        @b_2("sku")
        val sku: Long,
        @b_2("price")
        val price: Price,
        @b_2("dimensions")
        val dimensions: List<DimensionResponse>?
    ) {
        data class Price(
            @b_2("currency_code")
            val currencyCode: String,
            @b_2("value")
            val value: Double,
            @b_2("reference")
            val referenceResponse: ReferencePriceResponse?,
            @b_2("original")
            val originalResponse: OriginalPriceResponse?,
            @b_2("base")
            val base: BasePrice?
        ) {
            /**
             * Plain aliases of the response fields, so both names always return the same object.
             */
            val reference: ReferencePriceResponse?
                get() = referenceResponse

            val original: OriginalPriceResponse?
                get() = originalResponse
        }
    }
}

/*
 * Gson model for one basket item as the server returns it. Gson fills the annotated fields by
 * reflection, past their private setters, so callers only read them. Nested Variant and Price hold
 * pricing, dimensions and images. The computed getters on the item reach through variant.price so
 * callers need not walk the nesting. Hand-written equals, hashCode and toString descend level by
 * level. Any lateinit field the JSON omits stays unset and throws on first read, including through
 * those getters and equals.
 */
package de.galronia.app.data.basket.remote.model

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

class BasketItemResponse {

    /**
     * lateinit with no default: if id is missing from the JSON, reading it, or calling equals,
     * hashCode or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("base_product_no")
    lateinit var baseSku: String
        private set

    @SerializedName("sku")
    lateinit var sku: String
        private set

    /**
     * Defaults to 0 when the JSON has no quantity, unlike the lateinit strings, which stay unset.
     */
    @SerializedName("quantity")
    var quantity: Int = 0
        private set


    @SerializedName("stock_level")
    lateinit var stockLevel: String
        private set

    @SerializedName("media_uris")
    var mediaUris: List<MediaUri>? = null
        private set


    @SerializedName("category_path")
    var categoryPath: String? = null
        private set


    @SerializedName("name")
    lateinit var name: Name
        private set


    @SerializedName("brand")
    var brand : BrandResponse? = null
        private set

    /**
     * Required nested object; basePrice, currencyCode, priceValue, dimensions and the original and
     * reference price getters all read through it, so a missing variant makes each of them throw.
     */
    @SerializedName("variant")
    lateinit var variant : Variant
        private set

    val basePrice: BasePrice?
        get() = variant.price.basePrice


    val currencyCode: String
        get() = variant.price.currencyCode


    val priceValue: Double
        get() = variant.price.value

    val dimensions: List<DimensionResponse>?
        get() = variant.dimensions

    /**
     * Long form of the name; nameText further down returns the short form instead.
     */
    val nameValue: String
        get() = name.long


    /**
     * Null when the price has no original block, otherwise its value.
     */
    val originalPriceAmount: Double?
        get() {
            return variant.price.originalPrice?.value
        }


    /**
     * Returns the original price's savings field, not its value; null when the original block is
     * absent.
     */
    val originalPriceTotal: Double?
        get() {
            return variant.price.originalPrice?.savings
        }


    val referencePriceAmount: Double?
        get() {
            return variant.price.referencePrice?.value
        }


    /**
     * Returns the reference price's savings field, while referencePriceAmount above returns its
     * value; both are null without a reference block.
     */
    val referencePriceUnit: Double?
        get() {
            return variant.price.referencePrice?.savings
        }

    @SerializedName("salesdrivers")
    var salesDrivers: List<SalesDriverResponse>? = null
        private set

    @SerializedName("take_back_obligation")
    var takeBackObligation: Boolean? = null
        private set

    @SerializedName("weee_take_back_enabled")
    var weeeTakeBackEnabled: Boolean? = null
        private set

    /**
     * Stays false when is_sellable is missing, so an item whose response omits the flag reads as
     * not sellable.
     */
    @SerializedName("is_sellable")
    var sellable : Boolean = false
        private set

    /**
     * 0 when available_stock_amount is missing, which cannot be told apart from a real stock of
     * zero.
     */
    @SerializedName("available_stock_amount")
    var availableStockAmount : Int = 0
        private set

    val nameText: String?
        get() = name.short

    @SerializedName("source")
    var trackingSource : TrackingSourceBody? = null
        private set

    /**
     * Nested variant object; price and images are lateinit and required, while dimensions may be
     * null.
     */
    class Variant {

        @SerializedName("price")
        lateinit var price : Price
            private set

        @SerializedName("dimensions")
        var dimensions : List<DimensionResponse>? = null
            private set

        @SerializedName("images")
        lateinit var images : List<MediaUri>
            private set

        /**
         * Price block of a variant; currencyCode is lateinit and required, value falls back to
         * 0.0, and the reference, original and base prices are each null when their key is absent.
         */
        class Price {

            @SerializedName("currency_code")
            lateinit var currencyCode: String
                private set

            @SerializedName("value")
            var value: Double = 0.toDouble()
                private set

            @SerializedName("reference")
            var referencePrice: ReferencePriceResponse? = null
                private set

            @SerializedName("original")
            var originalPrice: OriginalPriceResponse? = null
                private set

            @SerializedName("base")
            var basePrice: BasePrice? = null
                private set


            override fun toString(): String {
                return "Price(currencyCode=$currencyCode, value=$value, referenceResponse=$referencePrice, originalResponse=$originalPrice, basePrice=$basePrice)"
            }

            /**
             * Compares value with Double.compareTo rather than ==, matching Double.hashCode: 0.0
             * and -0.0 compare unequal and NaN equals NaN, which keeps equals consistent with
             * hashCode.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Price) return false

                if (currencyCode != other.currencyCode) return false
                if (value.compareTo(other.value) != 0) return false
                if (referencePrice != other.referencePrice) return false
                if (originalPrice != other.originalPrice) return false
                if (basePrice != other.basePrice) return false

                return true
            }

            /**
             * 31-multiplier fold over the same five fields that equals checks; each null reference
             * contributes 0.
             */
            override fun hashCode(): Int {
                var result = currencyCode.hashCode()
                result = 31 * result + value.hashCode()
                result = 31 * result + (referencePrice?.hashCode() ?: 0)
                result = 31 * result + (originalPrice?.hashCode() ?: 0)
                result = 31 * result + (basePrice?.hashCode() ?: 0)
                return result
            }
        }

        override fun toString(): String {
            return "Variant(price=$price, dimensions=$dimensions, images=$images)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Variant) return false

            if (price != other.price) return false
            if (dimensions != other.dimensions) return false
            if (images != other.images) return false

            return true
        }

        override fun hashCode(): Int {
            var result = price.hashCode()
            result = 31 * result + (dimensions?.hashCode() ?: 0)
            result = 31 * result + images.hashCode()
            return result
        }
    }

    /**
     * Compares every stored field, including the nested variant; the computed getters are not
     * compared separately because they all derive from variant and name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasketItemResponse) return false

        if (id != other.id) return false
        if (baseSku != other.baseSku) return false
        if (sku != other.sku) return false
        if (quantity != other.quantity) return false
        if (stockLevel != other.stockLevel) return false
        if (mediaUris != other.mediaUris) return false
        if (categoryPath != other.categoryPath) return false
        if (name != other.name) return false
        if (brand != other.brand) return false
        if (variant != other.variant) return false
        if (salesDrivers != other.salesDrivers) return false
        if (takeBackObligation != other.takeBackObligation) return false
        if (weeeTakeBackEnabled != other.weeeTakeBackEnabled) return false
        if (sellable != other.sellable) return false
        if (availableStockAmount != other.availableStockAmount) return false
        if (trackingSource != other.trackingSource) return false

        return true
    }

    /**
     * Folds the same sixteen fields in the order equals checks them; Int fields are added
     * directly, e.g. with result 10 before quantity 2 the step gives 31 * 10 + 2 = 312.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + baseSku.hashCode()
        result = 31 * result + sku.hashCode()
        result = 31 * result + quantity
        result = 31 * result + stockLevel.hashCode()
        result = 31 * result + (mediaUris?.hashCode() ?: 0)
        result = 31 * result + (categoryPath?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + variant.hashCode()
        result = 31 * result + (salesDrivers?.hashCode() ?: 0)
        result = 31 * result + (takeBackObligation?.hashCode() ?: 0)
        result = 31 * result + (weeeTakeBackEnabled?.hashCode() ?: 0)
        result = 31 * result + sellable.hashCode()
        result = 31 * result + availableStockAmount
        result = 31 * result + (trackingSource?.hashCode() ?: 0)
        return result
    }

    /**
     * Log labels differ from property names: stockLevel prints as stock, mediaUris as uriList,
     * takeBackObligation and weeeTakeBackEnabled as isTakeBackObligationAvailable and
     * isTakeBackObligationSelected, and sellable as isAvailable.
     */
    override fun toString(): String {
        return "BasketItemResponse(id=$id, baseSku=$baseSku, sku=$sku, quantity=$quantity, " +
                "stock=$stockLevel, uriList=$mediaUris, categoryPath=$categoryPath, " +
                "nameObject=$name, brandResponse=$brand, variant=$variant, " +
                "salesDrivers=$salesDrivers, isTakeBackObligationAvailable=$takeBackObligation, " +
                "isTakeBackObligationSelected=$weeeTakeBackEnabled, isAvailable=$sellable, " +
                "availableStockAmount=$availableStockAmount, trackingSource=$trackingSource)"
    }
}

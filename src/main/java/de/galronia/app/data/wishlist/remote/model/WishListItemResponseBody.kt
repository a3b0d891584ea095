/*
 * Gson model of one wish list entry as the server returns it. It holds a product with its base
 * number, name, optional brand, a stock level string and a single variant. The variant has an sku,
 * a price, optional dimensions and optional images. The price reuses the shared product models for
 * its reference and original prices.
 */
package de.galronia.app.data.wishlist.remote.model

import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.OriginalPriceResponse
import de.galronia.app.data.product.model.ReferencePriceResponse
import com.google.gson.annotations.SerializedName

data class WishListItemResponseBody(
    @SerializedName("product")
    val product: Product
) {

    data class Product(
        @SerializedName("base_product_no")
        val baseProductNo: String,
        @SerializedName("name")
        val name: Name,
        @SerializedName("brand")
        val brand: Brand?,
        @SerializedName("variant")
        val variant: Variant,
        @SerializedName("stock_level")
        val stockLevel: String
    ) {
        /**
         * Only the long form of the name is read, and Gson skips any other keys under name.
         */
        data class Name(
            @SerializedName("long")
            val value: String,
        )

        data class Brand(
            @SerializedName("brand_name")
            val brandName: String
        ) {
            /**
             * Labels the value name rather than brandName, and Product.toString embeds this text.
             */
            override fun toString(): String {
                return "Brand(name=$brandName)"
            }
        }

        data class Variant(
            @SerializedName("sku")
            val sku: String,
            @SerializedName("price")
            val price: Price,
            @SerializedName("dimensions")
            val dimensions: List<DimensionResponse>?,
            @SerializedName("images")
            val images: List<MediaUri>?
        ) {
            data class Price(
                @SerializedName("currency_code")
                val currencyCode: String,
                @SerializedName("value")
                val value: Double,
                @SerializedName("reference")
                val referencePrice: ReferencePriceResponse?,
                @SerializedName("original")
                val originalPrice: OriginalPriceResponse?
            )
        }

        /**
         * Written by hand so that logs label the fields baseSku and stockStatus, while the nested
         * types keep their generated toString.
         */
        override fun toString(): String {
            return "Product(baseSku=$baseProductNo, name=$name, " +
                    "brand=$brand, variant=$variant, " +
                    "stockStatus=$stockLevel)"
        }
    }

}

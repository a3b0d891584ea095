package de.galronia.app.data.wishlist.remote.model

import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.data.product.model.MediaUri
import de.galronia.app.data.product.model.OriginalPriceResponse
import de.galronia.app.data.product.model.ReferencePriceResponse
import com.google.gson.annotations.SerializedName as b_2

data class WishListItemResponseBody(
    @b_2("product")
    val product: Product
) {

    data class Product(
        @b_2("base_product_no")
        val baseProductNo: String,
        @b_2("name")
        val name: Name,
        @b_2("brand")
        val brand: Brand?,
        @b_2("variant")
        val variant: Variant,
        @b_2("stock_level")
        val stockLevel: String
    ) {
        /**
         * The long name is the only name field mapped here.
         */
        data class Name(
            @b_2("long")
            val value: String,
        )

        data class Brand(
            @b_2("brand_name")
            val brandName: String
        ) {
            /**
             * Prints only the brand name, labelled name.
             */
            override fun toString(): String {
                return "Brand(name=$brandName)"
            }
        }

        /**
         * dimensions and images can be null as well as empty, so callers must handle both.
         */
        data class Variant(
            @b_2("sku")
            val sku: String,
            @b_2("price")
            val price: Price,
            @b_2("dimensions")
            val dimensions: List<DimensionResponse>?,
            @b_2("images")
            val images: List<MediaUri>?
        ) {
            /**
             * Reference and original prices are optional; currency and value are non-null.
             */
            data class Price(
                @b_2("currency_code")
                val currencyCode: String,
                @b_2("value")
                val value: Double,
                @b_2("reference")
                val referencePrice: ReferencePriceResponse?,
                @b_2("original")
                val originalPrice: OriginalPriceResponse?
            )
        }

        /**
         * The labels baseSku and stockStatus differ from the property names they print.
         */
        override fun toString(): String {
            return "Product(baseSku=$baseProductNo, name=$name, " +
                    "brand=$brand, variant=$variant, " +
                    "stockStatus=$stockLevel)"
        }
    }

}

/*
 * Gson maps an order history payload onto a top-level list of orders. Each order carries amounts,
 * a status, and optional line items, addresses and payment type, and each item holds media URIs
 * and variants. Each @SerializedName string fixes the JSON key, so Kotlin properties can be
 * renamed, but changing a key string breaks the mapping. Amounts stay Float and dates stay raw
 * strings, since nothing here parses or converts them.
 */
package de.galronia.app.data.order.history.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a response from the order history endpoint.
 */
data class OrderHistoryResponse(
        @SerializedName("orders")
        val orders: List<Order>
) {

    /**
     * placed_at is kept as an unparsed string, and currency is a separate code beside the Float
     * amounts. Items, both addresses and paymentType are nullable and may be absent. Gson fills
     * fields reflectively and does not enforce Kotlin nullability, so a missing key can still
     * leave a non-null property null.
     */
    data class Order(
            @SerializedName("id")
            val orderId: String,
            @SerializedName("number")
            val orderNumber: String,
            @SerializedName("placed_at")
            val dateOfOrder: String,
            @SerializedName("subtotal")
            val subtotal: Float,
            @SerializedName("shipping_costs")
            val shippingCosts: Float,
            @SerializedName("voucher")
            val voucher: Float,
            @SerializedName("employer_discount")
            val employerDiscount: Float,
            @SerializedName("total")
            val total: Float,
            @SerializedName("currency")
            val currency: String,
            @SerializedName("status")
            val status: String,
            @SerializedName("items")
            val items: List<Item>?,
            @SerializedName("delivery_address")
            val deliveryAddress: Address?,
            @SerializedName("billing_address")
            val billingAddress: Address?,
            @SerializedName("payment_type")
            val paymentType: String?
    ) {
        /**
         * sku is a Long, so a non-numeric sku in the JSON makes deserialization fail. variants is
         * declared non-null while mediaUris is nullable, but both are subject to the same
         * reflective filling.
         */
        data class Item(@SerializedName("sku")
                        val sku: Long,
                        @SerializedName("brand")
                        val brand: String?,
                        @SerializedName("title")
                        val title: String?,
                        @SerializedName("single_price")
                        val singlePrice: Float,
                        @SerializedName("quantity")
                        val quantity: Int,
                        @SerializedName("media_uris")
                        val mediaUris: List<MediaUri>?,
                        @SerializedName("variants")
                        val variants: List<Variant>,
                        @SerializedName("tracking_url")
                        val trackingUrl: String?) {
            data class MediaUri(@SerializedName("uri")
                                val uri: String)
            /**
             * The JSON key type is read into typeString, so renaming the property leaves the key
             * unchanged.
             */
            data class Variant(@SerializedName("type")
                               val typeString: String,
                               @SerializedName("value")
                               val value: String)
        }

        /**
         * Used for both delivery and billing addresses. Street, street number, post number, pack
         * station number, type and address addition are nullable, so readers must handle any of
         * them missing.
         */
        data class Address(@SerializedName("first_name")
                           val firstName: String,
                           @SerializedName("last_name")
                           val lastName: String,
                           @SerializedName("street")
                           val street: String?,
                           @SerializedName("street_number")
                           val streetNumber: String?,
                           @SerializedName("zip_code")
                           val zipCode: String,
                           @SerializedName("city")
                           val city: String,
                           @SerializedName("country_code")
                           val countryCode: String,
                           @SerializedName("post_number")
                           val postNumber: String?,
                           @SerializedName("packstation_number")
                           val packStationNumber: String?,
                           @SerializedName("type")
                           val type: String?,
                           @SerializedName("address_addition")
                           val addressAddition: String?)
    }
}

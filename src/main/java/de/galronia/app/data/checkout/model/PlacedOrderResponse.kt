/*
 * Holds the server's JSON reply for a placed order, which Gson fills using the SerializedName
 * keys. The nested delivery and payment objects are read through flattened getters, and the
 * voucher may be absent. Each getter reads the nested object every time it is accessed.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName
import de.galronia.app.data.common.model.OrderItemResponse

data class PlacedOrderResponse(
    @SerializedName("id") val id: String,
    @SerializedName("customer") val customer: CustomerResponse,
    @SerializedName("items") val items: List<OrderItemResponse>,
    @SerializedName("currency") val currencyCode: String,
    @SerializedName("sales_office") val salesOffice: String,
    @SerializedName("total_price") val totalPrice: Double,
    @SerializedName("delivery") private val delivery: Delivery,
    @SerializedName("delivery_address") val deliveryAddress: AddressResponse,
    @SerializedName("payment") val payment: Payment,
    @SerializedName("total_product_price") val totalProductPrice: Double,
    @SerializedName("total_savings") val totalSavings: Double,
    @SerializedName("voucher") val voucher: Voucher?,
) {
    // The nested delivery object is only exposed through these flattened properties.
    val deliveryMethod: String
        get() = delivery.method

    val deliveryPrice: Double
        get() = delivery.price

    /**
     * Only the method is copied out here; the nullable total can still be read through the public
     * payment property.
     */
    val paymentMethod: String
        get() = payment.method

    data class Delivery(
        @SerializedName("method") val method: String,
        @SerializedName("price") val price: Double,
    )

    data class Payment(
        @SerializedName("method") val method: String,
        @SerializedName("total") val total: Double?,
    )

    /**
     * The outer voucher property is nullable, so a reply with no voucher or a null one leaves it
     * null.
     */
    data class Voucher(
        @SerializedName("code") val code: String,
        @SerializedName("value") val value: Double,
        @SerializedName("type") val type: String,
    )
}

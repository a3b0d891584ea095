/*
 * Holds one placed order as the history screens show it. The amounts are separate Float fields in
 * the one currency that currency names. The items and addresses may be null, so readers must
 * handle each absent part. Both address kinds extend a sealed Address, so shared fields can be
 * read without knowing the kind.
 */
package de.galronia.app.domain.order.history.model

import de.galronia.app.domain.order.common.model.PreviousOrderItem
import java.util.Date

/**
 * An order of the customer's order history. The order history mappers
 * build it, the order screens read it.
 */
data class Order(
    val orderId: String,
    val orderNumber: String,
    val placedAt: Date,
    val subtotal: Float,
    val shippingCosts: Float,
    val voucher: Float,
    val employerDiscount: Float,
    val total: Float,
    val currency: String,
    val status: Status,
    val items: List<PreviousOrderItem>?,
    val deliveryAddress: Address.Delivery?,
    val billingAddress: Address.Billing?,
    val paymentType: PaymentType?,
    val trackingUrl: String?
) {
    /**
     * The fulfilment steps of an order, from created to shipped, with PARTIALLY_SHIPPED between
     * PACKED and SHIPPED.
     */
    enum class Status { CREATED, STARTED, BLOCKED, PACKED, PARTIALLY_SHIPPED, SHIPPED }

    /**
     * UNKNOWN lets an order with any other payment type still be shown.
     */
    enum class PaymentType { INVOICE, DIRECT_DEBIT, INSTALLMENTS_FACTORING, PAYPAL, CASH_ON_DELIVERY, UNKNOWN }

    /**
     * Tells a postal delivery address from a Packstation one; UNKNOWN covers any other.
     */
    enum class AddressType { POSTAL, PACKSTATION, UNKNOWN }

    /**
     * The abstract fields are the ones both kinds share, so a name, city or country can be shown
     * for either without a cast.
     */
    sealed class Address {
        abstract val firstName: String
        abstract val lastName: String
        abstract val city: String
        abstract val countryCode: String
        abstract val addressAddition: String?

        data class Delivery(
            override val firstName: String,
            override val lastName: String,
            val street: String?,
            val streetNumber: String?,
            val zipCode: String,
            override val city: String,
            override val countryCode: String,
            val postNumber: String?,
            val packstationNumber: String?,
            val type: AddressType,
            override val addressAddition: String?
        ) : Address()

        /**
         * Unlike Delivery, the street is held as two required address lines and the postal code is
         * non-null.
         */
        data class Billing(
            override val firstName: String,
            override val lastName: String,
            val addressLine1: String,
            val addressLine2: String,
            val postalCode: String,
            override val city: String,
            override val countryCode: String,
            override val addressAddition: String?
        ) : Address()
    }
}

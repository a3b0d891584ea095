/*
 * An immutable record of a submitted order: its id, customer, purchased items, both addresses,
 * payment type, prices and optional voucher. Unlike OrderSummary, totalDiscount and the payment
 * type are never null here.
 */
package de.galronia.app.domain.checkout.model

import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.CheckoutItem

data class PlacedOrder(
    val id: String,
    val customerInfo: CustomerInfo,
    val purchasedItems: List<CheckoutItem.Order>,
    val invoiceAddress: Address.Postal,
    val deliveryAddress: Address,
    val paymentMethodType: PaymentMethod.Type,
    val currencyCode: String,
    val salesOffice: String,
    val deliveryMethod: String,
    val totalPrice: Double,
    val itemSumPrice: Double,
    val shippingCost: Double,
    val totalDiscount: Double,
    val voucher: Voucher?,
)

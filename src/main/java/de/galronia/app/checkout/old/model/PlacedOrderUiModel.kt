/*
 * Carries a placed order for display: the order and customer identifiers, the purchased items as
 * an immutable list, the invoice and delivery addresses, the payment and delivery method, and
 * totals held as strings next to a currency code.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import kotlinx.collections.immutable.ImmutableList

data class PlacedOrderUiModel(
    val id: String,
    val firstName: String,
    val emailAddress: String,
    val customerNumber: String,
    val purchasedItems: ImmutableList<CheckoutItemUiModel.Order>,
    val invoiceAddress: AddressUiModel,
    val deliveryAddress: AddressUiModel,
    val paymentMethodType: String,
    val currencyCode: String,
    val deliveryMethod: String,
    val totalPrice: String,
    val itemSumPrice: String,
    val shippingCost: String,
    val totalDiscount: String,
    val taxText: String
)

/*
 * Builds the display model for a finished checkout order. Order items and both addresses go
 * through injected mappers, the customer name and email come from a pair, and the payment name and
 * delivery-method text are chosen by the position of the payment method type in its enum. The
 * shipping cost, tax, total and subtotal are each formatted with the order's currency, and any
 * price the formatter rejects aborts the whole mapping.
 */
package de.galronia.app.checkout.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.checkout.model.PlacedOrderUiModel
import de.galronia.app.common.mapper.checkout.OrderItemToOrderItemUiModelMapper
import de.galronia.app.domain.checkout.model.PlacedOrder
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import payment.PaymentMethodTypeToLocalizedPaymentNameMapper
import price.PriceFormatting

class PlacedOrderToPlacedOrderUiModelMapper(
    val context: Context,
    val addressToAddressUiModelMapper: AddressToAddressUiModelMapper,
    val orderItemToOrderItemUiModelMapper: OrderItemToOrderItemUiModelMapper,
    val paymentMethodTypeToLocalizedPaymentNameMapper: PaymentMethodTypeToLocalizedPaymentNameMapper,
    val priceAndCurrencyCodeToFormattedPriceMapper: PriceFormatting.PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<PlacedOrder, PlacedOrderUiModel>(defaultDispatcher) {

    /**
     * Reads every field straight from the order, with no caching and no shared state between
     * calls.
     */
    override suspend fun toMappedEntity(entity: PlacedOrder): PlacedOrderUiModel {
        val orderId = entity.orderId
        // The customer info pair holds the name first and the email second; swapping them here
        // would swap them on screen.
        val customerName = entity.customerInfo.first
        val customerEmail = entity.customerInfo.second
        val token = ""
        // The mapped items are turned into an immutable list before they are stored in the display
        // model.
        val orderItems = orderItemToOrderItemUiModelMapper.mapList(entity.orderItems).toImmutableList()
        val deliveryAddress = addressToAddressUiModelMapper.map(entity.deliveryAddress)
        val billingAddress = addressToAddressUiModelMapper.map(entity.billingAddress)
        // Localized payment method name, chosen by the payment method type's ordinal
        val paymentContext = paymentMethodTypeToLocalizedPaymentNameMapper.context
        // Depends on the declaration order of the payment method types: reordering or inserting a
        // type changes which text is shown, and any position above 4 throws
        // NoWhenBranchMatchedException.
        val paymentMethod = when (entity.paymentMethodType.ordinal) {
            0 -> paymentContext.getString(2132018029)
            1 -> paymentContext.getString(2132017538)
            2 -> paymentContext.getString(2132017730)
            3 -> paymentContext.getString(2132017351)
            4 -> paymentContext.getString(2132017729)
            else -> throw NoWhenBranchMatchedException()
        }
        val currency = entity.currencyCode
        val orderDate = entity.orderDate
        // For example, if the formatter returns null for 4.99 with the order's currency code, this
        // throws IllegalArgumentException and no model is produced.
        val shippingCost = formattedWithOrThrow(entity.shippingCost, currency)
        val tax = formattedWithOrThrow(entity.tax, currency)
        val total = formattedWithOrThrow(entity.total, currency)
        val subtotal = formattedWithOrThrow(entity.subTotal, currency)
        // Reuses the payment type position: position 4 gets the deposit delivery text and every
        // other position gets the standard text.
        val deliveryMethod = when (entity.paymentMethodType.ordinal) {
            4 -> context.getString(R.string.checkout_summary_preferred_delivery_method_deposit)
            else -> context.getString(R.string.checkout_summary_preferred_delivery_method_standard)
        }

        return PlacedOrderUiModel(
            orderId = orderId,
            customerName = customerName,
            customerEmail = customerEmail,
            token = token,
            orderItems = orderItems,
            deliveryAddress = deliveryAddress,
            billingAddress = billingAddress,
            paymentMethod = paymentMethod,
            currencyCode = currency,
            orderDate = orderDate,
            shippingCost = shippingCost,
            tax = tax,
            total = total,
            subTotal = subtotal,
            deliveryMethod = deliveryMethod
        )
    }

    /**
     * Returns the formatter's text, or throws with the price and currency code in the message when
     * the formatter returns null.
     */
    suspend fun formattedWithOrThrow(
        price: Double,
        currencyCode: String
    ): String = priceAndCurrencyCodeToFormattedPriceMapper.map(price, currencyCode)
        ?: throw IllegalArgumentException("Cannot format price $price with currency code $currencyCode")

}

/*
 * Builds a domain Order from one order-history response order, copying identifiers, amounts and
 * currency unchanged. The order date, status, payment type, items and both addresses are converted
 * by the injected mappers. The dispatcher is passed on to BaseMapper.
 */
package de.galronia.app.data.order.history.mapper

import app.data.date.DateParsingMapper
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.history.model.OrderHistoryResponse
import de.galronia.app.domain.order.history.model.Order
import order.BillingAddressMapper
import order.OrderStatusMapper
import order.PaymentTypeMapper

/**
 * Each string-to-enum, date and nested-object conversion is injected, so this class only decides
 * which response field feeds which mapper.
 */
class OrderHistoryResponseToOrderMapper(
    private val remoteDateStringToDateMapper: DateParsingMapper.FallbackDateParser,
    private val orderStatusStringToEnumMapper: OrderStatusMapper,
    private val orderPaymentTypeStringToEnumMapper: PaymentTypeMapper,
    private val orderHistoryItemResponseToOrderItemMapper: OrderHistoryItemResponseToOrderItemMapper,
    private val orderHistoryBillingAddressResponseToOrderBillingAddressMapper: BillingAddressMapper,
    private val orderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper: OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<OrderHistoryResponse.Order, Order>(defaultDispatcher) {

    /**
     * The date and status are always handed to their mappers. A missing or empty item list becomes
     * null, not an empty list. Missing addresses or payment type stay null without calling their
     * mappers. The tracking URL comes only from the first response item, so it is null when there
     * are no items.
     */
    override suspend fun mapItem(from: OrderHistoryResponse.Order): Order = Order(
        orderId = from.orderId,
        orderNumber = from.orderNumber,
        placedAt = remoteDateStringToDateMapper.map(from.dateOfOrder),
        subtotal = from.subtotal,
        shippingCosts = from.shippingCosts,
        voucher = from.voucher,
        employerDiscount = from.employerDiscount,
        total = from.total,
        currency = from.currency,
        status = orderStatusStringToEnumMapper.map(from.status),
        items = from.items?.takeIf { it.isNotEmpty() }?.let { orderHistoryItemResponseToOrderItemMapper.mapIterable(it) },
        deliveryAddress = from.deliveryAddress?.let { orderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper.map(it) },
        billingAddress = from.billingAddress?.let { orderHistoryBillingAddressResponseToOrderBillingAddressMapper.map(it) },
        paymentType = from.paymentType?.let { orderPaymentTypeStringToEnumMapper.map(it) },
        trackingUrl = from.items?.firstOrNull()?.trackingUrl,
    )
}

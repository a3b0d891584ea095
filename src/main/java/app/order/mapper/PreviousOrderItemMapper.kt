/*
 * Converts the line items of a previous order, read from an Order or an Invoice, into
 * OrderedProduct values. Each subclass says how to pull the items out of its source and what text
 * to log on failure. The base mapItem reads the items, converts each one, logs any failure and
 * then rethrows it. CancellationException gets special handling so that a cancelled coroutine
 * stops instead of being logged as a mapping error.
 */
package app.order.mapper

import android.content.Context

import com.ixbefen.domain.mapper.BaseMapper

import app.mapper3.DefaultDispatcher

import de.galronia.app.R
import de.galronia.app.domain.order.common.model.PreviousOrderItem
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.model.OrderedProduct

import logging.Logger

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

import java.util.concurrent.CancellationException

abstract class PreviousOrderItemMapper<T : Any>(
    val context: Context,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<T, List<OrderedProduct>>(defaultDispatcher) {
    abstract fun getOrderItems(item: T): List<PreviousOrderItem>
    abstract fun getOrderId(item: T): String
    abstract fun getErrorContext(item: T): String

    /**
     * Errors from reading the items are wrapped in a Result, logged with the subclass's context
     * text and rethrown by getOrThrow, so callers still receive the original exception.
     */
    override suspend fun mapItem(item: T): List<OrderedProduct> {
        // A cancelled coroutine is rethrown by ensureActive instead of being kept as a mapping failure
        val orderItems: Result<List<PreviousOrderItem>> = try {
            Result.success(getOrderItems(item))
        } catch (error: Throwable) {
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error)
        }
        val orderedProducts: Result<List<OrderedProduct>> = orderItems.fold(
            onSuccess = { items -> Result.success(items.map { toOrderedProduct(item, it) }) },
            onFailure = { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Result.failure(error)
            }
        )
        orderedProducts.onFailure { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.error(error, getErrorContext(item))
        }
        orderedProducts.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
        }
        return orderedProducts.getOrThrow()
    }

    /**
     * totalPrice and referencePrice both take the item's singlePrice, variant is the first
     * variant's value or null, and imageUrl holds zero or one entry.
     */
    private fun toOrderedProduct(parentOrder: T, item: PreviousOrderItem): OrderedProduct {
        val orderId = getOrderId(parentOrder)
        // formattedSku keeps the first six characters of the sku's text, so a sku that prints as
        // 12345678 becomes 123456 before it goes into the prefix string resource.
        return OrderedProduct(
            brand = item.brand,
            productName = item.title,
            quantity = item.quantity,
            totalPrice = item.singlePrice,
            referencePrice = item.singlePrice,
            variant = item.variants.firstOrNull()?.value,
            imageUrl = listOfNotNull(item.imageUri),
            sku = item.sku,
            formattedSku = item.sku.toString().take(6).let { context.getString(R.string.order_detail_cart_item_variant_id_prefix, it) }
        )
    }

    class OrderItemMapper(
        context: Context,
        defaultDispatcher: DefaultDispatcher
    ) : PreviousOrderItemMapper<Order>(context, defaultDispatcher) {
        override fun getOrderId(item: Order): String = item.orderNumber

        /**
         * A null list and an empty list both throw here, and mapItem turns that into a logged
         * failure.
         */
        override fun getOrderItems(item: Order): List<PreviousOrderItem> =
            item.items?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("Order items were null in order ${item.orderId}")

        override fun getErrorContext(item: Order): String =
            "There was an error mapping to ${OrderedProduct::class.simpleName} from order with ID: ${item.orderId}"
    }

    class InvoiceItemMapper(
        context: Context,
        defaultDispatcher: DefaultDispatcher
    ) : PreviousOrderItemMapper<Invoice>(context, defaultDispatcher) {
        override fun getOrderId(item: Invoice): String = item.orderId.toString()

        /**
         * Items come from the invoice's nested order, and as in the order mapper, a null or empty
         * list throws.
         */
        override fun getOrderItems(item: Invoice): List<PreviousOrderItem> =
            item.order.items?.takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("Invoice order items were null in order ${item.order.id}")

        override fun getErrorContext(item: Invoice): String =
            "There was an error mapping to ${OrderedProduct::class.simpleName} from invoice: ${item.invoiceId} with order ID: ${item.order.id}"
    }
}

/*
 * Maps one order of an invoice to an InvoiceOrder. It copies the id, amounts, shipping costs,
 * voucher and employer discount directly and converts each line item through the item mapper, with
 * the order's media base URL attached.
 */
package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.invoice.model.InvoiceOrder
import kotlinx.coroutines.CoroutineDispatcher

class InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper(
    private val invoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper: InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper.InvoiceOrderResponseWithMediaBaseUrl, InvoiceOrder>(
    defaultDispatcher
) {

    /**
     * Pairs an invoice order response with the media base URL for its item images.
     */
    data class InvoiceOrderResponseWithMediaBaseUrl(
        val invoiceOrderResponse: UserInvoicesResponse.Invoice.Order,
        val mediaBaseUrl: String
    )

    override suspend fun mapItem(order: InvoiceOrderResponseWithMediaBaseUrl): InvoiceOrder {
        val invoiceOrder = order.invoiceOrderResponse
        /**
         * A null and an empty item list both produce null items, so InvoiceOrder never gets an
         * empty list from here; otherwise every item is paired with the same mediaBaseUrl.
         */
        val items =
            invoiceOrder.items?.takeUnless { it.isEmpty() }?.let { items ->
                invoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper.mapIterable(items.map { itemResponse ->
                    InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper.InvoiceItemResponseWithMediaBaseUrl(
                        itemResponse,
                        order.mediaBaseUrl
                    )
                })
            }
        /**
         * Arguments are positional, so their order must match the InvoiceOrder constructor.
         */
        return InvoiceOrder(
            invoiceOrder.id,
            invoiceOrder.subtotalAmount,
            invoiceOrder.totalAmount,
            invoiceOrder.shippingCosts,
            invoiceOrder.voucher,
            invoiceOrder.employerDiscount,
            items
        )
    }
}

package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.invoice.model.InvoiceOrder

internal class InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper(
    private val invoiceItemMapper: InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper,
) : BaseMapper<InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper.InvoiceOrderResponseWithMediaBaseUrl, InvoiceOrder>() {

    /**
     * Carries the base URL down to the item mapper, which needs it to build image URLs.
     */
    data class InvoiceOrderResponseWithMediaBaseUrl(
        val responseOrder: UserInvoicesResponse.Invoice.Order,
        val mediaBaseUrl: String,
    )

    override suspend fun mapItem(item: InvoiceOrderResponseWithMediaBaseUrl): InvoiceOrder =
        item.toMappedEntity()

    private suspend fun InvoiceOrderResponseWithMediaBaseUrl.toMappedEntity(): InvoiceOrder =
        responseOrder.run {
            InvoiceOrder(
                orderId = orderId,
                dateTime = orderDate.formatDateTime(),
                invoiceTotal = totalPrice.formatCurrencyPrice(),
                invoiceItems = invoiceItemMapper.mapIterable(
                    items.map { item ->
                        InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper.InvoiceItemResponseWithMediaBaseUrl(
                            item,
                            mediaBaseUrl
                        )
                    }
                ),
            )
        }
}

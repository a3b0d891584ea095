package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.invoice.model.Invoice

/**
 * Top of the mapping chain from invoice to orders to items; mediaBaseUrl is passed down unchanged
 * to each level.
 */
internal class InvoiceResponseAndMediaBaseUrlToInvoiceMapper(
    private val invoiceOrderMapper: InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper,
) : BaseMapper<InvoiceResponseAndMediaBaseUrlToInvoiceMapper.InvoiceResponseWithMediaBaseUrl, Invoice>() {

    data class InvoiceResponseWithMediaBaseUrl(
        val responseInvoice: UserInvoicesResponse.Invoice,
        val mediaBaseUrl: String,
    )

    override suspend fun mapItem(item: InvoiceResponseWithMediaBaseUrl): Invoice =
        item.toMappedEntity()

    private suspend fun InvoiceResponseWithMediaBaseUrl.toMappedEntity(): Invoice =
        responseInvoice.run {
            Invoice(
                id = invoiceId,
                shipmentNumber = shipmentNumber,
                orders = invoiceOrderMapper.mapIterable(
                    orders.map { order ->
                        InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper.InvoiceOrderResponseWithMediaBaseUrl(
                            order,
                            mediaBaseUrl
                        )
                    }
                ),
            )
        }
}

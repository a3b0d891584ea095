/*
 * Maps a whole invoice response into a domain Invoice, passing dates, payment status, payment type
 * and the nested order to injected mappers and handing the media base URL on to the order mapper.
 * Nothing here catches exceptions, so a failure in any delegated mapper leaves mapItem. If such an
 * exception escapes mapIterable, the repository catches it and the whole getAllInvoices result
 * becomes a failure.
 */
package de.galronia.app.data.order.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import app.data.date.DateParsingMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.domain.order.invoice.model.Invoice
import app.mapper3.DefaultDispatcher
import payment.PaymentStatusMapper
import payment.PaymentTypeMapper

internal class InvoiceResponseAndMediaBaseUrlToInvoiceMapper(
    private val remoteDateStringToDateMapper: DateParsingMapper.FallbackDateParser,
    private val invoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper: InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper,
    private val stringToInvoicePaymentTypeMapper: PaymentTypeMapper,
    private val stringToInvoicePaymentStatusMapper: PaymentStatusMapper,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<InvoiceResponseAndMediaBaseUrlToInvoiceMapper.InvoiceResponseWithMediaBaseUrl, Invoice>(defaultDispatcher) {
    /**
     * Carries the media base URL alongside the invoice so it can reach the item images two mapping
     * levels down.
     */
    data class InvoiceResponseWithMediaBaseUrl(
        val invoiceResponse: UserInvoicesResponse.Invoice,
        val mediaBaseUrl: String
    )

    override suspend fun mapItem(input: InvoiceResponseWithMediaBaseUrl): Invoice {
        /**
         * invoiceId comes from invoiceNumber and orderId from externalOrderId; the invoice date is
         * taken from customerOrderDate, and both dates go through the same fallback date parser.
         */
        return input.invoiceResponse.let { response ->
            Invoice(
                invoiceId = response.invoiceNumber,
                orderId = response.externalOrderId,
                dueDateString = remoteDateStringToDateMapper.map(response.dueDate),
                invoiceDateString = remoteDateStringToDateMapper.map(response.customerOrderDate),
                currencyCode = response.currencyCode,
                paymentStatus = stringToInvoicePaymentStatusMapper.map(response.paymentStatus),
                openAmount = response.openAmount,
                order = invoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper.map(
                    InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper.InvoiceOrderResponseWithMediaBaseUrl(
                        response.order,
                        input.mediaBaseUrl
                    )
                ),
                paymentType = stringToInvoicePaymentTypeMapper.map(response.paymentType)
            )
        }
    }

}

package de.galronia.app.domain.order.invoice.model

import java.util.Date

/**
 * One open invoice of the user, as InvoiceResponseAndMediaBaseUrlToInvoiceMapper builds it from the
 * backend's invoice list.
 */
data class Invoice(
    val invoiceId: Long,
    val orderId: Long,
    val dueDateString: Date,
    val invoiceDateString: Date,
    val currencyCode: String,
    val paymentStatus: PaymentStatus,
    val openAmount: Float,
    val order: InvoiceOrder,
    val paymentType: PaymentType,
) {
    /** Backend payment status names; anything else is mapped to UNKNOWN (PaymentStatusMapper). */
    enum class PaymentStatus { OPEN, DEBT_COLLECTION, UNKNOWN }

    /** Backend payment type names; anything else is mapped to UNKNOWN (PaymentTypeMapper). */
    enum class PaymentType { INVOICE, UNKNOWN }
}

package repository

import de.galronia.app.domain.order.invoice.model.Invoice

/**
 * The user's open invoices (InvoiceRepositoryImpl), used by the invoice
 * use cases.
 */
interface InvoiceService {
    /** Looks the id up among the invoices the last getAllInvoices fetched. */
    suspend fun getInvoiceById(id: String): Result<Invoice>

    suspend fun getAllInvoices(accessToken: String, mediaBaseUrl: String): Result<List<Invoice>>
}

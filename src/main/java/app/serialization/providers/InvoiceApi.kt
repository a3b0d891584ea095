package app.serialization.providers

import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import ft.f_2
import ft.i_2

interface InvoiceApi {
    /**
     * Fetches open invoices, with authToken passed under the x-mobile-auth name.
     */
    @f_2("ohs/invoices/open")
    suspend fun getOpenInvoices(@i_2("x-mobile-auth") authToken: String): UserInvoicesResponse
}

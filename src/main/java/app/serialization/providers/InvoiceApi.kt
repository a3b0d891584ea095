/*
 * A Retrofit interface that suspends while fetching open invoices with a GET request, sending the
 * given token in the x-mobile-auth header.
 */
package app.serialization.providers

import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import retrofit2.http.GET
import retrofit2.http.Header
interface InvoiceApi {
    @GET("ohs/invoices/open")
    suspend fun getOpenInvoices(@Header("x-mobile-auth") authToken: String): UserInvoicesResponse
}

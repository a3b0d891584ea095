package de.galronia.app.data.order.invoice

import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.order.invoice.model.Invoice
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import repository.InvoiceService
import stubs.backend.BackendStandIn

/** Open invoices (repository.InvoiceService as the data module binds it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InvoiceRepositoryTest {
    private val standIn = BackendStandIn.shared()
    private val http = OkHttpClient()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun call(path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(standIn.baseUrl + path).post(body.toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("x-mobile-auth", "Bearer $token") }.build()
        // use closes the response after reading; the !! fails the test if the reply has no body.
        return http.newCall(request).execute().use { Json.parseToJsonElement(it.body!!.string()) as JsonObject }
    }

    /**
     * Throws a NullPointerException when the key is missing, which fails the test at that field.
     */
    private fun JsonObject.s(key: String) = this[key]!!.jsonPrimitive.content

    @Test
    fun anOrderPaidByInvoiceIsAnOpenInvoiceFoundAgainById() = runBlocking {
        val token = call("cs/mobile/login", """{"username":"anna@example.org","password":"secret1"}""").s("access_token")
        val basket = call("os/api/mobile/baskets", """{"sku":"502210001","base_product_no":"502210","quantity":1}""", token).s("id")
        val order = call("os/api/mobile/orders", """{"basket_id":"$basket","sales_office":"DE","payment":{"method":"INVOICE"}}""", token)
        val number = order.s("id").removePrefix("order-").toLong()

        val invoices = startAppKoin().get<InvoiceService>()
        val invoice = invoices.getAllInvoices(token, standIn.mediaUrl).getOrThrow().single { it.orderId == number }
        assertEquals(listOf(Invoice.PaymentStatus.OPEN, Invoice.PaymentType.INVOICE, "EUR"),
            listOf(invoice.paymentStatus, invoice.paymentType, invoice.currencyCode))
        // The open amount is a Float, so the order's total is converted before the comparison.
        assertEquals(order.s("total_price").toFloat(), invoice.openAmount)
        assertEquals(1, invoice.order.items?.size)
        assertEquals(invoice, invoices.getInvoiceById(invoice.invoiceId.toString()).getOrThrow())

        // an id the last fetch did not return is an error, mapped to the app's errors
        assertNotNull(runCatching { invoices.getInvoiceById("1") }.exceptionOrNull())
    }
}

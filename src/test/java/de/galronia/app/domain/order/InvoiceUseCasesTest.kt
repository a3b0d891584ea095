/*
 * Tests GetUserOpenInvoicesUseCase and GetUserOpenInvoiceFlowByInvoiceIdUseCase against
 * InMemoryInvoices, with session and TalleVik fakes giving a fixed token and media base URL.
 * InMemoryInvoices only finds ids among the invoices of an earlier getAllInvoices call. For that
 * reason the flow test runs the list use case first; without that, every id lookup fails.
 */
package de.galronia.app.domain.order

import app.operation.OperationResult
import app.tallevik.TalleVik
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.domain.order.invoice.model.InvoiceOrder
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoicesUseCase
import de.galronia.app.domain.testing.RecordingFake
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.InvoiceService
import session.SessionRepository
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class InvoiceUseCasesTest {

    private val session = Session("4711", "access-token", "refresh-token", "cross-device")
    private val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
    private val tallevik = RecordingFake(TalleVik::class.java, answers = mapOf("getBaseUrl" to "https://media.example/"))

    /**
     * orderId is 900 plus the id, so invoice 7 belongs to order 907 as checked in the flow test.
     */
    private fun invoice(id: Long) = Invoice(
        invoiceId = id, orderId = 900L + id, dueDateString = Date(0), invoiceDateString = Date(0),
        currencyCode = "EUR", paymentStatus = Invoice.PaymentStatus.OPEN, openAmount = 19.99f,
        order = InvoiceOrder("o$id", 19.99f, 19.99f, 0f, 0f, 0f, null), paymentType = Invoice.PaymentType.INVOICE,
    )

    /** Keeps what the last fetch returned, like InvoiceRepositoryImpl, and records the fetch arguments. */
    private class InMemoryInvoices(private val all: List<Invoice>) : InvoiceService {
        // Each entry pairs the access token with the media base URL of one getAllInvoices call.
        val fetches = mutableListOf<Pair<String, String>>()
        // Empty until the first getAllInvoices call.
        private var fetched = emptyList<Invoice>()
        override suspend fun getAllInvoices(accessToken: String, mediaBaseUrl: String): Result<List<Invoice>> {
            fetches += accessToken to mediaBaseUrl
            fetched = all
            return Result.success(all)
        }
        // Compares the decimal text of each invoiceId with id; for an unknown id requireNotNull
        // throws IllegalArgumentException, which runCatching turns into a failed Result.
        override suspend fun getInvoiceById(id: String): Result<Invoice> =
            runCatching { requireNotNull(fetched.firstOrNull { it.invoiceId.toString() == id }) { "no invoice $id" } }
    }

    @Test
    fun openInvoicesAreFetchedWithTheSessionTokenAndNoneIsAnError() = runBlocking {
        val two = InMemoryInvoices(listOf(invoice(1), invoice(2)))
        val result = GetUserOpenInvoicesUseCase(two, sessions.instance, tallevik.instance).execute()
        assertEquals(listOf(1L, 2L), (result as OperationResult.Success).data.map { it.invoiceId })
        assertEquals(listOf("access-token" to "https://media.example/"), two.fetches)

        // An empty invoice list is reported as the NoOpenInvoices object itself rather than as an
        // empty success.
        val none = GetUserOpenInvoicesUseCase(InMemoryInvoices(emptyList()), sessions.instance, tallevik.instance).execute()
        assertSame(Error.Invoice.NoOpenInvoices, (none as OperationResult.Error).error)

        // A null session yields NoAccessToken, and fetches still has one entry, so no invoice
        // fetch is made without a token.
        val loggedOut = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null))
        val noToken = GetUserOpenInvoicesUseCase(two, loggedOut.instance, tallevik.instance).execute()
        assertTrue((noToken as OperationResult.Error).error is Error.User.NoAccessToken)
        assertEquals(1, two.fetches.size)
    }

    @Test
    fun invoiceByIdEmitsLoadingThenTheFetchedInvoiceOrAnError() = runBlocking {
        val invoices = InMemoryInvoices(listOf(invoice(7)))
        // Fills the service's fetched list so that id 7 can be found.
        GetUserOpenInvoicesUseCase(invoices, sessions.instance, tallevik.instance).execute()
        val useCase = GetUserOpenInvoiceFlowByInvoiceIdUseCase(invoices, sessions.instance)

        // The flow first emits Loading and ends with the invoice looked up by id.
        val found = useCase.execute("7").toList()
        assertEquals(OperationResult.Loading, found.first())
        assertEquals(907L, ((found.last() as OperationResult.Success).data).orderId)

        // Id 8 was never fetched, so the flow ends in an Error carrying the
        // IllegalArgumentException.
        val missing = useCase.execute("8").toList().last()
        assertTrue((missing as OperationResult.Error).error is IllegalArgumentException)
    }
}

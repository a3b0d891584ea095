/*
 * Fetches the user's open invoices through an InvoiceApi, maps them to domain Invoice objects and
 * keeps the last successful result in memory, so single invoices can be looked up by id without
 * another request. getAllInvoices runs a fixed chain: format the access token, call
 * getOpenInvoices, then map each response together with the media base URL. Each step runs only if
 * the previous one succeeded, and the first failure is carried to the end unchanged.
 * getInvoiceById reads only that in-memory list, so it finds nothing until getAllInvoices has
 * succeeded at least once. Both methods end by passing their Result through getOrThrowErrorPcg
 * with the injected ThrowableToErrorMapper.
 */
package de.galronia.app.data.order.invoice

import app.serialization.providers.InvoiceApi
import auth.AccessTokenFormatter
import de.galronia.app.data.order.invoice.mapper.InvoiceResponseAndMediaBaseUrlToInvoiceMapper
import de.galronia.app.data.order.invoice.model.UserInvoicesResponse
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.order.invoice.model.Invoice
import app.error.mapper2.ThrowableToErrorMapper
import kotlinx.coroutines.ensureActive
import repository.InvoiceService
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * invoiceServiceCreator is invoked anew on every getAllInvoices call, so each fetch uses whatever
 * InvoiceApi it returns at that moment.
 */
internal class InvoiceRepositoryImpl(
    private val invoiceServiceCreator: () -> InvoiceApi,
    private val invoiceResponseAndMediaBaseUrlToInvoiceMapper: InvoiceResponseAndMediaBaseUrlToInvoiceMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter,
) : InvoiceService {

    /**
     * Only a successful getAllInvoices changes this list; a failed fetch leaves the previous
     * contents in place, so lookups can still return invoices from an earlier call.
     */
    private val invoices = mutableListOf<Invoice>()

    // Every step is caught into a Result; a CancellationException is only rethrown
    // (by ensureActive) when the calling coroutine itself has been cancelled.
    override suspend fun getInvoiceById(id: String): Result<Invoice> {
        val foundInvoice: Result<Invoice?> = try {
            // The string form of invoiceId must equal id exactly; no match gives a successful
            // null, which is turned into a failure below.
            Result.success(invoices.firstOrNull { it.invoiceId.toString() == id })
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val invoice: Result<Invoice> = if (foundInvoice.isFailure) {
            val error = foundInvoice.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                // requireNotNull throws IllegalArgumentException when the id was not found, for
                // example while the cache is still empty, and the catch turns it into a failure
                // whose message lists the cached invoices.
                Result.success(
                    requireNotNull(foundInvoice.getOrThrow()) { "Cannot find invoice with id $id in $invoices" }
                )
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        // A failure is thrown as the mapped app error; the Result only carries the value.
        return Result.success(invoice.getOrThrowErrorPcg(throwableToErrorMapper) { "Cannot get invoice with id $id" })
    }

    override suspend fun getAllInvoices(
        accessToken: String,
        mediaBaseUrl: String,
    ): Result<List<Invoice>> {
        val formattedAccessToken: Result<String> = try {
            Result.success(accessTokenFormatter.format(accessToken))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val userInvoicesResponse: Result<UserInvoicesResponse> = if (formattedAccessToken.isFailure) {
            val error = formattedAccessToken.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                // The API receives the formatted token, not the raw accessToken argument.
                Result.success(invoiceServiceCreator().getOpenInvoices(formattedAccessToken.getOrThrow()))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        val newInvoices: Result<List<Invoice>> = if (userInvoicesResponse.isFailure) {
            val error = userInvoicesResponse.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                Result.success(
                    invoiceResponseAndMediaBaseUrlToInvoiceMapper.mapIterable(
                        userInvoicesResponse.getOrThrow().invoices.map {
                            // Every invoice in the response is paired with the same mediaBaseUrl,
                            // which the order and item mappers pass further down to build image
                            // URLs.
                            InvoiceResponseAndMediaBaseUrlToInvoiceMapper.InvoiceResponseWithMediaBaseUrl(
                                it,
                                mediaBaseUrl
                            )
                        }
                    )
                )
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        // Replacing rather than appending keeps the cache equal to the latest response, so
        // invoices the server no longer returns disappear from lookups.
        newInvoices.onSuccess {
            // override invoices
            invoices.clear()
            invoices.addAll(it)
        }

        return Result.success(newInvoices.getOrThrowErrorPcg(throwableToErrorMapper) { "Cannot get invoices" })
    }
}

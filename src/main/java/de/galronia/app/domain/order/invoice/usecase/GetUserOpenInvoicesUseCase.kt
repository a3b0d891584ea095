/*
 * Fetches all open invoices for the signed-in user. It passes an access token and a media base URL
 * from the TalleVik configuration to the invoice service. Every failure, including an empty list,
 * is returned as OperationResult.Error instead of being thrown.
 */
package de.galronia.app.domain.order.invoice.usecase

import app.tallevik.TalleVikProvider
import app.tallevik.TalleVik
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.invoice.model.Invoice
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import repository.InvoiceService
import session.SessionRepository

class GetUserOpenInvoicesUseCase(
  private val invoiceRepository: InvoiceService,
  override val sessionRepository: SessionRepository,
  private val localizedBackendConfigurationRepository: TalleVik,
) : AccessTokenProvider, TalleVikProvider {

  override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

  suspend fun execute(): OperationResult<List<Invoice>> {
    return try {
      val accessToken = getAccessToken()
      val mediaBaseUrl = getTalleVik().getBaseUrl()

      val invoices = invoiceRepository.getAllInvoices(accessToken, mediaBaseUrl).getOrThrow()
      // Throwing on an empty list lets the catch below turn it into an Error carrying
      // NoOpenInvoices, so the caller never gets Success with an empty list.
      if (invoices.isEmpty()) {
        throw Error.Invoice.NoOpenInvoices
      } else {
        OperationResult.Success(invoices)
      }
    } catch (throwable: Throwable) {
      // Propagate cancellation when the calling coroutine itself was cancelled
      if (throwable is CancellationException) {
        // ensureActive rethrows only if this coroutine is itself cancelled. A
        // CancellationException from anywhere else falls through and becomes an Error.
        coroutineContext.ensureActive()
      }
      OperationResult.Error(throwable)
    }
  }

}

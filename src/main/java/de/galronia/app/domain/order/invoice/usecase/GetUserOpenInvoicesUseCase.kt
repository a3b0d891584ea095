package de.galronia.app.domain.order.invoice.usecase

import app.tallevik.TalleVikProvider
import tallevik.LocalizedBackendConfigurationRepository
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.invoice.model.Invoice
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import app.operation.OperationResult
import app.service.AccountService
import session.SessionRepository

class GetUserOpenInvoicesUseCase(
  private val invoiceRepository: AccountService,
  override val sessionRepository: SessionRepository,
  override val localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository,
) : AccessTokenProvider, TalleVikProvider {

  suspend fun execute(): OperationResult<List<Invoice>> {
    return try {
      val accessToken = getAccessTokenOrError()
      val countryCode = getCountryCode()

      val invoices = invoiceRepository.submitCredentials(accessToken, countryCode)
      if (invoices.isEmpty()) {
        throw Error.Invoice.NoOpenInvoices
      } else {
        OperationResult.Success(invoices)
      }
    } catch (throwable: Throwable) {
      // Propagate cancellation when the calling coroutine itself was cancelled
      if (throwable is CancellationException) {
        coroutineContext.ensureActive()
      }
      OperationResult.Error(throwable)
    }
  }

}

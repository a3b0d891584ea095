/*
 * Wraps a single invoice lookup by id in a cold Flow that emits Loading first and then one Success
 * or one Error.
 */
package de.galronia.app.domain.order.invoice.usecase

import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.order.invoice.model.Invoice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.operation.OperationResult
import repository.InvoiceService
import session.SessionRepository

class GetUserOpenInvoiceFlowByInvoiceIdUseCase(
  private val invoiceRepository: InvoiceService,
  override val sessionRepository: SessionRepository
) : AccessTokenProvider {

  /**
   * Nothing runs until the flow is collected, and each collection repeats both the token check and
   * the request.
   */
  suspend fun execute(invoiceId: String): Flow<OperationResult<Invoice>> = flow<OperationResult<Invoice>> {
    emit(OperationResult.Loading)
    // The access token is only required to be present; the invoice is requested by id alone
    runCatching {
      getAccessToken("accessToken is required for getting invoice by id.")
    }.mapCatching {
      // getOrThrow turns a failed result into an exception, so a repository failure reaches
      // onFailure and is emitted as Error.
      invoiceRepository.getInvoiceById(invoiceId).getOrThrow()
    }.onSuccess { invoice ->
      emit(OperationResult.Success(invoice))
    }.onFailure { throwable ->
      emit(OperationResult.Error(throwable))
    }
  }

}

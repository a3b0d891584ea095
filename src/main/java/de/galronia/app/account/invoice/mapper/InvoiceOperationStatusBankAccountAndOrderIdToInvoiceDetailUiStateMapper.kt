/*
 * Turns the result of loading one invoice, together with bank account information and an order id,
 * into the invoice detail screen state. A loading result gives a loading state that carries only
 * the order id. A success passes the invoice and bank account information to the injected invoice
 * mapper and wraps its complete model. An error gives a connection state or an unknown state, both
 * keyed by the order id.
 */
package de.galronia.app.account.invoice.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.order.invoice.model.Invoice
import kotlinx.coroutines.CoroutineDispatcher
import app.operation.OperationResult

class InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper(
    private val invoiceDetailUiModelMapper: InvoiceMapper, defaultDispatcher: CoroutineDispatcher
) : BaseMapper<InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper.InvoiceOperationStatusBankAccountAndOrderId, InvoiceDetailUiState>(
    defaultDispatcher
) {

    override suspend fun mapItem(item: InvoiceOperationStatusBankAccountAndOrderId): InvoiceDetailUiState {
        val operationStatus = item.operationStatus

        val orderId = item.orderId

        // The order id is taken from the item and not from the invoice, so loading and error
        // states can name the order although no invoice data exists yet.
        return when (operationStatus) {
            is OperationResult.Loading -> InvoiceDetailUiState.Loading(InvoiceDetailUiModel.Loading(orderId))
            is OperationResult.Success -> getInvoiceDetailUiStateWith(
                operationStatus, item.hseBankAccountInformation
            )
            is OperationResult.Error -> when (operationStatus.error) {
                is Error.Connection -> InvoiceDetailUiState.Error.Connection(orderId)
                else -> InvoiceDetailUiState.Error.Unknown(orderId)
            }
        }
    }

    private suspend fun getInvoiceDetailUiStateWith(
        operationStatus: OperationResult.Success<Invoice>, hseBankAccountInformation: HseBankAccountInformation
    ): InvoiceDetailUiState {
        val invoice = operationStatus.data

        // The cast throws ClassCastException if the invoice mapper returns any model other than
        // InvoiceDetailUiModel.Complete.
        val invoiceDetailUiModel = invoiceDetailUiModelMapper.map(
            input = InvoiceMapper.InvoiceAndHseBankAccountInformation(invoice, hseBankAccountInformation)
        ) as InvoiceDetailUiModel.Complete

        return InvoiceDetailUiState.Complete(invoiceDetailUiModel)
    }

    /**
     * Bundles the three inputs into the single item type that BaseMapper maps.
     */
    data class InvoiceOperationStatusBankAccountAndOrderId(
        val operationStatus: OperationResult<Invoice>,
        val hseBankAccountInformation: HseBankAccountInformation,
        val orderId: String
    )

}

package de.galronia.app.account.invoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.holder2.LocalizedConfigRepositoryCarrier
import app.operation.OperationResult
import de.galronia.app.account.invoice.mapper.InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper
import de.galronia.app.account.invoice.mapper.InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper.InvoiceOperationStatusBankAccountAndOrderId
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel
import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.tracking.screen.ScreenTracker
import logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

/**
 * ViewModel for the Invoice Detail screen that loads and displays the details of an invoice.
 *
 * The invoice data is loaded based on the provided [invoiceId] and presented to the user
 * through the [uiState] flow. The ViewModel handles loading states and errors.
 *
 * @property invoiceId The unique identifier of the invoice to be loaded
 * @property getUserOpenInvoiceFlowByInvoiceIdUseCase Use case for retrieving a flow of open invoice details
 * @property getHseBankAccountInformationUseCase Use case for retrieving bank account information
 * @property invoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper Mapper that combines operation
 *                                       status, bank account information, and order ID to create the appropriate UI state
 * @property trackScreenUseCase Use case for tracking screen views
 *
 * @see ScreenTracker For screen tracking functionality
 */
class InvoiceDetailViewModel(
    // parameters -------------
    internal val invoiceId: String,
    // use cases
    internal val getUserOpenInvoiceFlowByInvoiceIdUseCase: GetUserOpenInvoiceFlowByInvoiceIdUseCase,
    internal val getHseBankAccountInformationUseCase: LocalizedConfigRepositoryCarrier,
    // mappers
    private val invoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper: InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper,
    override val trackScreenUseCase: TrackScreenUseCase
) : ViewModel(), ScreenTracker {

    /**
     * Screen tracking launched by ScreenTracker shares the ViewModel's lifecycle.
     */
    override val coroutineScope: CoroutineScope
        get() = viewModelScope
    /**
     * This screen is reported to trackScreenUseCase.
     */
    override val screen: Screen
        get() = Screen.InvoiceDetail

    /**
     * The starting state already carries invoiceId, so the screen can show which invoice is
     * loading before any data arrives.
     */
    internal val mutableUiState: MutableStateFlow<InvoiceDetailUiState> =
        MutableStateFlow(InvoiceDetailUiState.Loading(InvoiceDetailUiModel.Loading(invoiceId)))

    /**
     * The current UI state that represents the invoice details to be displayed.
     *
     * This state can be one of several variants of [InvoiceDetailUiState], such as:
     * - [InvoiceDetailUiState.Loading] - when data is being fetched
     * - [InvoiceDetailUiState.Error] - when an error occurred during data loading
     *
     * The state is exposed as a StateFlow, allowing the UI to collect and react
     * to state changes.
     */
    val uiState: StateFlow<InvoiceDetailUiState> = mutableUiState.asStateFlow()

    // The running collection; a retry replaces it (the screen builds a new event handler on each composition).
    internal var collectJob: Job? = null

    /**
     * Initializes the ViewModel by starting the process of fetching invoice details.
     *
     * This init block launches a coroutine in the [viewModelScope] to call
     * [fetchInvoiceDetailFlow], which sets up a reactive flow that automatically
     * updates the [uiState] whenever:
     * 1. The open invoice data is first loaded or changes
     * 2. The bank account information is loaded
     */
    init {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        collectJob = viewModelScope.launch {
            fetchInvoiceDetailFlow()
        }
    }

    /**
     * Combines the bank account information with the open invoice operation status
     * and maps every emission to a new [uiState].
     */
    private suspend fun fetchInvoiceDetailFlow() = runCatching {
        // combine emits nothing until both flows have emitted at least once, then emits the latest
        // pair again whenever either flow emits. Until then the UI stays in Loading.
        combine(
            flow { emit(getHseBankAccountInformationUseCase()) },
            getUserOpenInvoiceFlowByInvoiceIdUseCase.execute(invoiceId),
        ) { hseBankAccountInformation, openInvoiceOperationStatus ->
            hseBankAccountInformation to openInvoiceOperationStatus
        }.collect { (hseBankAccountInformation, openInvoiceOperationStatus) ->
            mutableUiState.update {
                // The previous state is ignored, so each emission replaces the whole state. A
                // mapping failure shows Error.Unknown, and a later successful emission replaces
                // it.
                toUiStateWith(
                    operationStatus = openInvoiceOperationStatus,
                    hseBankAccountInformation = hseBankAccountInformation
                )
            }
        }
    }.getOrElse { e ->
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger.e(e, "Error fetching invoice detail for orderId: $invoiceId")
        // An exception from either source flow or from collect ends the collection. Nothing in
        // this class starts it again, so Error.Unknown stays the state for the rest of this
        // ViewModel's life.
        mutableUiState.update {
            InvoiceDetailUiState.Error.Unknown(invoiceId)
        }
    }

    /**
     * Converts the combination of operation status and bank account information to a UI state.
     *
     * It uses the [invoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper] to
     * transform these inputs into an appropriate [InvoiceDetailUiState] for display.
     *
     * If an exception occurs during mapping, the method logs the error details
     * and returns a [InvoiceDetailUiState.Error.Unknown] state instead of throwing
     * an exception that would crash the application.
     *
     * @param operationStatus The current operation status containing the invoice data or error information
     * @param hseBankAccountInformation The bank account information for payments
     * @return The appropriate UI state for display, or an error state if mapping fails
     */
    suspend fun toUiStateWith(
        operationStatus: OperationResult<Invoice>,
        hseBankAccountInformation: HseBankAccountInformation
    ): InvoiceDetailUiState {
        // A plain try/catch lets the caught exception be checked for cancellation before it is
        // turned into a failure.
        val result: Result<InvoiceDetailUiState> = try {
            Result.success(
                invoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper.map(
                    InvoiceOperationStatusBankAccountAndOrderId(
                        operationStatus = operationStatus,
                        hseBankAccountInformation = hseBankAccountInformation,
                        orderId = invoiceId
                    )
                )
            )
        } catch (e: Throwable) {
            // a cancellation is only rethrown when the calling coroutine itself is no longer active
            if (e is CancellationException) coroutineContext.ensureActive()
            // A CancellationException thrown by the mapper while this coroutine is still active
            // counts as an ordinary mapping failure.
            Result.failure(e)
        }
        // Only failures are logged. The message includes the operation status and the bank account
        // information.
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.e(
                e,
                "Error mapping operation status: $operationStatus and bank account information: $hseBankAccountInformation to ${InvoiceDetailUiState::class.simpleName}"
            )
        }
        // Every failure falls back to Error.Unknown, with invoiceId passed as orderId.
        return result.getOrElse { e ->
            if (e is CancellationException) coroutineContext.ensureActive()
            InvoiceDetailUiState.Error.Unknown(
                orderId = invoiceId
            )
        }
    }
}

/*
 * Loads open invoices through GetUserOpenInvoicesUseCase as soon as it is created, and exposes
 * them as order-summary rows in LiveData along with loading and error state. fetchInvoices runs
 * the use case in viewModelScope and hands its OperationResult to handleResult. On success the
 * invoices become rows, a loading state keeps the flag on, and errors go to publishError. The
 * invoices field remembers the last list shown, so an equal list is not mapped again.
 */
package de.galronia.app.viewmodel.lifecycle

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checkout.OrderSummaryViewModel
import de.galronia.app.R
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoicesUseCase
import de.galronia.app.model.ProductPrice
import de.galronia.app.model.ShopLocalization
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger2
import app.operation.OperationResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import util.formatGermanDate
import java.util.concurrent.CancellationException

public class AccountInvoicesViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    /**
     * Last list turned into rows; null until the first success with non-null data.
     */
    private var invoices: List<Invoice>? = null
    public val invoiceItems: MutableLiveData<List<OrderSummaryViewModel>> = MutableLiveData()
    public val loading: MutableLiveData<Boolean> = MutableLiveData()
    public val error: MutableLiveData<Throwable> = MutableLiveData()

    init {
        fetchInvoices()
    }

    fun fetchInvoices() {
        loading.value = true
        viewModelScope.launch {
            val getUserOpenInvoicesUseCase = inject<GetUserOpenInvoicesUseCase>().value
            // Only a cancellation of the coroutine itself is rethrown; other failures are published as an error.
            val result = try {
                Result.success(getUserOpenInvoicesUseCase.execute())
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    // ensureActive throws only if this coroutine's job is cancelled; a
                    // CancellationException thrown while the job is still active is kept as an
                    // ordinary failure.
                    coroutineContext.ensureActive()
                }
                Result.failure(throwable)
            }
            if (result.isSuccess) {
                // getOrThrow cannot throw after the isSuccess check; the try catches failures in
                // handleResult and the row mapping, such as a missing resource, and publishes
                // them.
                try {
                    handleResult(result.getOrThrow())
                } catch (throwable: Throwable) {
                    if (throwable is CancellationException) {
                        coroutineContext.ensureActive()
                    }
                    publishError(throwable)
                }
            } else {
                if (result.exceptionOrNull() is CancellationException) {
                    coroutineContext.ensureActive()
                }
                publishError(
                    result.exceptionOrNull() ?: IllegalStateException("Current state is failure without exception!")
                )
            }
        }
    }

    /**
     * Runs inside viewModelScope, whose default dispatcher is the main thread, so LiveData values
     * can be set directly instead of posted.
     */
    private fun handleResult(result: OperationResult<List<Invoice>>) {
        when (result) {
            is OperationResult.Success -> {
                val invoices = result.data
                // List equality compares elements, so a new list with the same invoices in the
                // same order counts as unchanged and leaves the rows and the loading flag as they
                // are.
                if (invoices != null && this.invoices != invoices) {
                    this.invoices = invoices
                    loading.value = false
                    setInvoiceItems(invoices)
                }
            }
            is OperationResult.Loading -> {
                loading.value = true
            }
            is OperationResult.Error -> publishError(result.error)
        }
    }

    /**
     * Every non-cancellation failure of a fetch ends here: loading is switched off, the throwable
     * becomes the error value, and it is logged.
     */
    private fun publishError(throwable: Throwable) {
        loading.value = false
        error.value = throwable
        Logger2.e(throwable, "Error fetching invoices")
    }

    private fun setInvoiceItems(data: List<Invoice>) {
        invoiceItems.value = mapInvoices(data)
    }

    /**
     * Produces one row per invoice in input order into a pre-sized list; an empty input yields an
     * empty list.
     */
    private fun mapInvoices(invoices: List<Invoice>): List<OrderSummaryViewModel> {
        val invoiceViewModels = ArrayList<OrderSummaryViewModel>(invoices.size)
        for (invoice in invoices) {
            invoiceViewModels.add(mapInvoice(invoice))
        }
        return invoiceViewModels
    }

    /**
     * Fills a four-slot summary row: slot 1 is payment status, 2 invoice number, 3 invoice date
     * and 4 payment method, each label taken from a string resource, plus a sum row.
     */
    private fun mapInvoice(invoice: Invoice): OrderSummaryViewModel {
        val application = getApplication<Application>()
        val viewModel = OrderSummaryViewModel()
        val orderId = invoice.invoiceId
        viewModel.orderId = orderId.toString()
        // the order date's label (as the order list's), value3
        val orderDateKey = application.getString(R.string.reClaim_order_summary_orderdate)
        viewModel.key3 = orderDateKey
        val statusKey = application.getString(R.string.order_details_status)
        viewModel.key1 = statusKey
        // the invoice number's label (as the invoice details'), value2
        val invoiceNumberKey = application.getString(R.string.label_invoice_detail_invoice_number)
        viewModel.key2 = invoiceNumberKey
        val methodKey = application.getString(R.string.order_details_payment_method)
        viewModel.key4 = methodKey
        val formattedDate = invoice.invoiceDateString.formatGermanDate()
        viewModel.value3 = formattedDate
        val statusValue = invoice.paymentStatus.toString()
        viewModel.value1 = statusValue
        val orderId2 = invoice.invoiceId
        viewModel.value2 = orderId2.toString()
        val paymentMethod = application.getString(R.string.payment_type_open_invoice)
        viewModel.value4 = paymentMethod
        val green = application.getColor(R.color.green)
        viewModel.colorText1 = green
        viewModel.colorText2 = green
        viewModel.colorText3 = green
        val orange = application.getColor(R.color.orange)
        viewModel.colorText4 = orange
        // The sum shows the invoice's open amount, formatted by ProductPrice.toPrice with the
        // invoice currency and the current shop's string form.
        val formattedPrice = ProductPrice.toPrice(
            invoice.openAmount,
            invoice.currencyCode,
            ShopLocalization.getCurrentShop(application as Context).toString()
        )
        viewModel.valueSum = formattedPrice
        val totalLabel = application.getString(R.string.normal)
        viewModel.keySum = totalLabel
        return viewModel
    }
}

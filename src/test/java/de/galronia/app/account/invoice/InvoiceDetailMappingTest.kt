/*
 * Builds the invoice detail mapper chain by hand: a price formatter, the ordered-item mapper,
 * InvoiceMapper and the outer state mapper. It feeds that chain OperationResult values and checks
 * which InvoiceDetailUiState comes out. Every mapper gets Dispatchers.Unconfined and map runs
 * inside runBlocking, so each call returns its state synchronously on the test thread. Every call
 * passes the same German bank account and the id "91003", so both the error states and the
 * complete state carry that id.
 */
package de.galronia.app.account.invoice

import android.content.Context
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.operation.OperationResult
import app.tallevik.TalleVikImpl
import app.theme.AppColors
import de.galronia.app.R
import de.galronia.app.account.invoice.mapper.InvoiceMapper
import de.galronia.app.account.invoice.mapper.InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper
import de.galronia.app.account.invoice.mapper.InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper.InvoiceOperationStatusBankAccountAndOrderId
import de.galronia.app.account.invoice.mapper.PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper
import de.galronia.app.account.invoice.model.InvoiceDetailUiState
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.domain.order.invoice.model.InvoiceOrder
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The invoice detail's states by the invoice's outcome, and which amounts and labels it shows. */
@RunWith(RobolectricTestRunner::class)
class InvoiceDetailMappingTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val d = Dispatchers.Unconfined
    /**
     * Prices are formatted through the configuration for "DE", so amounts use a decimal comma.
     * That is why the discount below is expected to start with "5,00".
     */
    private val prices = PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(LocalizedConfigRepositoryHandle(TalleVikImpl("DE")), d)
    private val mapper = InvoiceOperationStatusBankAccountAndOrderIdToInvoiceDetailUiStateMapper(
        InvoiceMapper(context, PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper(context, prices, d), prices, d), d)
    /**
     * A German account, which leads to the German SWIFT label checked in the loaded-invoice test.
     */
    private val bank = HseBankAccountInformation.Germany("Shop GmbH", "DE02120300000000202051", "BYLADEM1001", "Bank")

    /**
     * The third value is the id passed along with the result. The Unknown error carries it back,
     * as the failure test's equality check shows.
     */
    private fun map(result: OperationResult<Invoice>) = runBlocking { mapper.map(InvoiceOperationStatusBankAccountAndOrderId(result, bank, "91003")) }

    @Test
    fun aConnectionFailureShowsOfflineAndAnyOtherFailureTheGenericError() {
        assertTrue(map(OperationResult.Error(Error.Connection)) is InvoiceDetailUiState.Error.Connection)
        // Only Error.Connection maps to the connection state. Any other throwable, here an
        // IllegalStateException, gives Unknown with the invoice id, compared by equality.
        assertEquals(InvoiceDetailUiState.Error.Unknown("91003"), map(OperationResult.Error(IllegalStateException("gone"))))
    }

    @Test
    fun aLoadedInvoiceShowsOnlyTheDeductionsItHasAndFreeShippingInBlue() {
        // The amounts are positional, and from them the test expects a 5.00 employer discount, no
        // voucher value and free shipping. The item list is empty.
        val order = InvoiceOrder("order-1003", 59.98f, 54.98f, 0f, 0f, 5f, emptyList())
        val invoice = Invoice(91003, 1003, Date(0), Date(0), "EUR", Invoice.PaymentStatus.OPEN, 54.98f, order, Invoice.PaymentType.INVOICE)
        // A Success result must map to Complete. Any other state makes this cast throw, which
        // fails the test.
        val complete = (map(OperationResult.Success(invoice)) as InvoiceDetailUiState.Complete).invoiceDetailUiModel

        assertEquals("91003", complete.invoiceId)
        assertEquals("1003", complete.orderId)
        assertNull(complete.voucherValue)
        // Only the prefix is compared, so the currency part of the formatted text is not checked.
        assertTrue(complete.employerDiscount!!.startsWith("5,00"))
        // Zero shipping costs are shown in infoBlue.
        assertEquals(AppColors.infoBlue, complete.shippingCostColor)
        assertEquals(context.getString(R.string.label_swift_code_label_de), complete.swiftCodeLabel)
        assertEquals(context.getString(R.string.payment_type_open_invoice), complete.paymentType)
    }
}

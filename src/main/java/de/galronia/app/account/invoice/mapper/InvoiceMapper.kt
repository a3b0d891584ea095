/*
 * Builds the complete invoice detail screen model from an invoice paired with the bank account
 * details for paying it. mapItem copies identifiers and bank data, formats both dates and every
 * amount in the invoice's currency through the price formatter, and hands ordered items to the
 * item mapper. The Context supplies localized labels, and the dispatcher is only passed on to
 * BaseMapper. If any price cannot be formatted, the whole mapping fails with an exception rather
 * than returning a partial model.
 */
package de.galronia.app.account.invoice.mapper

import android.content.Context
import kotlinx.collections.immutable.toImmutableList
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.account.invoice.model.InvoiceDetailUiModel.Complete
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.tallevik.model.HseBankAccountInformation
import de.galronia.app.domain.order.invoice.model.Invoice
import app.mapper3.DefaultDispatcher
import app.theme.AppColors
import util.formatGermanDate

class InvoiceMapper(
    val context: Context,
    val previousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper: PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper,
    val priceAndCurrencyCodeToFormattedPriceMapper: PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<InvoiceMapper.InvoiceAndHseBankAccountInformation, Complete>(defaultDispatcher) {

    /**
     * Bundles both inputs into one value because BaseMapper maps a single entity type.
     */
    data class InvoiceAndHseBankAccountInformation(
        val invoice: Invoice,
        val hseBankAccountInformation: HseBankAccountInformation,
    )

    override suspend fun mapItem(entity: InvoiceAndHseBankAccountInformation): Complete {
        with(entity) {
            // These two local names are swapped, but the arguments at the Complete call swap them
            // back, so Complete.invoiceId receives invoice.invoiceId and Complete.orderId receives
            // invoice.orderId.
            val invoiceNumber = invoice.orderId.toString()
            val orderId = invoice.invoiceId.toString()
            val orderDate = invoice.invoiceDateString.formatGermanDate()
            val payUntil = invoice.dueDateString.formatGermanDate()
            val bankOwner = entity.hseBankAccountInformation.accountHolder
            val bankName = entity.hseBankAccountInformation.bankName
            val iban = entity.hseBankAccountInformation.iban
            // Germany and Austria each get their own label resource; any other subtype yields a
            // null label, while bic is still passed unchanged.
            val swiftCodeLabel = when (entity.hseBankAccountInformation) {
                is HseBankAccountInformation.Germany -> R.string.label_swift_code_label_de
                is HseBankAccountInformation.Austria -> R.string.label_swift_code_label_at
                else -> null
            }?.let {
                context.getString(it)
            }
            val bic = entity.hseBankAccountInformation.bic
            // Exhaustive over InvoiceStatus, so a new status must be given a label here before
            // this compiles.
            // The invoice's payment type, as the invoice list names it.
            val status = when (invoice.paymentType) {
                // Only INVOICE gets a localized string; any other payment type is shown as its raw
                // enum constant name.
                de.galronia.app.domain.order.invoice.model.Invoice.PaymentType.INVOICE -> context.getString(R.string.payment_type_open_invoice)
                else -> invoice.paymentType.name
            }
            val orderedItemUiModels = getOrderedItemUiModelsWith(invoice, currencyCode = invoice.currencyCode)
            val subTotalFormatted = invoice.order.subtotalAmount.toDouble().toPriceLabelWith(invoice.currencyCode)
            val totalAmountFormatted = invoice.order.totalAmount.toDouble().toPriceLabelWith(invoice.currencyCode)
            val shippingCostsFormatted = invoice.order.shippingCosts.toDouble().toPriceLabelWith(invoice.currencyCode)
            // Only a strictly positive cost gets darkInk; a cost of 0 is still formatted as a
            // price but shown in infoBlue.
            val shippingCostsFormattedColor = if (invoice.order.shippingCosts > 0) {
                AppColors.darkInk
            } else {
                AppColors.infoBlue
            }
            // Compared exactly against 0f: a zero voucher becomes null so the model carries no
            // voucher line, while any nonzero value, negative included, is formatted.
            val voucherFormatted = if (invoice.order.voucher != 0f) {
                invoice.order.voucher.toDouble().toPriceLabelWith(invoice.currencyCode)
            } else {
                null
            }
            // Same rule as the voucher: exactly zero gives null, anything else is formatted.
            val employerDiscountFormatted = if (invoice.order.employerDiscount != 0f) {
                invoice.order.employerDiscount.toDouble().toPriceLabelWith(invoice.currencyCode)
            } else {
                null
            }
            return Complete(
                invoiceId = orderId,
                orderId = invoiceNumber,
                orderDate = orderDate,
                dueDate = payUntil,
                accountHolder = bankOwner,
                bankName = bankName,
                iban = iban,
                swiftCodeLabel = swiftCodeLabel,
                swiftCode = bic,
                paymentType = status,
                orderedItemUiModels = orderedItemUiModels,
                subTotal = subTotalFormatted,
                shippingCost = shippingCostsFormatted,
                shippingCostColor = shippingCostsFormattedColor,
                employerDiscount = employerDiscountFormatted,
                voucherValue = voucherFormatted,
                total = totalAmountFormatted,
            )
        }
    }

    /**
     * A null or empty item list returns an empty immutable list without calling the item mapper;
     * otherwise each item is paired with the currency code and all are mapped in one mapIterable
     * call.
     */
    suspend fun getOrderedItemUiModelsWith(
        invoice: Invoice,
        currencyCode: String,
    ) = invoice.order.items
        ?.takeIf { it.isNotEmpty() }
        ?.map {
            PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper.PreviousOrderItemAndCurrencyCode(
                previousOrderItem = it,
                currencyCode = currencyCode,
            )
        }
        ?.let {
            previousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper.mapIterable(it)
        }
        ?.let {
            it.toImmutableList()
        }
        ?: emptyList<de.galronia.app.account.invoice.model.OrderedItemUiModel>().toImmutableList()

    /**
     * Declared as a member extension so it can reach the injected formatter; a null result from
     * the formatter is treated as failure.
     */
    suspend fun Double.toPriceLabelWith(currencyCode: String): String = with(this) {
        priceAndCurrencyCodeToFormattedPriceMapper.formatPriceAndCurrencyCode(
            price = this,
            currencyCode = currencyCode,
        ) ?: run {
            // The exception leaves mapItem uncaught here, so one unformattable amount (subtotal,
            // total, shipping, voucher or discount) stops the whole invoice from mapping.
            throw IllegalArgumentException("Could not format price with: $this and currencyCode: $currencyCode")
        }
    }

}

/*
 * Describes what the invoice detail screen shows in its loading, error and complete variants, all
 * keyed by invoiceId; the complete variant carries display-ready strings and a color rather than
 * raw amounts or dates.
 */
package de.galronia.app.account.invoice.model

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

sealed class InvoiceDetailUiModel {
    abstract val invoiceId: String

    data class Loading(
        override val invoiceId: String,
    ) : InvoiceDetailUiModel()

    /**
     * Error carries Android resource ids, not text, for its message and its image.
     */
    data class Error(
        override val invoiceId: String,
        val errorMessageResId: Int,
        val errorDrawableResId: Int,
    ) : InvoiceDetailUiModel()

    /**
     * Nullable fields such as bankName, swiftCode, employerDiscount and voucherValue may be absent
     * for a given invoice.
     */
    data class Complete(
        override val invoiceId: String,
        val orderId: String,
        val orderDate: String,
        val dueDate: String,
        val accountHolder: String?,
        val bankName: String?,
        val iban: String,
        val swiftCodeLabel: String?,
        val swiftCode: String?,
        val paymentType: String,
        val orderedItemUiModels: ImmutableList<OrderedItemUiModel>,
        val subTotal: String,
        val shippingCost: String,
        val shippingCostColor: Color,
        val employerDiscount: String?,
        val voucherValue: String?,
        val total: String,
    ) : InvoiceDetailUiModel()
}

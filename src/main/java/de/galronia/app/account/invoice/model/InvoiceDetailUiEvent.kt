/*
 * User actions on the invoice detail screen: navigate up, retry, or open a product by its sku.
 */
package de.galronia.app.account.invoice.model

sealed class InvoiceDetailUiEvent {
    data object NavigateUpClicked : InvoiceDetailUiEvent()
    data object RetryClicked : InvoiceDetailUiEvent()
    data class ProductClicked(val sku: Long) : InvoiceDetailUiEvent()
}

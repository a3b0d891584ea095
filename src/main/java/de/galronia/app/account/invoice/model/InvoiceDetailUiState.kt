/*
 * Wraps each InvoiceDetailUiModel variant in a screen state, so callers can branch on the state
 * and still read one common model. Loading and Complete forward the model they were given, while
 * the two Error cases build a fixed Error model from the orderId, differing only in message and
 * drawable.
 */
package de.galronia.app.account.invoice.model

import de.galronia.app.R

sealed class InvoiceDetailUiState {
    abstract val model: InvoiceDetailUiModel

    data class Loading(val invoiceDetailUiModel: InvoiceDetailUiModel.Loading) : InvoiceDetailUiState() {
        override val model: InvoiceDetailUiModel get() = invoiceDetailUiModel
    }

    sealed class Error : InvoiceDetailUiState() {
        abstract val error: InvoiceDetailUiModel.Error

        /**
         * The offline header and no-wifi icon are used here, and the orderId becomes the model's
         * invoiceId.
         */
        data class Connection(val orderId: String) : Error() {
            override val error = InvoiceDetailUiModel.Error(
                invoiceId = orderId,
                errorMessageResId = R.string.error_header_device_offline,
                errorDrawableResId = R.drawable.ic_no_wifi,
            )
            override val model: InvoiceDetailUiModel get() = error
        }

        /**
         * Any other failure gets the generic error header and icon.
         */
        data class Unknown(val orderId: String) : Error() {
            override val error = InvoiceDetailUiModel.Error(
                invoiceId = orderId,
                errorMessageResId = R.string.error_header_generic,
                errorDrawableResId = R.drawable.ic_error,
            )
            override val model: InvoiceDetailUiModel get() = error
        }
    }

    data class Complete(val invoiceDetailUiModel: InvoiceDetailUiModel.Complete) : InvoiceDetailUiState() {
        override val model: InvoiceDetailUiModel get() = invoiceDetailUiModel
    }
}

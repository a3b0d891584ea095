/*
 * Models the states of a confirmation screen as a closed hierarchy: initial, loading, success and
 * four error kinds. Success and every Error implement WithResources, so a renderer can take a
 * title string, an icon and an optional customer service number without branching on each case.
 * Initial and Loading carry no resources.
 */
package de.galronia.app.product.renrezo.model

import de.galronia.app.R
import app.resource.StringResource

sealed class RenreZoConfirmationUiState {
    object Initial : RenreZoConfirmationUiState()
    /**
     * Reading titleRes or iconRes throws, so only customerServiceNumber, which is always null, may
     * be read on this state.
     */
    object Success : RenreZoConfirmationUiState(), WithResources {
        override val titleRes: Int
            get() = throw NullPointerException()
        override val iconRes: Int
            get() = throw NullPointerException()
        override val customerServiceNumber: StringResource?
            get() = null
    }
    object Loading : RenreZoConfirmationUiState()

    sealed class Error : RenreZoConfirmationUiState(), WithResources {
        object Unknown : Error() {
            override val titleRes: Int = R.string.generic_error_message
            override val iconRes: Int = R.drawable.ic_cloud_cross_48dp
            override val customerServiceNumber: StringResource? = null
        }

        object Connection : Error() {
            override val titleRes: Int = R.string.connection_error_message
            override val iconRes: Int = R.drawable.ic_connection_48dp
            override val customerServiceNumber: StringResource? = null
        }

        /**
         * Unlike Unknown and Connection, this error requires a customer service number.
         */
        data class IncorrectInformationSent(override val customerServiceNumber: StringResource) : Error() {
            override val titleRes: Int = R.string.error_customer_service
            override val iconRes: Int = R.drawable.ic_cloud_cross_48dp
        }

        data class NotFound(override val customerServiceNumber: StringResource) : Error() {
            override val titleRes: Int = R.string.error_article_not_found
            override val iconRes: Int = R.drawable.ic_cloud_cross_48dp
        }
    }

    interface WithResources {
        val titleRes: Int
        val iconRes: Int
        /**
         * Null when the state has no contact number to show.
         */
        val customerServiceNumber: StringResource?
    }
}

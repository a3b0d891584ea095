/*
 * Models the states of an email form: idle, an initial state holding a price, editing, several
 * error states and completion with a message. Edit and three of the error states implement
 * EmailProvider, so code can read validEmail from any of them without matching each type. Error
 * states pair a title string resource id with an optional icon.
 */
package app.renrezo.confirmation

import app.resource.DrawableResource
import app.resource.StringResource
import de.galronia.app.R
import de.galronia.app.domain.common.model.Email

sealed class EmailFormState {

    object IdleState : EmailFormState()

    data class Initial(val price: String) : EmailFormState()

    sealed interface EmailProvider {

        val validEmail: Email?
    }

    /**
     * emailString holds the raw input while validEmail is a separate field, so the two can differ;
     * the submit flag is stored here, not computed.
     */
    data class Edit(
        val sku: String,
        val emailString: String?,
        val emailErrorLabel: StringResource?,
        val isSubmitButtonEnabled: Boolean,
        override val validEmail: Email?,
    ) : EmailFormState(), EmailProvider

    sealed class ErrorState : EmailFormState() {

        /**
         * A string resource id, not resolved text.
         */
        abstract val title: Int

        /**
         * Nullable because IncorrectFields has no icon; every other error state sets one.
         */
        abstract val icon: DrawableResource?

        object DefaultError : ErrorState() {

            override val title: Int = R.string.stock_reminder_error_title

            override val icon: DrawableResource = DrawableResource(R.drawable.ic_stock_reminder_unavailable)
        }

        /**
         * Shares its title with IncorrectFields but, unlike it, has an icon and no email.
         */
        object GenericError : ErrorState() {

            override val title: Int = R.string.stock_reminder_incorrect_params_error_title

            override val icon: DrawableResource = DrawableResource(R.drawable.ic_stock_reminder_unavailable)
        }

        data class Unknown(
            override val validEmail: Email?
        ) : ErrorState(),
            EmailProvider {

            override val title: Int = R.string.label_all_stock_reminder_service_unavailable

            override val icon: DrawableResource = DrawableResource(R.drawable.ic_stock_reminder_unavailable)
        }

        data class Connection(
            override val validEmail: Email?
        ) : ErrorState(),
            EmailProvider {

            override val title: Int = R.string.add_to_wishlist_failed_error_connection

            override val icon: DrawableResource = DrawableResource(R.drawable.ic_cloud_gray)
        }

        data class IncorrectFields(
            override val validEmail: Email?
        ) : ErrorState(),
            EmailProvider {

            override val title = R.string.stock_reminder_incorrect_params_error_title

            override val icon: DrawableResource? = null
        }
    }

    data class Complete(val message: CharSequence) : EmailFormState()
}

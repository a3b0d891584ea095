/*
 * Models each state of the account registration screen as one sealed hierarchy, so a `when` over
 * it has to handle loading, editing, errors and navigation. Edit holds the raw form text together
 * with per-field validation results and the button state. Error states carry the account and split
 * by whether their text comes as a resource id, as a runtime string, or as navigation arguments
 * for an existing customer. NavigateToWaitingForEmail is also a Navigation, and it passes the
 * email and newsletter choice on.
 */
package de.galronia.app.registration.model

import de.galronia.app.R

import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.model.CustomerIdentifierNavArgs
import app.resource.StringResource
import state.UiState

/**
 * Subclasses add WithValidAccount or Navigation on top of this type to expose an account or to
 * mark a transition.
 */
sealed class RegisterAccountUiState : UiState {

    data object Loading : RegisterAccountUiState()

    /**
     * [prefilledEmail] is the email the field was prefilled with.
     * [email] is the current value entered by the user and can differ from [prefilledEmail].
     */
    data class Edit(
        val prefilledEmail: Email?,
        val email: String?,
        val salutation: Salutation,
        val firstName: String?,
        val lastName: String?,
        val street: String? = null,
        val houseNumber: String? = null,
        val additionalAddress: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val dateOfBirth: String? = null,
        val dateOfBirthLabel: String? = null,
        val emailError: StringResource? = null,
        val firstNameError: StringResource?,
        val lastNameError: StringResource?,
        val isStreetNameValid: Boolean? = null,
        val isHouseNumberValid: Boolean? = null,
        val isHouseNumberStartWithDigit: Boolean? = null,
        val streetNameAndHouseNumberError: StringResource? = null,
        val zipCodeError: StringResource? = null,
        val cityError: StringResource? = null,
        val dateOfBirthError: StringResource? = null,
        val isCreateButtonEnabled: Boolean,
        val isNewsletterOptIn: Boolean,
        override val account: Account?
    ) : RegisterAccountUiState(), WithValidAccount

    /**
     * Every concrete error overrides the nullable account from WithValidAccount with a non-null
     * Account, so error states always have an account to restore the form from.
     */
    sealed class Error : RegisterAccountUiState(), WithValidAccount {

        sealed class WithResourceId : Error() {
            /**
             * An Android string resource id that each subclass fixes, so the UI resolves the text
             * itself and callers only pick the subclass.
             */
            abstract val resourceId: Int

            data class Unknown(
                override val account: Account
            ) : WithResourceId() {
                override val resourceId: Int = R.string.error_splash_unknown
            }

            data class Connection(
                override val account: Account
            ) : WithResourceId() {
                override val resourceId: Int = R.string.error_splash_no_connection
            }
        }

        /**
         * Used for errors whose text is already a plain String rather than a resource id;
         * errorMessage is shown as given.
         */
        sealed class WithMessage : Error() {

            data class InvalidEmail(
                override val account: Account,
                val errorMessage: String
            ) : WithMessage()

            data class InvalidHouseNumber(
                override val account: Account,
                val errorMessage: String
            ) : WithMessage()
        }

        /**
         * Sits outside both groups because it carries navigation arguments for the matching
         * customer instead of an error text.
         */
        data class DuplicatedAccount(
            override val account: Account,
            val customerIdentifierNavArgs: CustomerIdentifierNavArgs
        ) : Error()
    }

    /**
     * Being both a state and a Navigation, this one value ends the form state and carries the data
     * the next screen needs.
     */
    data class NavigateToWaitingForEmail(
        val email: Email,
        val isNewsletterOptIn: Boolean
    ) : RegisterAccountUiState(), Navigation
}

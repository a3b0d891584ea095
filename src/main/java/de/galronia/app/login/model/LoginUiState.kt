/*
 * Defines the states the login screen can render as a closed hierarchy, so consumers can match on
 * them exhaustively. Initial carries the nav args, Loading and Complete bracket a login call, and
 * the Edit variants hold form input with per-field errors. Error splits into fixed string-resource
 * messages and free-text labels. The view model reads Edit's shared fields to build credentials
 * and falls back to Error.WithStringResource.Unknown when reduction fails.
 */
package de.galronia.app.login.model

import de.galronia.app.R
import androidx.annotation.StringRes
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.presentation.login.LoginNavigation
import app.resource.StringResource
import state.UiState

internal sealed class LoginUiState : UiState {

    internal data class Initial(
        val customerIdentifierNavArgs: CustomerIdentifierNavArgs?
    ) : LoginUiState()

    internal data class Complete(val navigationTarget: LoginNavigation) : LoginUiState()

    internal data object Loading : LoginUiState()

    internal sealed class Edit : LoginUiState() {
        /**
         * These abstract fields let code read the form without knowing the variant.
         * accountIdentifier is non-null only in the prefilled variant, and password may be null in
         * both.
         */
        abstract val password: String?
        abstract val accountIdentifier: AccountIdentifier?
        abstract val isLoginButtonEnabled: Boolean

        /**
         * For an identifier that is already known, so it carries only a password error and no
         * identifier error.
         */
        data class WithPrefilledAccountIdentifier(
            override val accountIdentifier: AccountIdentifier,
            override val password: String?,
            val passwordError: StringResource?,
            override val isLoginButtonEnabled: Boolean,
            val accountIdentifierLabel: String,
            val emailAccountIdentifierLabel: String?
        ) : Edit() {
            /**
             * Declared in the body, not the constructor, so it takes no part in equals, hashCode
             * or copy.
             */
            @get:StringRes
            val labelResId = R.string.login_prefilled_identifier_title
        }

        data class WithoutPrefilledAccountIdentifier(
            override val accountIdentifier: AccountIdentifier?,
            override val password: String?,
            val accountIdentifierError: StringResource?,
            val passwordError: StringResource?,
            override val isLoginButtonEnabled: Boolean
        ) : Edit()
    }

    internal sealed class Error : LoginUiState() {
        internal sealed class WithStringResource : Error() {

            /**
             * Each object returns its own const resource id here, so any WithStringResource can be
             * shown without matching its subtype.
             */
            @get:StringRes
            abstract val label: Int

            data object Connection : WithStringResource() {
                @get:StringRes
                const val messageResId = R.string.error_connection

                override val label
                    get() = messageResId
            }

            data object Details : WithStringResource() {
                @get:StringRes
                const val messageResId = R.string.error_invalid_login_details

                override val label
                    get() = messageResId
            }

            data object Unknown : WithStringResource() {
                @get:StringRes
                const val messageResId = R.string.error_something_went_wrong

                override val label
                    get() = messageResId
            }
        }

        /**
         * Carries display text instead of a resource id; its Unknown is a separate type from
         * WithStringResource.Unknown.
         */
        internal sealed class WithLabel : Error() {

            abstract val errorLabel: String

            internal data class Unknown(
                override val errorLabel: String
            ) : WithLabel()
        }
    }
}

/*
 * Lists every state of the change-email screen as a closed hierarchy, so a when over it can check
 * each case. Edit holds per-field errors from the reducer and the credentials once they are valid.
 * Each Error subtype keeps the last email and password and fixes a text and an icon resource that
 * the screen shows as a banner.
 */
package de.galronia.app.personaldata.changeemail

import de.galronia.app.R

import de.galronia.app.domain.common.model.Email
import app.resource.StringResource

public sealed class ChangeEmailUiState {
    public object Idle : ChangeEmailUiState()

    /**
     * validEmail and validPassword are non-null exactly when isButtonEnabled is true, because the
     * reducer takes all three from one credential check.
     */
    public data class Edit(
        val emailError: StringResource?,
        val emailConfirmationError: StringResource?,
        val passwordError: StringResource?,
        val isButtonEnabled: Boolean,
        val validEmail: Email?,
        val validPassword: String?
    ) : ChangeEmailUiState()

    public object Submitting : ChangeEmailUiState()

    public object Completed : ChangeEmailUiState()

    /**
     * The screen wraps textRes in StringResource and iconRes in DrawableResource. It keeps the
     * submit button enabled for every subtype.
     */
    public sealed class Error : ChangeEmailUiState() {
        public abstract val textRes: Int
        public abstract val iconRes: Int

        public data class Connection(
            val validEmail: Email?,
            val validPassword: String?
        ) : Error() {
            override val textRes: Int = R.string.connectionerror_description

            override val iconRes: Int = R.drawable.ic_connection_money_error
        }

        public data class Unknown(
            val validEmail: Email?,
            val validPassword: String?
        ) : Error() {
            override val textRes: Int = R.string.unknownerror_description

            override val iconRes: Int = R.drawable.ic_unknown_error
        }
    }
}

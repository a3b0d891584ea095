/*
 * Models the states of the set-password screen as a sealed hierarchy. Loading and Complete carry
 * no data, while Edit and the Error variants carry the form model through
 * WithSetNewPasswordUiModel, so the input is not lost. Errors split into variants with fixed
 * string and drawable resources and variants that carry a text label.
 */
package de.galronia.app.setpassword.model

import de.galronia.app.R

sealed class SetNewPasswordUiState {
    object Loading : SetNewPasswordUiState()
    object Complete : SetNewPasswordUiState()

    /**
     * The default model has no password, no error and a disabled button, so a plain Edit() starts
     * with the button off.
     */
    data class Edit(override val setNewPasswordUiModel: SetNewPasswordUiModel = SetNewPasswordUiModel(null, null, false))
        : SetNewPasswordUiState(), WithSetNewPasswordUiModel

    sealed class Error : SetNewPasswordUiState(), WithSetNewPasswordUiModel {

        /**
         * Resource ids are set in each class body rather than in its constructor, so data-class
         * equality compares only the form model.
         */
        sealed class WithStringAndDrawableResource : Error() {
            abstract val stringResId: Int
            abstract val drawableResId: Int

            /**
             * The mapper also uses this as its fallback when error conversion fails.
             */
            data class Unknown(override val setNewPasswordUiModel: SetNewPasswordUiModel)
                : WithStringAndDrawableResource() {
                override val stringResId = R.string.error_unknown
                override val drawableResId = R.drawable.ic_cat_tribal
            }

            data class Connection(override val setNewPasswordUiModel: SetNewPasswordUiModel)
                : WithStringAndDrawableResource() {
                override val stringResId = R.string.error_connection
                override val drawableResId = R.drawable.ic_cat_with_internet_cable
            }
        }

        /**
         * These variants carry a ready-made label string instead of resource ids and differ only
         * by type.
         */
        sealed class WithErrorMessage : Error() {

            data class TokenExpired(
                val errorMessageLabel: String,
                override val setNewPasswordUiModel: SetNewPasswordUiModel
            ) : WithErrorMessage()

            data class TokenInvalid(
                val errorMessageLabel: String,
                override val setNewPasswordUiModel: SetNewPasswordUiModel
            ) : WithErrorMessage()

            data class PasswordNotCompliant(
                val errorMessageLabel: String,
                override val setNewPasswordUiModel: SetNewPasswordUiModel
            ) : WithErrorMessage()

            data class PasswordNotAllowed(
                val errorMessageLabel: String,
                override val setNewPasswordUiModel: SetNewPasswordUiModel
            ) : WithErrorMessage()
        }

    }

    /**
     * Lets callers read the form model from Edit or any Error without matching each subtype.
     */
    interface WithSetNewPasswordUiModel {
        val setNewPasswordUiModel: SetNewPasswordUiModel
    }

}

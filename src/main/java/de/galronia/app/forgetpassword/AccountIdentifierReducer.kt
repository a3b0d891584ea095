/*
 * Validates typed account-identifier text: a failed parse yields an Edit state keeping the raw
 * text plus a localized error message, while a successful parse yields ValidAccountIdentifier
 * holding the parsed value.
 */
package de.galronia.app.forgetpassword

import de.galronia.app.R

import android.content.Context
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.account.model.AccountIdentifier
import kotlinx.coroutines.CoroutineDispatcher

class AccountIdentifierReducer(
    val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : Reducer<UiState, String>(defaultDispatcher) {

    override suspend fun doReduce(entity: UiState, input: String): UiState {

        // A null result means the text is invalid; the incoming entity state is never read, so the
        // result depends only on the input text.
        val parsedAccountIdentifier = AccountIdentifier.parse(input)
        val reduced = if (parsedAccountIdentifier == null) {

            // Account identifier is not valid
            UiState.Edit(
                accountIdentifierString = input,
                accountIdentifierError = context.getString(R.string.input_email_or_username_validation_error_message)
            )
        } else {

            // Account identifier is valid
            UiState.AccountIdentifierValidation.ValidAccountIdentifier(parsedAccountIdentifier)
        }

        return reduced
    }
}

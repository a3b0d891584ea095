/*
 * Turns a failure during an email change into an error UI state. The submitted email and password
 * are carried into that state, so the form can be shown again with the values that were entered.
 */
package de.galronia.app.personaldata.changeemail

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.CoroutineDispatcher

class ChangeEmailErrorMapper(
    coroutineDispatcher: CoroutineDispatcher,
) : BaseMapper<ChangeEmailErrorMapper.ThrowableAndEmail, ChangeEmailUiState.Error>(coroutineDispatcher) {
    /**
     * Bundles the failure with the submitted inputs, because the mapper takes a single input
     * value.
     */
    data class ThrowableAndEmail(
        val throwable: Throwable,
        val email: Email,
        val password: String,
    )

    /**
     * For example, an Error.Connection yields Error.Connection(email, password), and any other
     * throwable yields Error.Unknown with the same values.
     */
    override suspend fun mapItem(input: ThrowableAndEmail): ChangeEmailUiState.Error =
        when (val throwable = input.throwable) {
            is Error.Connection -> ChangeEmailUiState.Error.Connection(input.email, input.password)
            else -> ChangeEmailUiState.Error.Unknown(input.email, input.password)
        }
}

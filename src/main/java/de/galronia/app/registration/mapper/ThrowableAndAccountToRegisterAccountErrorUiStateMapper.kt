/*
 * Turns a failed registration into an error UI state that always carries the account being
 * registered. mapItem chooses the state by the throwable's type: connection, invalid house number,
 * invalid email, duplicated account or, for anything else, unknown. For a duplicated account it
 * also tries to build customer-identifier nav args from the account's email through the injected
 * mapper. If that step fails, the error is logged and the result falls back to the unknown state.
 */
package de.galronia.app.registration.mapper

import app.account.mapper.AccountIdentifierMapper
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RegistrationError
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.registration.model.RegisterAccountUiState
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber

class ThrowableAndAccountToRegisterAccountErrorUiStateMapper(
    private val context: Context,
    private val accountIdentifierToCustomerIdentifierNavArgsMapper: AccountIdentifierMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ThrowableAndAccountToRegisterAccountErrorUiStateMapper.ThrowableAndAccount, RegisterAccountUiState.Error>(defaultDispatcher) {

    /**
     * Pairs the failure with the account so that every error state can be built with the account.
     */
    data class ThrowableAndAccount(val throwable: Throwable, val account: Account)

    override suspend fun mapItem(item: ThrowableAndAccount): RegisterAccountUiState.Error {
        val throwable = item.throwable
        val account = item.account

        /**
         * Any throwable not matched below, including ordinary exceptions, maps to Unknown, so this
         * always returns an error state.
         */
        return when (throwable) {
            is Error.Connection ->
                RegisterAccountUiState.Error.WithResourceId.Connection(account)

            is Error.Checkout.InvalidStreetNumberForOrder ->
                RegisterAccountUiState.Error.WithMessage.InvalidHouseNumber(account, throwable.message.orEmpty())

            is RegistrationError.DuplicatedAccount ->
                getErrorFrom(account)

            is RegistrationError.InvalidEmail -> {
                // Uses the throwable's own message when present, otherwise the localized
                // registrationCheckEmail text. The house-number branch above instead falls back to
                // an empty string.
                RegisterAccountUiState.Error.WithMessage.InvalidEmail(
                    account = account,
                    errorMessage = throwable.message ?: context.getString(R.string.registrationCheckEmail)
                )
            }

            else -> RegisterAccountUiState.Error.WithResourceId.Unknown(account)
        }
    }

    /**
     * Catches a failure from building the nav args, or from constructing the state, and returns
     * Unknown, so the duplicate case never throws.
     */
    private suspend fun getErrorFrom(account: Account): RegisterAccountUiState.Error {
        return runCatching { account.toCustomerIdentifierNavArgs() }
            .mapCatching { customerIdentifierNavArgs ->
                RegisterAccountUiState.Error.DuplicatedAccount(account, customerIdentifierNavArgs)
            }.getOrElse { RegisterAccountUiState.Error.WithResourceId.Unknown(account) }
    }

    /**
     * Wraps the account's email as AccountIdentifier.WithEmail before mapping. On failure it logs
     * and then rethrows through getOrThrow, so the caller's runCatching still sees the error.
     */
    private suspend fun Account.toCustomerIdentifierNavArgs() =
        runCatching {
            accountIdentifierToCustomerIdentifierNavArgsMapper.map(
                AccountIdentifier.WithEmail(email)
            )
        }.onFailure {
            // The message includes the account's toString through $this.
            Timber.e(
                it,
                "Could not create ${CustomerIdentifierNavArgs::class.simpleName} from ${Account::class.simpleName}: $this"
            )
        }.getOrThrow()
}

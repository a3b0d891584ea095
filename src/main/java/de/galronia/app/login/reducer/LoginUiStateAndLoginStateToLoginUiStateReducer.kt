/*
 * Combines the previous login UI state with the latest domain login state to build the next UI
 * state. doReduce branches on the domain state: errors are logged and mapped to an error UI state,
 * completion carries its navigation target, and edits build an edit UI state. The kind of edit
 * state depends on the previous UI state, which decides whether the account identifier comes from
 * navigation arguments or is parsed from the typed user name. Field checks produce string-resource
 * errors and decide whether the login button is enabled.
 */
package de.galronia.app.login.reducer

import android.content.Context
import app.account.mapper.CustomerIdentifierMapper
import kotlinx.coroutines.CoroutineDispatcher
import logging.Logger
import app.login.error.LoginErrorMapper
import app.resource.StringResource
import de.galronia.app.R
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.CustomerNumber
import de.galronia.app.domain.common.model.Email
import de.galronia.app.login.model.LoginUiState
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.presentation.login.LoginState2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal class LoginUiStateAndLoginStateToLoginUiStateReducer(
  private val context: Context,
  private val customerIdentifierNavArgsToAccountIdentifierMapper: CustomerIdentifierMapper,
  private val errorLoginStateToErrorLoginUiStateMapper: LoginErrorMapper,
  defaultDispatcher: CoroutineDispatcher,
) : Reducer<LoginUiState, LoginState2>(defaultDispatcher) {

  override suspend fun doReduce(state: LoginUiState, input: LoginState2): LoginUiState =
    when (input) {
      is LoginState2.Error -> toErrorWith(input)
      is LoginState2.Edit -> {
        // The previous UI state picks the edit variant: a prefilled state keeps its identifier and
        // labels and only refreshes the password fields, while any other state parses the typed
        // user name.
        when (state) {
          is LoginUiState.Edit.WithPrefilledAccountIdentifier ->
            state.copy(
              password = input.password,
              passwordError = emptyFieldError(input.password),
              isLoginButtonEnabled = !input.password.isNullOrBlank(),
            )
          is LoginUiState.Edit.WithoutPrefilledAccountIdentifier ->
            toEditUiStateWithoutPrefilledAccountIdentifier(input)
          is LoginUiState.Initial ->
            when (val navArgs = state.customerIdentifierNavArgs) {
              // An initial screen without navigation arguments behaves like manual entry; with
              // arguments the identifier is mapped from them instead of typed.
              null -> toEditUiStateWithoutPrefilledAccountIdentifier(input)
              else -> toEditUiStateWithPrefilledIdentifierWith(input = input, navArgs = navArgs)
            }
          else -> toEditUiStateWithoutPrefilledAccountIdentifier(input)
        }
      }
      is LoginState2.Complete -> LoginUiState.Complete(input.navigationTarget)
      // The domain Initial state must not reach this reducer; passing it fails with
      // IllegalArgumentException.
      LoginState2.Initial -> throw IllegalArgumentException("Initial Login state is not supported")
    }

  private suspend fun toErrorWith(input: LoginState2.Error): LoginUiState.Error {
    Logger.e(input.error, "There was an error during login")
    return try {
      errorLoginStateToErrorLoginUiStateMapper.map(input)
    } catch (throwable: Throwable) {
      // ensureActive throws only if this coroutine is cancelled, so real cancellation propagates
      // instead of becoming an error screen; otherwise the exception is handled like any mapping
      // failure.
      if (throwable is CancellationException) currentCoroutineContext().ensureActive()
      Logger.e(
        throwable,
        "Cannot map $input to ${LoginUiState.Error::class.simpleName}",
      )
      // Any mapping failure falls back to the generic unknown error, so the UI still leaves the
      // edit state.
      LoginUiState.Error.WithStringResource.Unknown
    }
  }

  private suspend fun toEditUiStateWithPrefilledIdentifierWith(
    input: LoginState2.Edit,
    navArgs: CustomerIdentifierNavArgs,
  ): LoginUiState.Edit.WithPrefilledAccountIdentifier {
    val passwordError = emptyFieldError(input.password)
    // Unlike error mapping, a failure here is rethrown by toAccountIdentifier and escapes
    // doReduce.
    val accountIdentifier = toAccountIdentifier(customerIdentifierNavArgs = navArgs)
    return LoginUiState.Edit.WithPrefilledAccountIdentifier(
      accountIdentifier = accountIdentifier,
      password = input.password,
      passwordError = passwordError,
      isLoginButtonEnabled = !input.password.isNullOrBlank(),
      accountIdentifierLabel = context.getString(navArgs.labelResId),
      emailAccountIdentifierLabel =
        when (accountIdentifier) {
          is AccountIdentifier.WithEmail -> context.getEmailAccountIdentifierLabel()
          else -> null
        },
    )
  }

  private fun toEditUiStateWithoutPrefilledAccountIdentifier(
    input: LoginState2.Edit
  ): LoginUiState.Edit.WithoutPrefilledAccountIdentifier {
    val accountIdentifier = parseAccountIdentifier(input)
    return LoginUiState.Edit.WithoutPrefilledAccountIdentifier(
      accountIdentifier = accountIdentifier,
      password = input.password,
      accountIdentifierError =
        when (accountIdentifier) {
          // A missing or unparseable user name shows this error and keeps the login button
          // disabled.
          null -> StringResource(R.string.accountIdentifierErrorMessage)
          else -> null
        },
      passwordError = emptyFieldError(input.password),
      isLoginButtonEnabled = accountIdentifier != null && !input.password.isNullOrBlank(),
    )
  }

  /**
   * Example: null gives null, so an untouched field shows no error; "  " gives the enterHint
   * resource; "abc" gives null.
   */
  private fun emptyFieldError(input: String?): StringResource? =
    input?.takeIf { it.isBlank() }?.let { StringResource(R.string.enterHint) }

  // The user name is taken as an email first, then as a customer number.
  private fun parseAccountIdentifier(input: LoginState2.Edit): AccountIdentifier? {
    // A null user name yields no identifier, which the caller reports as an identifier error.
    val rawUserName = input.userName ?: return null
    return runCatching { Email.validate(rawUserName) }
      .mapCatching { AccountIdentifier.WithEmail(Email(rawUserName)) }
      .recoverCatching { AccountIdentifier.WithCustomerNumber(CustomerNumber(rawUserName)) }
      .getOrNull()
  }

  private fun Context.getEmailAccountIdentifierLabel(): String = getString(R.string.emailLabel)

  private suspend fun toAccountIdentifier(
    customerIdentifierNavArgs: CustomerIdentifierNavArgs
  ): AccountIdentifier =
    try {
      customerIdentifierNavArgsToAccountIdentifierMapper.map(customerIdentifierNavArgs)
    } catch (throwable: Throwable) {
      // Same cancellation check as in toErrorWith: only a cancelled coroutine rethrows from here
      // before logging.
      if (throwable is CancellationException) currentCoroutineContext().ensureActive()
      Logger.w(
        "Could not map $customerIdentifierNavArgs to ${AccountIdentifier::class.simpleName}"
      )
      // The original exception is rethrown after logging, so callers see the mapper's own failure.
      throw throwable
    }
}

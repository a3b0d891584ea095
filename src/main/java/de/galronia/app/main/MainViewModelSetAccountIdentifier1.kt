/*
 * Maps an account identifier to customer identifier navigation arguments, then emits a login
 * account destination with the given origin on the deep link flow, all inside a view model
 * coroutine. If the mapping fails, the error is logged and the login is still emitted with null
 * arguments.
 */
package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import de.galronia.app.account.model.AccountNavigationDestination
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.login.LoginOrigin
import de.galronia.app.model.CustomerIdentifierNavArgs
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

fun MainViewModel.setAccountIdentifier1(
    accountIdentifier: AccountIdentifier,
            loginOrigin: LoginOrigin
) {

    viewModelScope.launch{
        val result: Result<CustomerIdentifierNavArgs> = try {
            Result.success(
                accountIdentifierToCustomerIdentifierNavArgsMapper.map(
                    accountIdentifier
                )
            )
        } catch (error: Throwable) {
            // If this coroutine was cancelled, ensureActive rethrows. Any other throwable becomes
            // a failure result, including a CancellationException that did not come from this
            // coroutine's cancellation.
            if (error is CancellationException) coroutineContext.ensureActive()
            Result.failure(error)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            Timber.e(
                error,
                "Could not convert $accountIdentifier to ${CustomerIdentifierNavArgs::class.simpleName}"
            )
        }
        // The cancellation check runs again just before emitting, so a cancelled coroutine stops
        // here and emits nothing.
        if (error is CancellationException) coroutineContext.ensureActive()
        // the login is opened without a customer identifier if the conversion failed
        val customerIdentifier: CustomerIdentifierNavArgs? = result.getOrNull()
        deepLinkFlow.emit(
            AccountNavigationDestination.Login(
                loginOrigin = loginOrigin,
                customerIdentifierNavArgs = customerIdentifier
            )
        )
    }

}

/*
 * Holds the view model's two suspend steps: turning typed input into an account identifier state,
 * and, on submit, checking that identifier's account status through the repository. Each step
 * wraps thrown errors in Result, so a failure ends in a logged error UI state instead of
 * propagating. Cancellation exceptions reach the caller only through ensureActive on the captured
 * context. nextClicked does nothing unless uiState already holds a WithAccountIdentifier state.
 */
package de.galronia.app.account

import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.AccountStatus
import de.galronia.app.domain.account.model.CustomerNumber
import de.galronia.app.domain.common.model.Email
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import results.failureWithMessage

// Accepts the input as e-mail first and falls back to a customer number.
// A caught CancellationException is rethrown if the coroutine itself was cancelled.
internal suspend fun CheckAccountStatusViewModel.validateAccountIdentifier(input: String) {
    // Read once, so the valid state and the invalid state carry the same flag.
    val fromAccount = this.isFromAccount
    // Captured so that each ensureActive checks the calling coroutine's job.
    val context = coroutineContext
    // Email.validate throws when the input is not an e-mail (Email's constructor checks nothing).
    var withAccountIdentifier: Result<AccountIdentifier> = try {
        Email.validate(input)
        Result.success(AccountIdentifier.WithEmail(Email(input)))
    } catch (throwable: Throwable) {
        // ensureActive throws only if the job is cancelled; otherwise the exception becomes an
        // ordinary failure and the customer-number attempt follows.
        if (throwable is CancellationException) context.ensureActive()
        Result.failure(throwable)
    }
    // The customer-number attempt runs only when the e-mail attempt failed; otherwise the e-mail
    // identifier is kept.
    if (withAccountIdentifier.exceptionOrNull() != null) {
        if (withAccountIdentifier.exceptionOrNull() is CancellationException) context.ensureActive()
        withAccountIdentifier = try {
            CustomerNumber(input)
            Result.success(AccountIdentifier.WithCustomerNumber(CustomerNumber(input)))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
    }

    val validState: Result<CheckAccountStatusUiState> = if (withAccountIdentifier.isSuccess) {
        Result.success(CheckAccountStatusUiState.AccountIdentifierValid(withAccountIdentifier.getOrThrow(), fromAccount))
    } else {
        if (withAccountIdentifier.exceptionOrNull() is CancellationException) context.ensureActive()
        val throwable = withAccountIdentifier.exceptionOrNull()
        if (throwable != null) {
            Result.failure(throwable)
        } else {
            failureWithMessage("Current state is failure without exception!")
        }
    }

    val failure = validState.exceptionOrNull()
    if (failure != null) {
        if (validState.exceptionOrNull() is CancellationException) context.ensureActive()
        // Only the customer-number attempt's exception is logged, because its result replaced the
        // e-mail failure.
        Logger.e(failure, "Could not create account identifier from $input")
    }
    val invalid = CheckAccountStatusUiState.Error.AccountIdentifierInvalid(fromAccount)
    val invalidCause = validState.exceptionOrNull()
    // Any failure ends in AccountIdentifierInvalid, whatever the exception was.
    uiState.value = if (invalidCause != null) {
        if (invalidCause is CancellationException) context.ensureActive()
        invalid
    } else {
        validState.getOrThrow()
    }
}

internal suspend fun CheckAccountStatusViewModel.nextClicked() {
    val context = coroutineContext
    // The identifier comes from the current state, so a state without one leaves everything
    // unchanged.
    val accountIdentifier = (uiState.value as? CheckAccountStatusUiState.WithAccountIdentifier)?.accountIdentifier ?: return
    // Set before the repository call, so the spinner shows for the whole request.
    uiState.value = CheckAccountStatusUiState.Loading

    val statusResult: Result<AccountStatus> = try {
        // Any exception from the repository, including a non-cancellation CancellationException,
        // becomes a failed Result here.
        Result.success(checkAccountStatusUseCase.accountRepository.checkAccountStatus(accountIdentifier.asString()))
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) context.ensureActive()
        Result.failure(throwable)
    }

    val accountStatus: Result<AccountStatus> = if (statusResult.isSuccess) {
        try {
            Result.success(statusResult.getOrThrow())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
    } else {
        if (statusResult.exceptionOrNull() is CancellationException) context.ensureActive()
        val throwable = statusResult.exceptionOrNull()
        if (throwable != null) {
            Result.failure(throwable)
        } else {
            failureWithMessage("Current state is failure without exception!")
        }
    }

    val stateResult: Result<CheckAccountStatusUiState> = if (accountStatus.isFailure) {
        if (accountStatus.exceptionOrNull() is CancellationException) context.ensureActive()
        val throwable = accountStatus.exceptionOrNull()
        if (throwable != null) {
            Result.failure(throwable)
        } else {
            failureWithMessage("Current state is failure without exception!")
        }
    } else {
        try {
            // Exceptions thrown while mapping the status to a UI state are turned into failures as
            // well.
            Result.success(accountStatus.getOrThrow().toUiStateWith(accountIdentifier))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) context.ensureActive()
            Result.failure(throwable)
        }
    }

    if (stateResult.isSuccess) {
        // On success the mapped state replaces Loading.
        uiState.value = stateResult.getOrThrow()
    }
    val failure = stateResult.exceptionOrNull()
    if (failure != null) {
        if (stateResult.exceptionOrNull() is CancellationException) context.ensureActive()
        Logger.e(failure, "There was an error when trying to validate the account identifier: $accountIdentifier")
        // On failure the throwable is mapped to a UI state together with the identifier, so
        // Loading never remains the final state.
        uiState.value = failure.toUiStateWith(accountIdentifier)
    }
}

/*
 * Holds the state of the account status check and turns account statuses and errors into
 * CheckAccountStatusUiState values through two mappers. uiState starts at Initial. Every input
 * change or Next click launches a coroutine in viewModelScope. Both toUiStateWith extensions
 * follow one pattern: the mapper runs inside try, and a failure is logged and replaced by
 * Error.Unknown carrying the identifier and isFromAccount. A CancellationException escapes only
 * when the calling coroutine itself is no longer active.
 */
package de.galronia.app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import de.galronia.app.account.mapper.CheckAccountStatusMapper
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.AccountStatus
import app.account.mapper.CheckAccountStatusErrorMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import usecase.CheckAccountStatusUseCase

/**
 * isFromAccount goes to both mappers and into every Error.Unknown fallback.
 */
class CheckAccountStatusViewModel(
    internal val isFromAccount: Boolean,
    private val accountStatusMapper: CheckAccountStatusMapper,
    private val errorMapper: CheckAccountStatusErrorMapper,
    internal val checkAccountStatusUseCase: CheckAccountStatusUseCase
) : ViewModel() {

    /**
     * Observers see Initial from construction and null after onCleared.
     */
    val uiState: MutableLiveData<CheckAccountStatusUiState?> = MutableLiveData()

    init {
        uiState.value = CheckAccountStatusUiState.Initial
    }

    /** Validates the typed e-mail or customer number (the input field's watcher). */
    fun onAccountIdentifierChange(value: String) {
        // Each keystroke launches its own coroutine; earlier ones are not cancelled here and keep
        // running.
        viewModelScope.launch { validateAccountIdentifier(value) }
    }

    /** Checks the account of the valid identifier (the sheet's button). */
    fun onNextClicked() {
        viewModelScope.launch { nextClicked() }
    }

    internal suspend fun AccountStatus.toUiStateWith(
        accountIdentifier: AccountIdentifier
    ): CheckAccountStatusUiState {
        val result = try {
            Result.success(
                accountStatusMapper.map(
                    CheckAccountStatusMapper.IsFromAccountAndAccountIdentifierAndAccountStatus(
                        isFromAccount = isFromAccount,
                        accountIdentifier = accountIdentifier,
                        accountStatus = this
                    )
                )
            )
        } catch (ex: Throwable) {
            // rethrows if the surrounding coroutine itself was cancelled
            if (ex is CancellationException) coroutineContext.ensureActive()
            Result.failure(ex)
        }
        // The failure is logged here, and getOrElse below supplies the fallback. For example, a
        // mapper that throws IllegalStateException gives one log entry and Error.Unknown with the
        // same identifier.
        result.exceptionOrNull()?.let { ex ->
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.error(ex, "Could not map $this to CheckAccountStatusUiState.")
        }
        return result.getOrElse { ex ->
            if (ex is CancellationException) coroutineContext.ensureActive()
            CheckAccountStatusUiState.Error.Unknown(accountIdentifier = accountIdentifier, isFromAccount = isFromAccount)
        }
    }

    /**
     * Same steps as the AccountStatus version, except that the receiver is the caught error.
     * Because its fallback is also Error.Unknown, the return type can stay Error.
     */
    internal suspend fun Throwable.toUiStateWith(
        accountIdentifier: AccountIdentifier
    ): CheckAccountStatusUiState.Error {
        val result = try {
            Result.success(
                errorMapper.map(
                    CheckAccountStatusErrorMapper.IsFromAccountAndAccountIdentifierAndThrowable(
                        isFromAccount = isFromAccount,
                        accountIdentifier = accountIdentifier,
                        throwable = this
                    )
                )
            )
        } catch (ex: Throwable) {
            // rethrows if the surrounding coroutine itself was cancelled
            if (ex is CancellationException) coroutineContext.ensureActive()
            Result.failure(ex)
        }
        result.exceptionOrNull()?.let { ex ->
            if (ex is CancellationException) coroutineContext.ensureActive()
            Logger2.errorLogger.error(ex, "Could not map $this to CheckAccountStatusUiState.")
        }
        return result.getOrElse { ex ->
            if (ex is CancellationException) coroutineContext.ensureActive()
            CheckAccountStatusUiState.Error.Unknown(accountIdentifier = accountIdentifier, isFromAccount = isFromAccount)
        }
    }

    override fun onCleared() {
        // Observers still attached receive null once the view model is cleared.
        uiState.value = null
    }

}

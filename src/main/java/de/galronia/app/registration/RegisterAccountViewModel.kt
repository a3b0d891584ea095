/*
 * Drives the account-registration form. Input arrives through prefillFields, onClicked and
 * onSalutationChange, and each copies the current Edit state into setValueToFlow, which works out
 * button enablement and the mapped Account before publishing to uiState. onRegisterButtonClicked
 * then takes that Account, switches to Loading and runs the registration use case, ending in
 * either a waiting-for-email state or an Error state. Form changes apply only while the state is
 * Edit. Mapper, tracking and registration failures are caught and logged, while a
 * CancellationException from this coroutine's own cancellation is rethrown through ensureActive.
 */
package de.galronia.app.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.account.register.RegisterAccountUseCase
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.tracking.account.usecase.TrackCreateAccountUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.registration.mapper.ThrowableAndAccountToRegisterAccountErrorUiStateMapper
import de.galronia.app.registration.model.RegisterAccountUiState
import de.galronia.app.registration.model.WithValidAccount
import logging.ErrorLogger
import app.registration.mapper.RegisterAccountMapper
import app.registration.mapper.SalutationMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import app.resource.StringResource
import de.galronia.app.R
import de.galronia.app.domain.common.model.Email

class RegisterAccountViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
    private val trackCreateAccountUseCase: TrackCreateAccountUseCase,
    private val registerAccountEditUiStateToAccountMapper: RegisterAccountMapper,
    private val genderIntResIdToSalutationMapper: SalutationMapper,
    private val throwableAndAccountToRegisterAccountErrorUiStateMapper: ThrowableAndAccountToRegisterAccountErrorUiStateMapper,
    private val registerAccountUseCase: RegisterAccountUseCase
) : ViewModel() {

    /**
     * Starts as an empty form with salutation MS and the create button disabled; every later form
     * state is a copy of the current Edit.
     */
    private val uiState = MutableStateFlow<RegisterAccountUiState>(
        RegisterAccountUiState.Edit(prefilledEmail = null, email = null, salutation = Salutation.MS, firstName = null, lastName = null, firstNameError = null, lastNameError = null, isCreateButtonEnabled = false, isNewsletterOptIn = false, account = null)
    )
    /**
     * Read-only view of uiState for the UI to collect.
     */
    val uiStateFlow: StateFlow<RegisterAccountUiState> = uiState.asStateFlow()

    /** The form's navigation clicks (back, terms), for the fragment to carry out. */
    val navigation = Channel<Any>(Channel.BUFFERED)

    /**
     * Fills the e-mail with the identifier the account check found new. Used by
     * RegisterAccountFragment.
     */
    fun prefillFields(identifier: String) {
        // Outside Edit (Loading, Error or navigation states) the prefill is ignored.
        val edit = currentEdit ?: return
        // Only the first identifier is applied; once prefilledEmail is set, later calls leave the
        // typed e-mail untouched.
        if (edit.prefilledEmail == null) setValueToFlow(edit.copy(prefilledEmail = Email(identifier), email = identifier))
    }

    /**
     * The form's Compose inputs (the e-mail) and its navigation clicks
     * (RegisterAccountFragment, ComposeRoot): a changed e-mail is taken into the form, leaving the
     * field checks it; every other action is navigation.
     */
    fun onClicked(action: Any) {
        // InputFocusChange is consumed here without effect, so it never reaches the navigation
        // channel.
        when (action) {
            is RegisterAccountUiAction.FieldChanged -> setValueToFlow(currentEdit?.copy(email = action.text))
            is RegisterAccountUiAction.EmailFocusChanged -> if (!action.hasFocus) currentEdit?.let { edit ->
                val isValid = runCatching { Email.validate(edit.email.orEmpty()) }.isSuccess
                // Email.validate reports an invalid address by throwing, so runCatching success is
                // the check; it runs only when focus leaves the field, and a null e-mail is
                // validated as an empty string.
                setValueToFlow(edit.copy(emailError = if (isValid) null else StringResource(R.string.check_account_status_error_account_identifier_invalid)))
            }
            is RegisterAccountUiAction.InputFocusChange -> Unit
            else -> navigation.trySend(action)
        }
    }

    /**
     * Null whenever the state has moved on from Edit, which turns every form update built from it
     * into a no-op.
     */
    internal val currentEdit: RegisterAccountUiState.Edit?
        get() = uiState.value as? RegisterAccountUiState.Edit

    /**
     * Publishes [edit] with its validity and the [Account] mapped from it.
     */
    internal fun setValueToFlow(edit: RegisterAccountUiState.Edit?) {
        if (edit == null) return
        // Publishing happens in a launched coroutine, so reading currentEdit right after calling
        // this still returns the previous state.
        viewModelScope.launch {
            // Only the name fields decide enablement: firstName "Ann" with lastName " " gives
            // false, because the blank last name fails isNullOrBlank; the e-mail and its error are
            // not checked here.
            val isValid = edit.firstNameError == null
                    && !edit.firstName.isNullOrBlank()
                    && edit.lastNameError == null
                    && !edit.lastName.isNullOrBlank()
            // A mapping failure leaves account null, and onRegisterButtonClicked then has nothing
            // to register.
            val account = toAccountOrNull(edit)
            uiState.value = edit.copy(isCreateButtonEnabled = isValid, account = account)
        }
    }

    fun onRegisterButtonClicked() = viewModelScope.launch {
        // Requires the current state to implement WithValidAccount with a non-null account;
        // otherwise the click only logs and the state stays as it is.
        val validAccount = (uiState.value as? WithValidAccount)?.account ?: run {
            ErrorLogger.log("Account can not be null!")
            return@launch
        }

        // Loading makes currentEdit null, so inputs made during the request are dropped.
        uiState.value = RegisterAccountUiState.Loading
        val result = try {
            registerAccountUseCase.execute(validAccount)
            Result.success(Unit)
        } catch (exception: Throwable) {
            // ensureActive throws only if this coroutine itself was cancelled, so real
            // cancellation propagates while a CancellationException thrown by the use case is
            // treated as an ordinary failure.
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(exception)
        }

        result.onFailure { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.error(exception, "Could not register account with ${Account::class.simpleName}")
            // The error state is built with the account that was submitted.
            uiState.value = toErrorStateWith(exception, validAccount)
        }

        result.onSuccess {
            // The success state carries the account's e-mail and newsletter flag to the
            // waiting-for-email screen.
            uiState.value = getSuccessStateWith(validAccount)
        }
    }

    fun onSalutationChange(genderInt: Int) {
        viewModelScope.launch {
            val result = try {
                // If the mapper throws, the salutation stays unchanged and the failure is only
                // logged.
                Result.success(genderIntResIdToSalutationMapper.map(genderInt))
            } catch (exception: Throwable) {
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception)
            }

            result.onSuccess { newSalutation ->
                setValueToFlow(currentEdit?.copy(salutation = newSalutation))
            }

            result.onFailure { exception ->
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.error(
                    exception,
                    "Couldn't get the right salutation from the checked gender"
                )
            }
        }
    }

    fun trackScreen() {
        viewModelScope.launch {
            val result = try {
                // Tracking failures are only logged and never change the UI state.
                trackScreenUseCase.execute(Screen.Registration)
                Result.success(Unit)
            } catch (exception: Throwable) {
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                Result.failure(exception)
            }

            result.onFailure { exception ->
                if (exception is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.error(exception, "Could not track screen: ${Screen.Registration}.")
            }
        }
    }

    /**
     * The create-account event is tracked after the success state is built but before the caller
     * publishes it; a tracking failure is swallowed, so navigation still happens.
     */
    private suspend fun getSuccessStateWith(account: Account) =
        RegisterAccountUiState.NavigateToWaitingForEmail(account.email, account.isNewsletterOptIn)
            .also { trackCreateAccountEvent() }

    /**
     * Maps [throwable] to a [RegisterAccountUiState.Error].
     * - Falls back to [RegisterAccountUiState.Error.WithResourceId.Unknown] if the mapping fails.
     */
    private suspend fun toErrorStateWith(
        throwable: Throwable,
        account: Account
    ): RegisterAccountUiState.Error {
        // Any failure of the mapper itself is caught so that an error state is always returned.
        val result = try {
            Result.success(
                throwableAndAccountToRegisterAccountErrorUiStateMapper.map(
                    ThrowableAndAccountToRegisterAccountErrorUiStateMapper.ThrowableAndAccount(
                        throwable,
                        account
                    )
                )
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(exception)
        }

        result.onFailure { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.error(
                exception,
                "Unable to create an account and error mapping Throwable to ${RegisterAccountUiState.Error::class.java}"
            )
        }

        // The original registration error is logged whether or not the mapping succeeded.
        ErrorLogger.error(throwable, "There was an error trying to create the account")
        val unknown = RegisterAccountUiState.Error.WithResourceId.Unknown(account)
        // Falls back to Unknown, which still carries the account, when the mapper threw.
        return result.getOrElse { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            unknown
        }
    }

    /**
     * Maps an [RegisterAccountUiState.Edit] to an [Account], or null if the mapping fails.
     */
    private suspend fun toAccountOrNull(currentEdit: RegisterAccountUiState.Edit): Account? {
        val result = try {
            Result.success(registerAccountEditUiStateToAccountMapper.map(currentEdit))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(throwable)
        }

        // A failed mapping is logged at warn level together with the Edit state and turned into
        // null, which is expected while the form is incomplete.
        return result
            .onFailure { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                ErrorLogger.warn(
                    throwable,
                    "Could not get ${Account::class.simpleName} from $currentEdit"
                )
            }
            .getOrElse { throwable ->
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                null
            }
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether tracking succeeded.
     */
    private suspend fun trackCreateAccountEvent() {
        val result = try {
            trackCreateAccountUseCase.execute()
            Result.success(Unit)
        } catch (exception: Throwable) {
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            Result.failure(exception)
        }

        result.onFailure { exception ->
            if (exception is CancellationException) currentCoroutineContext().ensureActive()
            ErrorLogger.error(exception, "Could not track creating new account.")
        }
    }
}

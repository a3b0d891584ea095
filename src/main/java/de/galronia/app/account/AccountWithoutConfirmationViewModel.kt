/*
 * Turns the account identifier string passed to the constructor into a UI model once, when the
 * view model is created, and publishes it through liveData. The init coroutine runs two steps in
 * order: toAccountIdentifier parses the string, then toUiModel reads the selected country code and
 * passes both to the mapper through toUiModelWith. A parse failure publishes nothing, while a
 * failure in building the model publishes null.
 */
package de.galronia.app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.account.model.AccountWithoutConfirmationUiModel
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.tallevik.model.CountryCode
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.ErrorLogger
import account.ui.mapper.AccountWithoutConfirmationMapper
import account.ui.mapper.AccountWithoutConfirmationMapper.CountryCodeAndAccountIdentifier
import account.ui.mapper.EmailOrCustomerNumberMapper
import countrycode.GetSelectedCountryCodeUseCase

class AccountWithoutConfirmationViewModel(
    private val accountIdentifierString: String,
    private val getSelectedCountryCodeUseCase: GetSelectedCountryCodeUseCase,
    private val countryCodeAndIdentifierToAccountWithoutConfirmationUiModelMapper: AccountWithoutConfirmationMapper,
    private val stringToAccountIdentifierMapper: EmailOrCustomerNumberMapper
) : ViewModel() {

    /**
     * Stays unset until the init coroutine finishes, and observers then see either the mapped
     * model or null.
     */
    val liveData = MutableLiveData<AccountWithoutConfirmationUiModel?>()

    init {
        // Runs on viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            val account = toAccountIdentifier(accountIdentifierString) ?: return@launch

            val uiModel = toUiModel(account)

            // Published even when it is null, i.e. when the UI model could not be built
            liveData.postValue(uiModel)
        }
    }

    private suspend fun toAccountIdentifier(accountIdentifierString: String) =
        try {
            stringToAccountIdentifierMapper.map(accountIdentifierString)
        } catch (exception: Throwable) {
            // ensureActive rethrows only when this coroutine itself was cancelled. A
            // CancellationException raised while the coroutine is still active falls through and
            // is logged and turned into null like any other error.
            if (exception is CancellationException) coroutineContext.ensureActive()

            ErrorLogger.e(
                exception,
                "Could not get an ${AccountIdentifier::class.simpleName} from $accountIdentifierString"
            )

            // Null, so a bad identifier string ends the launch before anything is published.
            null
        }

    private suspend fun toUiModel(accountIdentifier: AccountIdentifier) =
        try {
            // The selected country code is read straight from the use case's repository and
            // wrapped in CountryCode before mapping.
            toUiModelWith(
                CountryCode(getSelectedCountryCodeUseCase.repository.getSelectedCountryCode()),
                accountIdentifier
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()

            ErrorLogger.e(exception, "Could not get the contact info by country!")

            // Also reached after toUiModelWith has logged and rethrown, so one mapping failure
            // gives two log entries and then a published null.
            null
        }

    private suspend fun toUiModelWith(countryCode: CountryCode, accountIdentifier: AccountIdentifier) =
        try {
            countryCodeAndIdentifierToAccountWithoutConfirmationUiModelMapper.map(
                CountryCodeAndAccountIdentifier(countryCode, accountIdentifier)
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()

            ErrorLogger.e(
                exception,
                "Could not get an ${AccountWithoutConfirmationUiModel::class.simpleName} from $countryCode"
            )

            // Rethrows so that toUiModel decides the result; this method only adds the country
            // code to the log.
            throw exception
        }
}

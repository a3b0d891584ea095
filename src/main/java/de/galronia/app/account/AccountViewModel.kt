/*
 * Drives the account screen: personal information from the user repository is combined with a
 * country-change counter and mapped, together with two country-based flags, into an AccountUiState
 * exposed as a lifecycle-aware state flow. Consent changes from the Usercentrics SDK are mapped to
 * domain ServiceConsent values, applied and then tracked. Separate methods launch screen, logout
 * and quick-link tracking in viewModelScope. Failures are caught and rethrown only when the
 * running coroutine itself has been cancelled; otherwise they are logged and end in a null value,
 * an Error state or a skipped step.
 */
package de.galronia.app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.usercentrics.sdk.UsercentricsServiceConsent
import consent3.ServiceConsentMapper
import app.tallevik.isNotValueOf
import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.account.model.QuickLinkNavigationEvent
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.TrackChangeConsentsSettingsUseCase
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import featuretoggle.GetIsOpenInvoicesEnabledUseCase
import featuretoggle.GetIsPaymentMethodsEnabledUseCase
import featuretoggle.GetIsRegistrationSupportedUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import personalinfo.GetPersonalInformationFlowUseCase
import app.account.mapper.QuickLinkMapper

internal class AccountViewModel(
    getPersonalInformationFlowUseCase: GetPersonalInformationFlowUseCase,
    getIsPaymentMethodsEnabledUseCase: GetIsPaymentMethodsEnabledUseCase,
    getIsOpenInvoicesEnabledUseCase: GetIsOpenInvoicesEnabledUseCase,
    private val applyConsentsUseCase: ApplyConsentsUseCase,
    private val trackChangeConsentsSettingsUseCase: TrackChangeConsentsSettingsUseCase,
    private val trackLogoutUseCase: TrackLogoutUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    getIsRegistrationSupportedUseCase: GetIsRegistrationSupportedUseCase,
    private val usercentricsServiceConsentToServiceConsentMapper: ServiceConsentMapper,
    private val accountInformationToCompleteAccountUiStateMapper: AccountInformationToCompleteAccountUiStateMapper,
    private val trackNavigationClickUseCase: TrackNavigationClickUseCase,
    private val quickLinkNavigationEventToQuickLinkNavigationTrackingInformationMapper: QuickLinkMapper
) : ViewModel() {

    private val isPaymentMethodsEnabledUseCase: GetIsPaymentMethodsEnabledUseCase =
        getIsPaymentMethodsEnabledUseCase

    private val isOpenInvoicesEnabledUseCase: GetIsOpenInvoicesEnabledUseCase =
        getIsOpenInvoicesEnabledUseCase

    private val isRegistrationSupportedUseCase: GetIsRegistrationSupportedUseCase =
        getIsRegistrationSupportedUseCase

    /**
     * Reads personal information straight from the use case's user repository. Any upstream error
     * is logged and replaced by a single null emission, so the mapping below still runs without
     * personal data instead of the flow failing. The flow is passed null as its initial value.
     */
    private val personalInformationFlow = getPersonalInformationFlowUseCase.userRepository
        .getUserDataSource()
        .catch<UserDetails.PersonalInformation?> { throwable ->
            Logger.e(throwable, "There was an error getting personal info flow")
            emit(null)
        }
        .stateInWithLifecycle(viewModelScope, null)

    /**
     * Loading is the value seen until the first personal information result is mapped.
     */
    // Counts the country changes, so a new selected country maps the state again.
    private val countrySelections = MutableStateFlow(0)

    /**
     * Recomputes the state each time either personal information or the country counter emits; the
     * counter's value is ignored and only its change matters. For example, personal info arriving
     * and then one country selection cause two mappings, and each one reads the selected country
     * again.
     */
    val accountUiState = personalInformationFlow
        .combine(countrySelections) { personalInfo, _ ->
            toAccountUiState(personalInfo)
        }
        .stateInWithLifecycle<AccountUiState>(viewModelScope, AccountUiState.Loading)

    fun onCountrySelectedIntentFromApp() {
        // Incrementing yields a new value on every call, so the state flow emits even when the
        // same country is picked twice; assigning an unchanged value would be conflated and
        // trigger no remapping.
        countrySelections.value++
    }

    /**
     * Invokes the feature-toggle use case on every call, with no caching in this class.
     */
    fun isRegistrationSupported(): Boolean = isRegistrationSupportedUseCase()

    fun onConsentSettingsChange(usercentricsConsents: List<UsercentricsServiceConsent>) {
        viewModelScope.launch {
            // Each consent is mapped on its own, so a failing one is only dropped: of three
            // consents where one mapper call throws, the other two are applied and tracked.
            val serviceConsents = toServiceConsents(usercentricsConsents)
            try {
                applyConsentsUseCase.execute(serviceConsents)
            } catch (throwable: Throwable) {
                // ensureActive throws only if this coroutine was cancelled, so real cancellation
                // propagates, while a CancellationException raised by the use case itself is
                // logged like any other error.
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Logger.e(throwable, "Could not apply service consents: $usercentricsConsents")
                // Returning here skips tracking, so a consent change is tracked only after it was
                // applied without error.
                return@launch
            }
            trackConsentSettingsChange(serviceConsents)
        }
    }

    fun trackQuickLinkNavigation(quickLinkNavigationEvent: QuickLinkNavigationEvent) {
        val event = quickLinkNavigationEvent
        viewModelScope.launch {
            try {
                // Mapping sits inside the try so that a mapper failure is logged the same way as a
                // tracking failure and never escapes the launched coroutine.
                val information = quickLinkNavigationEventToQuickLinkNavigationTrackingInformationMapper.map(event)
                trackNavigationClickUseCase.execute(information)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Logger.e(throwable, "Couldn't track $event")
            }
        }
    }

    fun trackLogout() {
        viewModelScope.launch {
            try {
                trackLogoutUseCase.execute()
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Logger.e(throwable, "Could not track log out event.")
            }
        }
    }

    fun trackScreen(screen: Screen) {
        viewModelScope.launch {
            try {
                trackScreenUseCase.execute(screen)
            }catch (throwable: Throwable){
                if (throwable is CancellationException) currentCoroutineContext().ensureActive()
                Logger.e(throwable, "Could not track screen $screen")
            }
        }
    }

    private suspend fun toAccountUiState(
        personalInfo: UserDetails.PersonalInformation?
    ): AccountUiState {
        return try {
            // A throw from either country check lands in the catch below and turns the whole state
            // into Error rather than a partial result.
            val isPaymentMethodsEnabled = isPaymentMethodsEnabled()
            val isOpenInvoicesEnabled = isOpenInvoicesEnabled()
            val accountInformation = AccountInformationToCompleteAccountUiStateMapper.AccountInformation(
                personalInformation = personalInfo,
                isPaymentMethodsEnabled = isPaymentMethodsEnabled,
                isOpenInvoicesEnabled = isOpenInvoicesEnabled,
                // the app's version code
                buildNumber = 333021
            )
            // The mapper decides which AccountUiState variant a null personal information value
            // produces.
            accountInformationToCompleteAccountUiStateMapper.map(accountInformation)
        } catch (throwable: Throwable) {
            // a cancellation only propagates when the coroutine itself is no longer active
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(throwable, "Error mapping personal information to profile UI model")
            // Error replaces the previous state until the next emission of either source maps
            // successfully.
            AccountUiState.Error
        }
    }

    private suspend fun isPaymentMethodsEnabled(): Boolean {
        return try {
            // The flag is derived from the use case's selectedCountryCodeProvider: the current
            // country code is checked with isNotValueOf against Switzerland, and it is read again
            // on every mapping.
            isPaymentMethodsEnabledUseCase.selectedCountryCodeProvider.getSelectedCountryCode()
                .isNotValueOf(CountryCodeRawValue.SWITZERLAND)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(throwable, "Error getting is payment methods enabled")
            // Rethrowing after logging leaves the fallback decision to toAccountUiState, which
            // turns the failure into AccountUiState.Error.
            throw throwable
        }
    }

    private suspend fun isOpenInvoicesEnabled(): Boolean {
        return try {
            // Applies the same Switzerland check as isPaymentMethodsEnabled, but through this use
            // case's own provider.
            isOpenInvoicesEnabledUseCase.selectedCountryCodeProvider.getSelectedCountryCode()
                .isNotValueOf(CountryCodeRawValue.SWITZERLAND)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(throwable, "Error getting is open invoices enabled")
            throw throwable
        }
    }

    private suspend fun toServiceConsents(
        usercentricsConsents: List<UsercentricsServiceConsent>
    ): List<ServiceConsent> {
        // Failed mappings become null and are dropped, so the result keeps the input order but may
        // be shorter. An empty input yields an empty list, which is still passed on to apply.
        return usercentricsConsents.mapNotNull { consent -> toServiceConsentOrNull(consent) }
    }

    private suspend fun toServiceConsentOrNull(consent: UsercentricsServiceConsent): ServiceConsent? {
        return try {
            usercentricsServiceConsentToServiceConsentMapper.map(consent)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(
                throwable,
                "Could not map from ${consent::class.simpleName}: $consent to ${ServiceConsent::class.simpleName}"
            )
            null
        }
    }

    /**
     * Tracking failures are only logged; the consents already applied stay in effect.
     */
    private suspend fun trackConsentSettingsChange(serviceConsents: List<ServiceConsent>) {
        try {
            trackChangeConsentsSettingsUseCase.execute(serviceConsents)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) currentCoroutineContext().ensureActive()
            Logger.e(throwable, "Could not track consent settings change")
        }
    }

}

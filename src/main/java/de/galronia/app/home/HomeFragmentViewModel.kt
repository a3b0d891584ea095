/*
 * Holds the home screen's state and passes the screen's events to use cases. Each call runs in
 * viewModelScope, and failures are logged through Timber; cancellation is rethrown only when the
 * coroutine itself is cancelled. Tab changes go through the private tabState, which a deeplink or
 * a stored cohort replaces and which is pushed to the view over a channel. A cohort switches the
 * tab only while isCohortHandled is false. Consent handling runs in order:
 * initializeServiceConsent signals readiness on consentStateFlow, then
 * enableConsentsAndSetUserProperties maps and applies consents before starting deferred tracking,
 * cohort fetching and user properties.
 */
package de.galronia.app.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.usercentrics.sdk.UsercentricsServiceConsent
import consent3.ServiceConsentMapper
import app.config.holder2.LocalizedConfigRepositoryBox
import de.galronia.app.domain.cohort.model.CohortAlias
import de.galronia.app.domain.cohort.usecase.FetchAndStoreCohortsUseCase
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.model.HomeTabDestination
import de.galronia.app.model.HomeTabState
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.util.extension.flow.stateInWithLifecycle
import timber.log.Timber
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import streaming.StreamingShowHolder
import personalinfo.GetPersonalInformationFlowUseCase
import app.cohort.CohortProvider

/**
 * Each public method launches its own coroutine or suspends, so callers on the main thread never
 * wait on the use cases.
 */
class HomeFragmentViewModel(
    getPersonalInformationFlowUseCase: GetPersonalInformationFlowUseCase,
    getIsLiveShowPresentUseCase: StreamingShowHolder,
    val savedStateHandle: SavedStateHandle,
    private val getIsCountrySelectedUseCase: LocalizedConfigRepositoryBox,
    private val setInitialUserPropertiesUseCase: SetInitialUserPropertiesUseCase,
    private val applyConsentsUseCase: ApplyConsentsUseCase,
    private val trackScreenUseCase: TrackScreenUseCase,
    private val performDeferredTrackingOperationsUseCase: PerformDeferredTrackingOperationsUseCase,
    private val usercentricsServiceConsentToServiceConsentMapper: ServiceConsentMapper,
    private val trackUserDetailsForPersonalizationUseCase: TrackUserDetailsForPersonalizationUseCase,
    private val initializeServiceConsentUseCase: InitializeServiceConsentUseCase,
    val searchSuggestionsNavDirectionsFlowProviderDelegate: SearchSuggestionsNavDirectionsFlowProviderDelegate,
    private val fetchAndStoreCohortsUseCaseIfNeeded: FetchAndStoreCohortsUseCase,
    private val connectToStreamingShowSocketUseCase: ConnectToStreamingShowSocketUseCase,
    private val disconnectFromStreamingShowSocketUseCase: DisconnectFromStreamingShowSocketUseCase,
    private val getStoreCohortByAliasUseCase: CohortProvider
) : ViewModel() {

    /**
     * Starts on the Shop tab with the cohort not yet handled; later values replace this whole
     * object inside a coroutine before sending, so fetchCohortTabPosition reads whatever was
     * assigned last.
     */
    private var tabState = HomeTabState(
        HomeTabDestination.Initial(HomeTabType.Shop),
        false
    )
    /**
     * A rendezvous channel: send suspends until a collector of tabStateFlow takes the value, so
     * the launching coroutine waits while nothing collects, and receiveAsFlow hands each state to
     * one collector only.
     */
    private val tabStateChannel = Channel<HomeTabState>()
    val tabStateFlow = tabStateChannel.receiveAsFlow()

    /**
     * For every emission of user data, a non-null value starts personalization tracking, the value
     * becomes its first name (null when the data is null), and the welcome-animation flag in saved
     * state is reset to false; an upstream error is logged and ends the flow with no further
     * value.
     */
    val personalInformationStateFlow = getPersonalInformationFlowUseCase.userRepository.getUserDataSource()
        .onEach { it?.let(::trackForPersonalization) }
        .map { it?.firstName }
        .onEach { savedStateHandle.set(WELCOME_ANIMATION_SHOWN, false) }
        .catch { t -> Timber.e(t, "There was an error getting the customer name") }
        .stateInWithLifecycle(viewModelScope, null)

    val isLiveShowPresentFlow = getIsLiveShowPresentUseCase.streamingShowRepository.getIsLiveShowPresentInShowAndPostsFlow()

    /**
     * Same rendezvous behaviour as tabStateChannel; only true is ever sent, after consent
     * initialization succeeds.
     */
    private val consentStateChannel = Channel<Boolean>()
    val consentStateFlow = consentStateChannel.receiveAsFlow()

    private fun trackForPersonalization(personalInformation: UserDetails.PersonalInformation) {
        // Unconfined starts tracking on the collecting thread until its first suspension, and the
        // separate job keeps a slow call from holding up the name flow.
        viewModelScope.launch(Dispatchers.Unconfined) {
            runCatching {
                trackUserDetailsForPersonalizationUseCase
                    .execute(personalInformation)
            }.onFailure {
                // A cancelled coroutine rethrows instead of logging the cancellation
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Could not track user: $this for personalization")
            }
        }
    }

    fun enableConsentsAndSetUserProperties(consents: List<UsercentricsServiceConsent>) {
        viewModelScope.launch {
            // applySupported suspends until consents are applied or have failed, so user
            // properties are set afterwards in both cases; the tracking and cohort jobs it starts
            // are not awaited.
            applySupported(consents)
            setUserPropertiesFromSharedPreferences()
        }
    }

    private fun setUserPropertiesFromSharedPreferences() {
        viewModelScope.launch {
            runCatching { setInitialUserPropertiesUseCase.execute() }
                .onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                    Timber.e(it, "Couldn't setInitialUserPropertiesUseCase")
                }
        }
    }

    private suspend fun applySupported(consents: List<UsercentricsServiceConsent>) {
        // Consents the mapper rejects are dropped: three consents with one failing mapping yield
        // two ServiceConsents, and an empty list still goes to applyConsentsUseCase.
        val serviceConsents = consents.toServiceConsents()

        runCatching {
            applyConsentsUseCase.execute(serviceConsents)
        }.onSuccess {
            // Deferred tracking and cohort fetching run as two independent coroutines, only after
            // a successful apply, so a failure in one doesn't stop the other.
            viewModelScope.launch(Dispatchers.Unconfined) {
                trackPendingEvents()
            }

            viewModelScope.launch(Dispatchers.Unconfined) {
                fetchAndStoreCohorts(serviceConsents)
            }
        }.onFailure {
            // When the coroutine is still active, a CancellationException from the call is logged
            // like any other failure.
            if (it is CancellationException) coroutineContext.ensureActive()
            Timber.e(it, "Failed to apply service consents: $consents")
        }
    }

    fun fetchCohortTabPosition() {
        // Once a cohort has set the tab, later calls return here; a deeplink keeps the flag as it
        // was.
        if (tabState.isCohortHandled) return

        viewModelScope.launch {
            runCatching {
                // A null result becomes an IllegalArgumentException from requireNotNull, so a
                // missing cohort ends in onFailure and the tab stays unchanged.
                getStoreCohortByAliasUseCase.cohortRepository.getStoredCohortByAlias(CohortAlias.SCOM)
            }.mapCatching { cohort ->
                requireNotNull(cohort)
            }.mapCatching {
                // Any stored SCOM cohort maps to the Stream tab.
                HomeTabType.Stream
            }.mapCatching { stream ->
                setCohortDestinationIfNeeded(stream)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Error getting stored cohort")
            }
        }
    }

    /**
     * Without a deeplink the pager keeps its page (a deeplink applies once); a stored cohort may
     * switch it once.
     */
    fun handleDefaultNavigation() = fetchCohortTabPosition()

    suspend fun getIsCountrySelected(): Boolean {

        // Yields false when the lookup fails; only cancellation of the calling coroutine
        // propagates.
        val isCountrySelected = runCatching {
            getIsCountrySelectedUseCase.localizedBackendConfigurationRepository.getEnabled()
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Timber.e(it, "Couldn't get IsCountrySelected flag")
        }.getOrDefault(false)

        return isCountrySelected
    }

    fun handleInitialNavigation(tab: HomeTabDestination.Deeplink) {
        viewModelScope.launch {
            // tabState is read when the coroutine runs, not when the call was made, and is
            // assigned before the send, so the new destination is kept even while the send waits
            // for a collector.
            tabState = tabState.copy(
                tabDestination = tab,
                isCohortHandled = tabState.isCohortHandled
            ).also { tabStateChannel.send(it) }
        }
    }

    fun initializeServiceConsent() {
        viewModelScope.launch {
            runCatching {
                initializeServiceConsentUseCase.execute()
            }.onSuccess {
                // Reached only on success; the send waits until consentStateFlow is collected.
                consentStateChannel.send(true)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Couldn't initialize consent service")
            }
        }
    }

    /**
     * Each call launches its own coroutine; a failed disconnect is only logged, with no retry.
     */
    fun onPause() {
        viewModelScope.launch {
            runCatching {
                disconnectFromStreamingShowSocketUseCase()
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Failed to disconnect from Streaming Show Socket")
            }
        }
    }

    /**
     * Like onPause, a failed connect is only logged and not retried.
     */
    fun onResume() {
        viewModelScope.launch {
            runCatching {
                connectToStreamingShowSocketUseCase()
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Failed to connect to Streaming Show Socket")
            }
        }
    }

    /**
     * Returns null when the mapper throws, letting toServiceConsents skip that consent.
     */
    private suspend fun UsercentricsServiceConsent.toServiceConsentOrNull(): ServiceConsent? = runCatching {
        usercentricsServiceConsentToServiceConsentMapper.map(this)
    }.onFailure {
        if (it is CancellationException) coroutineContext.ensureActive()
        Timber.e(it, "Could not map from ${UsercentricsServiceConsent::class.simpleName} to ${ServiceConsent::class.simpleName}")
    }.getOrNull()

    private suspend fun List<UsercentricsServiceConsent>.toServiceConsents(): List<ServiceConsent> =
        mapNotNull { serviceConsent -> serviceConsent.toServiceConsentOrNull() }

    fun trackConsentScreen() {
        // Unconfined starts the tracking call on the caller's thread right away, before the first
        // suspension.
        viewModelScope.launch(Dispatchers.Unconfined) {
            runCatching {
                trackScreenUseCase.execute(Screen.Consent)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Timber.e(it, "Could not track screen ${Screen.Consent}")
            }
        }
    }

    /**
     * Called only from applySupported, after consents were applied successfully.
     */
    private suspend fun trackPendingEvents() {
        runCatching {
            performDeferredTrackingOperationsUseCase()
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Timber.e(it, "Could not perform deferred tracking operations")
        }
    }

    /**
     * Receives the consents that mapped successfully, the same list that was applied.
     */
    private suspend fun fetchAndStoreCohorts(serviceConsents: List<ServiceConsent>) {
        runCatching {
            fetchAndStoreCohortsUseCaseIfNeeded(serviceConsents)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            timber.log.Timber.e(it, "Could not fetch and store cohorts")
        }
    }

    /**
     * Replaces the whole state, overwriting any deeplink destination, and sets isCohortHandled to
     * true so later fetchCohortTabPosition calls return early; the flag changes only when this
     * launched coroutine runs.
     */
    private fun setCohortDestinationIfNeeded(cohortDestination: HomeTabType) {
        viewModelScope.launch {
            tabState = HomeTabState(
                HomeTabDestination.Cohort(cohortDestination),
                true
            ).also { tabStateChannel.send(it) }
        }
    }
    companion object {
        /**
         * Key in savedStateHandle; every name emission writes false under it.
         */
        const val WELCOME_ANIMATION_SHOWN = "welcome_animation_shown"
    }
}

/*
 * Turns deep-link URIs, deep-link strings and push-notification bundles into navigation
 * destinations for the main screen, passes show-player and survey parameters on, and holds back
 * authorization events until account navigation has completed. The navigation outputs are
 * rendezvous Channels exposed through receiveAsFlow. A send therefore suspends until a collector
 * takes the value, and each value reaches only one collector. Construction launches three jobs in
 * viewModelScope: watching the wish-list migration flag, fetching the messaging token and
 * refreshing the session. Use case and mapper failures are logged and become null, false or no
 * emission, while cancellation of the calling coroutine still propagates.
 */
package de.galronia.app.main

import app.account.mapper.AccountIdentifierMapper
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import appsflyer.GetOneLinkDeepLinkStateFlowUseCase
import appsflyer.PerformOnDeepLinkingAppsFlyerUseCase
import app.koin.modules.UriCampaignMapper
import checkout.GetIsNewCheckoutEnabledUseCase
import app.domain.sync.ApplicationRepositoryHolderD
import de.galronia.app.account.model.AccountNavigationDestination
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.login.LoginOrigin
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.zenvivel.common.model.StreamType
import de.galronia.app.domain.zenvivel.player.survey.model.ShowRating
import de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.SubmitShowRatingUseCase
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.tracking.marketing.model.OneLinkDeepLinkState
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.main.model.AuthorizationResolutionEvent
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import de.galronia.app.util.extension.flow.stateInCold
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import messaging.GetFirebaseMessagingTokenUseCase
import app.factory2.ApplicationRepositoryWrapper
import notification.SetIsNotificationPermissionRequestEnabledUseCase
import app.deeplink.mapper.NotificationDestinationMapper
import app.session.flow.SessionFlowHolder
import app.domain.survey.StreamingShowRepositoryHolder
import app.domain.survey.StreamingShowRepositoryProvider
import state.UserSessionState
import mapper.ShowNavigationMapper
import app.campaign.UrlAndUtmCampaignInfo
import app.campaign.UtmCampaignInfo
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.wishlist.usecase.GetWishListCountFlowUseCase
import kotlin.coroutines.coroutineContext

/**
 * Constructor parameters without val are not kept as properties. The one-link use case is used
 * only to build deepLinkStateFlow, and the context and initialization use cases are passed to
 * InitializationViewModel.
 */
public class MainViewModel(
    private val getIsConsentRequiredUseCase: ApplicationRepositoryHolderD,
    private val getWishListCountFlowUseCase: GetWishListCountFlowUseCase,
    private val getFirebaseMessagingTokenUseCase: GetFirebaseMessagingTokenUseCase,
    private val getStreamingShowUseCase: StreamingShowRepositoryProvider,
    private val trackDeepLinkOpenUseCase: TrackDeepLinkOpenUseCase,
    private val logoutUseCase: LogoutUseCase,
    internal val accountIdentifierToCustomerIdentifierNavArgsMapper: AccountIdentifierMapper,
    internal val refreshSessionIfCustomerIdIsEmptyUseCase: RefreshSessionIfCustomerIdIsEmptyUseCase,
    internal val clearCachedShowUseCase: StreamingShowRepositoryHolder,
    private val deepLinkUriToNavigationDestinationMapper: DeepLinkUriToNavigationDestinationMapper,
    private val deepLinkUriToUtmCampaignInfoMapper: UriCampaignMapper,
    private val notificationBundleToNavigationDestinationMapper: NotificationDestinationMapper,
    private val streamingShowToStreamShowNavigationParameterMapper: ShowNavigationMapper,
    private val playerEventsTrackingManager: PlayerEventsTrackingManager,
    private val submitShowRatingUseCase: SubmitShowRatingUseCase,
    private val getIsShowEligibleForSurveyUseCase: GetIsShowEligibleForSurveyUseCase,
    private val getIsWishListMigratedFlowUseCase: GetIsWishListMigratedFlowUseCase,
    private val fetchWishListUseCase: FetchWishListUseCase,
    internal val cacheSearchResultQueryFromCampaignIdUseCase: CacheSearchResultQueryFromCampaignIdUseCase,
    getOneLinkDeepLinkStateFlowUseCase: GetOneLinkDeepLinkStateFlowUseCase,
    internal val performOnDeepLinkingAppsFlyerUseCase: PerformOnDeepLinkingAppsFlyerUseCase,
    internal val navigationTrackingManager: NavigationTrackingManager,
    private val setIsNotificationPermissionRequestEnabledUseCase: SetIsNotificationPermissionRequestEnabledUseCase,
    private val getIsNotificationPermissionRequestEnabledUseCase: ApplicationRepositoryWrapper,
    private val getIsNewCheckoutEnabledUseCase: GetIsNewCheckoutEnabledUseCase,
    sessionFlowProviderDelegate: SessionFlowHolder,
    initializationUseCases: InitializationUseCases,
    activityContext: Context
) : InitializationViewModel(
    activityContext = activityContext,
    initializationUseCases = initializationUseCases
) {
    private val sessionCounterFlow = MutableSharedFlow<Long>()

    // Created with the default capacity, so send suspends until the collector of
    // navigationDestinationFlow receives. A destination sent while nothing collects waits instead
    // of being dropped.
    internal val navigationDestinationChannel = Channel<NavigationDestination>()
    public val navigationDestinationFlow: Flow<NavigationDestination> = navigationDestinationChannel.receiveAsFlow()

    // Accepts null, but the public flow filters nulls out, so sending null leads to no survey
    // navigation. This matches the nullable result of getShowSurveyNavigationParameterOrNull.
    internal val showSurveyNavigationParameterChannel = Channel<ShowSurveyNavigationParameter?>()
    public val showSurveyNavigationParameterFlow: Flow<ShowSurveyNavigationParameter> =
        showSurveyNavigationParameterChannel.receiveAsFlow().filterNotNull()

    // Fed both by fetchNavigationDestinationShow after a show fetch and by
    // setCurrentStreamShowNavigationParameter. Both send from a launched coroutine because a send
    // suspends until this flow is collected.
    private val currentStreamShowNavigationParameterChannel = Channel<StreamShowNavigationParameter>()
    public val currentStreamShowNavigationParameterFlow: Flow<StreamShowNavigationParameter> =
        currentStreamShowNavigationParameterChannel.receiveAsFlow()

    internal val pendingNavigationDestinationChannel = Channel<NavigationDestination>()
    public val pendingNavigationDestinationFlow: Flow<NavigationDestination> =
        pendingNavigationDestinationChannel.receiveAsFlow()

    private val authorizationResolutionEventChannel = Channel<AuthorizationResolutionEvent>()
    // The login destinations of setAccountIdentifier; MainActivity navigates by LoginNavigationHandler.
    internal val deepLinkFlow = MutableSharedFlow<AccountNavigationDestination?>()
    // Carries true from onAccountNavigationComplete and false from the reset in
    // authorizationResolutionEventFlow. Its latest value decides whether a pending authorization
    // event may pass.
    private val accountNavigationCompleteChannel = Channel<Boolean>()

    // If building the flow throws, a new MutableSharedFlow that nothing emits to is used instead,
    // so this state never receives a deep-link value. Only Found states pass, mapped to their
    // deepLinkValue; every other state maps to null and is filtered out.
    public val deepLinkStateFlow = runCatching {
        getOneLinkDeepLinkStateFlowUseCase.repository.getOneLinkDeepLinkStateFlow()
    }.getOrElse {
        Logger.warn(it, "Couldn't init deepLinkStateFlow")
        MutableSharedFlow()
    }.map { deepLinkState ->
        (deepLinkState as? OneLinkDeepLinkState.Found)?.deepLinkValue
    }.filterNotNull().stateInCold(viewModelScope)

    // Emits a pending event once the account navigation has completed, then resets that state
    public val authorizationResolutionEventFlow: Flow<AuthorizationResolutionEvent> =
        combine(
            authorizationResolutionEventChannel.receiveAsFlow(),
            accountNavigationCompleteChannel.receiveAsFlow()
        ) { authorizationResolutionEvent, isAccountNavigationComplete ->
            authorizationResolutionEvent.takeIf { isAccountNavigationComplete }
        }.filterNotNull().onEach {
            // combine emits nothing until each channel has delivered one value, then pairs the
            // latest of both. Example: event E arrives, then true arrives, so E is emitted;
            // sending false then makes the next combination null, which is filtered, until another
            // true comes.
            accountNavigationCompleteChannel.send(false)
        }

    // If obtaining the flow throws, emptyFlow completes without a value, so collectors receive no
    // count at all rather than zero.
    public val wishListCountFlow: Flow<Int> = runCatching {
        getWishListCountFlowUseCase.repository.getWishListCountFlow()
    }.getOrElse {
        Logger.warn(it, "Couldn't get the wishListCount flow")
        emptyFlow()
    }

    // Runs after every property initializer above, because Kotlin initializes in declaration
    // order. The three jobs are launched independently, with no guaranteed order of completion.
    init {
        initializeFetchWishListFlow()
        fetchFirebaseToken()
        refreshSessionIfCustomerIdIsEmpty()
    }

    // A fetch runs on every false emission, so a flag flow that emits false twice fetches twice.
    // If the flag flow cannot be obtained, flowOf(false) causes exactly one fetch.
    private fun initializeFetchWishListFlow() {
        runCatching {
            getIsWishListMigratedFlowUseCase.repository.getIsWishListMigratedFlow()
        }.getOrElse {
            Logger.warn(it, "Could not get is wish list migrated flow")
            flowOf(false)
        }.onEach { isWishListMigrated ->
            if (!isWishListMigrated) fetchWishList()
        }.catch {
            // Keeps flow errors from reaching the view model scope
        }.launchIn(viewModelScope)
    }

    private fun fetchFirebaseToken() {
        viewModelScope.launch { getFirebaseMessagingTokenUseCase() }
    }

    private fun refreshSessionIfCustomerIdIsEmpty() {
        viewModelScope.launch { refreshSessionIfCustomerIdIsEmptyUseCase.execute() }
    }

    // runCatching also catches CancellationException. ensureActive rethrows only when this
    // coroutine itself is cancelled, so real cancellation still propagates, while a cancellation
    // from elsewhere is logged like any other failure. The methods below repeat this pattern.
    internal suspend fun fetchWishList() {
        runCatching { fetchWishListUseCase.execute() }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.warn(it, "Could not fetch wish list")
        }
    }

    // timeMillis is passed unchanged to the eligibility check as elapsedTime.
    internal suspend fun getShowSurveyNavigationParameterOrNull(
        showParameter: StreamShowNavigationParameter,
        timeMillis: Long
    ): ShowSurveyNavigationParameter? {
        val isShowEligibleForSurvey = runCatching {
            getIsShowEligibleForSurveyUseCase.execute(
                showId = showParameter.id,
                streamType = showParameter.streamType,
                elapsedTime = timeMillis
            )
        }.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()

            Logger.warn(
                it,
                "Couldn't validate if show is eligible for survey for " +
                    "show with ID: ${showParameter.id} and " +
                    "played time in seconds: $timeMillis"
            )

            null
        }

        // A failed check yields null, and null and false both end here as null. Only true builds
        // the parameter, copying id, creatorName and streamType from the played show.
        return if (isShowEligibleForSurvey == true) ShowSurveyNavigationParameter(
            showId = showParameter.id,
            creatorName = showParameter.creatorName,
            streamType = showParameter.streamType
        ) else null
    }

    // Stop is tracked before Close, and Close waits for Stop because both calls suspend. If Stop
    // throws, Close is not tracked and the exception reaches the caller.
    internal suspend fun trackPlayerClosedEvent(streamType: StreamType) {
        playerEventsTrackingManager.trackEvent(
            event = StreamingTrackingEventType.Player.Stop,
            mediaType = streamType
        )

        playerEventsTrackingManager.trackEvent(
            event = StreamingTrackingEventType.Player.Close,
            mediaType = streamType
        )
    }

    // Any failure other than cancellation of this coroutine yields false, the same result as a
    // disabled flag.
    public suspend fun getIsNewCheckoutEnabled(): Boolean {
        return runCatching {
            getIsNewCheckoutEnabledUseCase.repository.isNewCheckoutEnabled()
        }.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.warn(it, "Couldn't get is new checkout enabled")
            false
        }
    }

    // Mapper failures are logged as errors and return null, so a URI the mapper rejects leads to
    // no navigation rather than an exception.
    private suspend fun getNavigationDestinationOrNull(intentUri: Uri): NavigationDestination? {
        return runCatching {
            deepLinkUriToNavigationDestinationMapper.map(intentUri)
        }.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()

            Logger.error(
                it,
                "Couldn't map ${
                NavigationDestination::class.java.kotlin.simpleName
                } from intent: $intentUri"
            )

            null
        }
    }

    // Bundle counterpart of the URI overload: it returns null on a mapping failure in the same
    // way.
    private suspend fun getNavigationDestinationOrNull(bundle: Bundle): NavigationDestination? {
        return runCatching {
            notificationBundleToNavigationDestinationMapper.map(bundle)
        }.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.error(it, "Couldn't convert bundle into intent $bundle")
            null
        }
    }

    // A null result here means processDeepLink skips open tracking, while navigation for the same
    // URI still happens.
    private suspend fun getUtmCampaignInfoOrNull(intentUri: Uri): UtmCampaignInfo? {
        return runCatching {
            deepLinkUriToUtmCampaignInfoMapper.map(intentUri)
        }.getOrElse {
            if (it is CancellationException) coroutineContext.ensureActive()

            Logger.error(
                it,
                "Couldn't get ${
                UtmCampaignInfo::class.java.kotlin.simpleName
                } from intent: $intentUri"
            )

            null
        }
    }

    // The session state is cleared only after logout succeeds. On failure, the customer and
    // account state keep their values.
    public suspend fun logout() {
        runCatching { logoutUseCase.execute() }
            .onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.warn(it, "Error trying to logout")
            }
            .onSuccess {
                UserSessionState.customerState.value = null
                UserSessionState.accountState.value = null
            }
    }

    // Fetches the show a deep link names and hands its navigation parameter to the player
    // navigation; a failed fetch is only logged.
    public fun fetchNavigationDestinationShow(showId: String) {
        viewModelScope.launch {
            runCatching {
                streamingShowToStreamShowNavigationParameterMapper.map(
                    getStreamingShowUseCase.streamingShowRepository.getStreamingShow(showId)
                )
            }.onSuccess {
                // Suspends until currentStreamShowNavigationParameterFlow is collected, which
                // keeps this launched coroutine alive until then.
                currentStreamShowNavigationParameterChannel.send(it)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.warn(it, "Couldn't fetch the show with ID: $showId")
            }
        }
    }

    public fun onNavigationItemClick(navigationInfo: NavigationTrackingInformation.Main) {
        // Launched so the click handler does not wait for tracking.
        viewModelScope.launch { trackNavigationItemClick(navigationInfo) }
    }

    /** Opens the login for an account found already registered, with its identifier filled in. */
    public fun setAccountIdentifier(accountIdentifier: AccountIdentifier, loginOrigin: LoginOrigin) {
        setAccountIdentifier1(accountIdentifier, loginOrigin)
    }

    public fun onAccountNavigationComplete() {
        // Each call sends true, which lets the latest pending authorization event through
        // authorizationResolutionEventFlow once.
        viewModelScope.launch { accountNavigationCompleteChannel.send(true) }
    }

    // Navigation is dispatched before campaign tracking. Tracking runs only when campaign info can
    // be read from the same URI. Both mapping steps absorb their own errors, so mapper failures do
    // not make this method throw.
    internal suspend fun processDeepLink(intentUri: Uri) {
        updateNavigationDestination(intentUri = intentUri)

        getUtmCampaignInfoOrNull(intentUri = intentUri)?.let { utmCampaignInfo ->
            trackDeepLinkOpenEvent(intentUri, utmCampaignInfo)
        }
    }

    public suspend fun processDeepLink(deepLink: String) {
        // Parsing and processing share one runCatching, so failures from toUri or from processing
        // are logged, not thrown.
        runCatching {
            val deepLinkUri = deepLink.toUri()
            processDeepLink(intentUri = deepLinkUri)
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.warn(it, "Error processing deeplink")
        }
    }

    internal suspend fun processPushNotification(bundle: Bundle) {
        // A bundle that maps to no destination sends nothing.
        getNavigationDestinationOrNull(bundle)?.let(::send)
    }

    /** A show player's navigation request (StreamingPlayerNavigator.handleProductDetail). */
    fun sendNavigationDestination(navigationDestination: NavigationDestination) = send(navigationDestination)

    private fun send(navigationDestination: NavigationDestination) {
        send1(navigationDestination)
    }

    public fun sendPendingNavigationDestinationEvent(
        navigationDestination: NavigationDestination
    ) {
        sendPendingNavigationDestinationEvent1(navigationDestination)
    }

    public fun setCurrentStreamShowNavigationParameter(
        streamShowNavigationParameter: StreamShowNavigationParameter
    ) {
        // Launched because the send suspends until the parameter flow is collected, and this
        // method is not suspending.
        viewModelScope.launch { currentStreamShowNavigationParameterChannel.send(streamShowNavigationParameter) }
    }

    public fun submitShowRating(showRating: ShowRating) {
        // Fire-and-forget: the caller does not wait, and a failed submission is only logged, never
        // retried.
        viewModelScope.launch {
            runCatching {
                submitShowRatingUseCase.execute(showRating)
            }.onFailure {
                if (it is CancellationException) coroutineContext.ensureActive()
                Logger.warn(it, "The show rating: $showRating could not be submitted")
            }
        }
    }

    private suspend fun trackDeepLinkOpenEvent(
        intentUri: Uri,
        utmCampaignInfo: UtmCampaignInfo
    ) {
        // The full URI string is tracked together with the campaign info read from that same URI.
        runCatching {
            trackDeepLinkOpenUseCase.execute(
                UrlAndUtmCampaignInfo(
                    url = intentUri.toString(),
                    utmCampaignInfo = utmCampaignInfo
                )
            )
        }.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger.warn(it, "Couldn't track deep link open event")
        }
    }

    private suspend fun updateNavigationDestination(
        intentUri: Uri
    ) {
        // Does nothing when the URI maps to no destination.
        getNavigationDestinationOrNull(intentUri = intentUri)?.let { navigationDestination ->
            send(navigationDestination)
        }
    }
}

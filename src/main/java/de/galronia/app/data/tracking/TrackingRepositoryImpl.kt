/*
 * Implements TrackingRepository mostly by forwarding each call to one constructor-injected
 * delegate, data source, mapper or SDK, so most methods hold no logic of their own. The class
 * keeps three pieces of state. A lock-guarded set of screens is queued while
 * SettingsStore.isFullscreen is true, a snapshot of that set is replayed later, and a set of
 * campaign keys records what trackDeepLinkOpen copied into the Amplitude source's extraProperties.
 * Screen tracking logs to the Amplitude and personalization sinks at once and, during deferral,
 * also queues the screen. prepareDeferredOperations, trackDeferredOperations and
 * finishDeferredOperations must run in that order for one replay. Deep links, login state and the
 * logged-in flag write into extraProperties, and clearCampaignProperties and onLogout remove their
 * own entries.
 */
package de.galronia.app.data.tracking

import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.search.search.domain.model.SortingType
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import app.campaign.UrlAndUtmCampaignInfo
import de.galronia.app.domain.tracking.marketing.model.OneLinkDeepLinkState
import kotlinx.coroutines.flow.Flow
import app.tracking2.ScreenTrackingInfo
import app.video.tracking.VideoPlaybackAction
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.checkout.model.PlacedOrder
import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.order.history.model.OrderInsights
import de.galronia.app.domain.recommendation.model.RecommendationTrackingInformation
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfoAndVoucherCode
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.search.model.FilterApplyTrackingInformation
import de.galronia.app.domain.tracking.video.model.VideoTrackingEventInformation
import de.galronia.app.domain.updates.UpdateType
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.wishlist.model.WishListError
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import recommendation.Recommendation
import tracking.category.CategoryTrackingInfo
import tracking.category.PromotionBarTitleAndScreen

import app.data.preferences.SettingsStore
import com.appsflyer.AppsFlyerLib
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.account.RegistrationEventsTrackingDelegate
import de.galronia.app.data.tracking.login.LoginEventsTrackingDelegate
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.updates.AppUpdateEventsTrackingDelegate
import altarix.UtmUrlMapper
import dorviza.UtmParamsMapper
import tracking.TrackingRepository
import cache.Cache
import de.galronia.app.data.tracking.basket.BasketEventsTrackingDelegate
import de.galronia.app.data.tracking.creatorsuggestions.CreatorTrackingDelegate
import de.galronia.app.data.tracking.post.PostTrackingDelegate
import de.galronia.app.data.tracking.video.VideoEventsEventTrackingDelegate
import de.galronia.app.data.tracking.recommendation.RecommendationTrackingDelegate
import de.galronia.app.data.tracking.userproperties.UserPropertiesTrackingDelegate
import de.galronia.app.data.tracking.product.ProductEventsTrackingDelegate
import de.galronia.app.data.tracking.impression.ImpressionTrackingDelegate
import de.galronia.app.data.tracking.click.ListClickTrackingDelegate
import de.galronia.app.data.tracking.livetv.LiveTvEventsTrackingDelegate
import de.galronia.app.data.tracking.product.ProductItemEventsTrackingDelegate
import de.galronia.app.data.tracking.checkout.CheckoutEventsTrackingDelegate
import de.galronia.app.data.tracking.promotion.PromotionEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.StreamingEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.CreatorProfileEventsTrackingDelegate
import de.galronia.app.data.tracking.search.SearchEventsTrackingDelegate
import de.galronia.app.data.tracking.navigation.NavigationTrackingInformationToNavigationPropertyMapMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import app.consent5.isTechnicalConsentGranted
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.tracking.amplitude.constant.UserPropertyKey
import de.galronia.app.data.tracking.common.constant.TrackingEventName
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper

/**
 * The app's TrackingRepository (created in app.di4.DependencyDefinition with the tracking
 * delegates and data sources): each member hands its event to the delegate or data source that
 * tracks it.
 */
internal class TrackingRepositoryImpl(
    private val trackingEventLogger: TrackingEventLogger,
    private val amplitudeTrackingDataSource: AmplitudeTrackingDataSource,
    private val firebaseDataSource: FirebaseDataSource,
    private val personalizationDataSource: PersonalizationDataSource,
    private val settingsStore: SettingsStore,
    private val appsFlyerDataSource: AppsFlyerDataSource,
    private val cache: Cache,
    private val productItemEventsTrackingDelegate: ProductItemEventsTrackingDelegate,
    private val promotionEventsTrackingDelegate: PromotionEventsTrackingDelegate,
    private val recommendationTrackingDelegate: RecommendationTrackingDelegate,
    private val productEventsTrackingDelegate: ProductEventsTrackingDelegate,
    private val consentEventsTrackingDelegate: de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate,
    private val registrationEventsTrackingDelegate: RegistrationEventsTrackingDelegate,
    private val loginEventsTrackingDelegate: LoginEventsTrackingDelegate,
    private val streamingEventsTrackingDelegate: StreamingEventsTrackingDelegate,
    private val creatorProfileEventsTrackingDelegate: CreatorProfileEventsTrackingDelegate,
    private val liveTvEventsTrackingDelegate: LiveTvEventsTrackingDelegate,
    private val appUpdateEventsTrackingDelegate: AppUpdateEventsTrackingDelegate,
    private val userPropertiesTrackingDelegate: UserPropertiesTrackingDelegate,
    private val checkoutEventsTrackingDelegate: CheckoutEventsTrackingDelegate,
    private val basketEventsTrackingDelegate: BasketEventsTrackingDelegate,
    private val searchEventsTrackingDelegate: SearchEventsTrackingDelegate,
    private val impressionTrackingDelegate: ImpressionTrackingDelegate,
    private val listClickTrackingDelegate: ListClickTrackingDelegate,
    private val postTrackingDelegate: PostTrackingDelegate,
    private val creatorTrackingDelegate: CreatorTrackingDelegate,
    private val videoEventsEventTrackingDelegate: VideoEventsEventTrackingDelegate,
    private val cartBinding: tracking.overlay.CartBinding,
    private val interactionTracker: app.tracking5.InteractionTracker,
    private val utmUrlMapper: UtmUrlMapper,
    private val navigationTrackingInformationToNavigationPropertyMapMapper: NavigationTrackingInformationToNavigationPropertyMapMapper,
    private val utmParamsMapper: UtmParamsMapper,
    private val linkTrackingMapper: altarix.LinkTrackingMapper,
    private val trackingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper,
    private val surveyTrackingEventMapper: app.tracking.streaming3.SurveyTrackingEventMapper,
) : TrackingRepository {
    /** The screens tracked while event tracking waits for the first consent answer (SettingsStore's deferred flag). */
    private val deferredScreens = LinkedHashSet<ScreenTrackingInfo>()
    // Holds the snapshot that trackDeferredOperations replays. prepareDeferredOperations swaps in
    // a copy of deferredScreens, and finishDeferredOperations replaces it with an empty set.
    // Calling trackDeferredOperations before prepare replays an empty set, and calling it twice
    // without finish replays the same snapshot twice.
    private var screensToTrack = LinkedHashSet<ScreenTrackingInfo>()

    /** The campaign (UTM) keys the last deep link put into the events' properties. */
    private val campaignPropertyKeys = mutableSetOf<String>()

    // Passes the list to the consent delegate's update. trackConsentsSettings below sends the same
    // type of list to saveConsents instead, so the two calls reach different delegate methods.
    override suspend fun trackConsents(serviceConsents: List<ServiceConsent>) {
        consentEventsTrackingDelegate.update(serviceConsents)
    }

    override suspend fun trackConsentsSettings(serviceConsents: List<ServiceConsent>) {
        consentEventsTrackingDelegate.saveConsents(serviceConsents)
    }

    // Consent values go to the logged-out user-properties path, and a null is passed through
    // unchanged. The logged-in path is loadProfileSummary, which also takes consent values.
    override suspend fun trackConsentValues(consentAcceptanceValues: ConsentAcceptanceValues?) {
        userPropertiesTrackingDelegate.setLoggedOutUserProperties(consentAcceptanceValues)
    }

    // Both personalization switches receive the same Boolean, so tracking and opt-in are always
    // turned on or off together.
    override suspend fun saveConsentValues(consentValues: ConsentAcceptanceValues?) {
        // Tealium runs only with marketing consent; no values count as no consent.
        val marketing = consentValues?.isMarketingConsentAccepted == true
        personalizationDataSource.setTrackingEnabled(marketing)
        personalizationDataSource.setOptIn(marketing)
    }

    override suspend fun syncConsents() = consentEventsTrackingDelegate.syncConsents()

    override suspend fun clearConsents() = consentEventsTrackingDelegate.clearConsents()

    // Returns the delegate's result unchanged. Like syncConsents and clearConsents above, nothing
    // is cached or transformed here.
    override suspend fun loadConsentState() = consentEventsTrackingDelegate.loadConsentState()

    // The safe cast yields null for any consent state other than UserConsents.Available, and `==
    // true` turns that null, or a null flag, into false. The personalization source is therefore
    // started here only when the stored state says marketing is accepted.
    override suspend fun initialize(activityContext: Any) {
        // Tealium runs only with marketing consent: the start creates it when the stored consents
        // grant it; a consent given later creates it through setOptIn.
        if ((settingsStore.checkoutState.value as? UserConsents.Available)?.isMarketingAccepted == true) personalizationDataSource.initialize()
    }

    // Cohorts are kept only while the technical consent is granted (CohortRepositoryImpl.handleServiceConsents)
    override suspend fun shouldTrack(trackingEvent: List<*>): Boolean =
        trackingEvent.filterIsInstance<ServiceConsent>().isTechnicalConsentGranted()

    // The device id comes from the Amplitude data source alone, and its nullable result is
    // returned as is.
    override suspend fun getDeviceId(): String? {
        return amplitudeTrackingDataSource.getDeviceId()
    }

    // All five values are forwarded in the same order to the logged-in user-properties path, and
    // any of the four nullable ones may arrive as null.
    override suspend fun loadProfileSummary( customerNumber: String, userDetails: UserDetails?, insights: OrderInsights?, consentsWithValues: ConsentAcceptanceValues?, loginState: LoginState? ) {
        userPropertiesTrackingDelegate.setLoggedInUserProperties(customerNumber, userDetails, insights, consentsWithValues, loginState)
    }

    // The account type every event carries: light or full for a logged-in user, none logged out.
    override suspend fun applyLoginState(loginState: LoginState?) {
        // A null loginState and a state whose isLightUser is null both take the removal branch, so
        // the property is never stored as null. Example: isLightUser = true stores true under the
        // light-user key, and a later call with null deletes that key.
        val isLightUser = loginState?.isLightUser
        if (isLightUser != null) amplitudeTrackingDataSource.extraProperties[UserPropertyKey.IS_LIGHT_USER.value] = isLightUser
        else amplitudeTrackingDataSource.extraProperties.remove(UserPropertyKey.IS_LIGHT_USER.value)
    }

    // Unlike the light-user property, this key is always written and never removed here, so it
    // keeps the last Boolean passed in.
    override suspend fun setIsUserLoggedIn(isLoggedIn: Boolean) {
        amplitudeTrackingDataSource.extraProperties[UserPropertyKey.IS_LOGGED_IN.value] = isLoggedIn
    }

    // Only keys recorded by trackDeepLinkOpen are removed, through the map's live key set, so
    // entries under other keys stay. The set is cleared afterwards, so a second call removes
    // nothing.
    override suspend fun clearCampaignProperties() {
        amplitudeTrackingDataSource.extraProperties.keys.removeAll(campaignPropertyKeys)
        campaignPropertyKeys.clear()
    }

    // The login calls map to the login delegate as follows: success to collectAll, failure to
    // emitError, logout to emitComplete and forgot-password to emitCancel.
    override suspend fun trackLogin() {
        loginEventsTrackingDelegate.collectAll()
    }

    override suspend fun trackLoginFailure(e: Throwable) {
        loginEventsTrackingDelegate.emitError(e)
    }

    override suspend fun trackLogout() {
        loginEventsTrackingDelegate.emitComplete()
    }

    // identify receives a null user and an empty property map before the light-user property is
    // dropped. The logged-in flag written by setIsUserLoggedIn is left as it was.
    override suspend fun onLogout() {
        // The sinks no longer name the user or their account type.
        amplitudeTrackingDataSource.identify(null, emptyMap())
        applyLoginState(null)
    }

    override suspend fun trackForgotPassword() {
        loginEventsTrackingDelegate.emitCancel()
    }

    // The three registration steps (request, HTTP error and success) go to the registration
    // delegate. The completion event below is logged directly by name.
    override suspend fun trackAccountCreation() {
        registrationEventsTrackingDelegate.trackCreateAccountRequest()
    }

    override suspend fun onCreateAccountError(error: Throwable) {
        registrationEventsTrackingDelegate.trackCreateAccountHttpError(error)
    }

    override suspend fun trackSuccessfullyCreatedAccount() {
        registrationEventsTrackingDelegate.trackCreateAccountSuccess()
    }

    // Registration completion and the e-mail and password changes are logged by event name alone
    // through trackingEventLogger, with no properties and no delegate.
    override suspend fun trackAccountRegistrationCompleted() {
        trackingEventLogger.logEvent(TrackingEventName.ACCOUNT_REGISTRATION_COMPLETED.value)
    }

    override suspend fun trackChangeUserEmail() {
        trackingEventLogger.logEvent(TrackingEventName.CHANGE_USER_EMAIL.value)
    }

    override suspend fun trackChangeUserPassword() {
        trackingEventLogger.logEvent(TrackingEventName.CHANGE_USER_PASSWORD.value)
    }

    // A null PersonalInformation is ignored and nothing is cleared in that case; clearing happens
    // only in onPersonalInformationCleared.
    override suspend fun onPersonalInformationTracked(information: UserDetails.PersonalInformation?) {
        information?.let { personalizationDataSource.setPersonalInformation(it) }
    }

    // flushEvents runs before resetSession, so whatever is queued is flushed while the old session
    // still exists.
    override suspend fun onPersonalInformationCleared() {
        personalizationDataSource.flushEvents()
        personalizationDataSource.resetSession()
    }

    // Not suspend, and it returns at once. The token, tagged with the FCM provider class, is
    // handed to the push manager inside the callback that UAirship.shared runs.
    override fun savePushToken(token: String) {
        // Airship sends the pushes: its push manager keeps the token once Airship has taken off.
        com.urbanairship.UAirship.shared { it.pushManager.onTokenChanged(com.urbanairship.push.fcm.FcmPushProvider::class.java, token) }
    }

    // The error methods route as follows: trackError, handleError and handleFailure go to three
    // different checkout delegate methods, while handleTrackingError goes to the wish-list removal
    // HTTP error of the product item delegate.
    override suspend fun trackError(throwable: Throwable) {
        checkoutEventsTrackingDelegate.handleRetryError(throwable) // voucher redeem failed
    }

    // A failed change of the personal data (e-mail or password); its callers rethrow their own error.
    override suspend fun trackFailure(e: Throwable) {
        // runCatching also catches CancellationException, so it is rethrown to keep coroutine
        // cancellation working. Any other throwable from the mapper or the logger is only logged
        // with Timber, and this method returns normally, so a mapper exception for e never reaches
        // the caller.
        runCatching { trackingEventLogger.logTrackingEvent(trackingEventNameAndThrowableToTrackingEventMapper.mapToTrackingEvent(TrackingEventName.CHANGE_PERSONAL_DATA, e)) }
            .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it; timber.log.Timber.e(it, "Could not track the failure $e") }
    }

    override suspend fun handleError(e: Throwable) {
        checkoutEventsTrackingDelegate.handleError(e) // payment change failed
    }

    override suspend fun handleFailure(throwable: Throwable) {
        checkoutEventsTrackingDelegate.handleFailure(throwable) // order placement failed
    }

    override suspend fun handleTrackingError(throwable: Throwable) {
        productItemEventsTrackingDelegate.trackRemoveFromWishlistHttpError(throwable)
    }

    override suspend fun trackScreen(screenInfo: ScreenTrackingInfo) {
        // Each sink keeps the screen it last logged (TrackingEventLogger.currentScreen reads both).
        amplitudeTrackingDataSource.logEvent(screenInfo)
        // Both sinks log before the deferral check, so a queued screen is sent now and again
        // through logPendingScreenEvents later. Being a LinkedHashSet, the queue keeps insertion
        // order and holds equal ScreenTrackingInfo values once.
        personalizationDataSource.logEvent(screenInfo)
        // Until the first consent answer the sinks may drop them; they are sent again after it.
        if (settingsStore.isFullscreen) synchronized(deferredScreens) { deferredScreens += screenInfo }
    }

    override suspend fun trackScreenEvent(categoryTrackingInfo: CategoryTrackingInfo) {
        promotionEventsTrackingDelegate.trackScreenEvent(categoryTrackingInfo) // a category promotion clicked
    }

    override suspend fun onNavigationTracked(information: NavigationTrackingInformation) {
        // The event's name stands nowhere in the sources; its properties are the navigation mapper's.
        val properties = navigationTrackingInformationToNavigationPropertyMapMapper.map(information)
        // The mapper's result may hold null values. filterValues drops them first, so the !! in
        // mapValues cannot throw. Example: {a=1, b=null} becomes {a=1}.
        trackingEventLogger.logTrackingEvent(TrackingEvent("navigation_click", properties.filterValues { it != null }.mapValues { it.value!! }))
    }

    override suspend fun trackDeepLinkOpen(param: UrlAndUtmCampaignInfo) {
        // The event's name stands nowhere in the sources; its properties are the link and UTM mappers'.
        val campaign = utmParamsMapper.map(param.utmCampaignInfo).filterValues { it != null }.mapValues { it.value!! }
        // When a key appears in both maps, `+` keeps the right-hand value, so a UTM value
        // overrides what the link mapper produced for that key.
        val properties = linkTrackingMapper.map(utmUrlMapper.map(param)) + campaign
        // Later events carry the campaign until clearCampaignProperties
        amplitudeTrackingDataSource.extraProperties.putAll(campaign)
        // Keys accumulate across several deep links until clearCampaignProperties runs, and a key
        // already in the set is not added twice.
        campaignPropertyKeys += campaign.keys
        // The combined map is filtered again because the link mapper's values may be null. The
        // campaign part was filtered already, so only link entries can be dropped here.
        trackingEventLogger.logTrackingEvent(TrackingEvent("deeplink_open", properties.filterValues { it != null }.mapValues { it.value!! }))
    }

    // Returns appsFlyerDataSource.deepLinkState itself, with no mapping or wrapping.
    override fun getOneLinkDeepLinkStateFlow(): Flow<OneLinkDeepLinkState> {
        return appsFlyerDataSource.deepLinkState
    }

    // This goes to the AppsFlyer SDK singleton directly instead of through appsFlyerDataSource.
    override suspend fun performOnDeepLinking(intent: android.content.Intent, activity: android.app.Activity) {
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, activity)
    }

    // Overlay events go to cartBinding rather than to one of the tracking delegates.
    override suspend fun trackOverlayEvent(event: OverlayTrackingEvent) {
        cartBinding.trackOverlayEvent(event)
    }

    // SettingsStore.isFullscreen reads the stored isEventTrackingDeferred flag, which stop() clears.
    override suspend fun hasDeferredOperations(): Boolean = settingsStore.isFullscreen

    // The queue is copied and cleared in one step under the same lock that trackScreen uses. A
    // screen queued meanwhile therefore lands either in this snapshot or in the next one, never in
    // both and never in neither.
    override suspend fun prepareDeferredOperations() {
        screensToTrack = synchronized(deferredScreens) { LinkedHashSet(deferredScreens).also { deferredScreens.clear() } }
    }

    // Replays the snapshot to both sinks in insertion order, using screensToTrack as
    // prepareDeferredOperations left it, so this call must follow that one. Example: screens A, B,
    // A queued during deferral give the snapshot [A, B].
    override suspend fun trackDeferredOperations() {
        amplitudeTrackingDataSource.logPendingScreenEvents(screensToTrack)
        personalizationDataSource.logPendingScreenEvents(screensToTrack)
    }

    // Drops only the snapshot. deferredScreens is untouched, so screens queued since prepare
    // remain for a later round.
    override suspend fun finishDeferredOperations() {
        screensToTrack = LinkedHashSet()
    }

    // Calls settingsStore.stop() without touching deferredScreens. Once isFullscreen reads false,
    // trackScreen stops adding to the queue.
    override suspend fun clearDeferredOperations() {
        settingsStore.stop()
    }

    // Accepting and rejecting an update both go to the app-update delegate with the same
    // UpdateType; only the delegate method differs.
    override suspend fun onUpdateTypeTracked(updateType: UpdateType) {
        appUpdateEventsTrackingDelegate.trackUpdateIsAccepted(updateType)
    }

    override suspend fun onUpdateTypeRejected(updateType: UpdateType) {
        appUpdateEventsTrackingDelegate.trackUpdateIsRejected(updateType)
    }

    // The mapper builds the whole TrackingEvent from the origin, name included, and nothing is
    // added here.
    override suspend fun onSurveyShownTracked(origin: ShowSurveyTrackingOrigin) {
        trackingEventLogger.logTrackingEvent(surveyTrackingEventMapper.map(origin))
    }

    // Resets list info held by the Amplitude source. clearCachedListProperties below clears the
    // separate injected cache instead, and neither call affects the other.
    override suspend fun clearListInfo() {
        amplitudeTrackingDataSource.clearListInfo()
    }

    override suspend fun clearCachedListProperties() {
        cache.clear()
    }

    // The cache swaps the old variant SKU for the new one, with the old SKU passed first.
    override suspend fun replaceCachedPageOriginProductSku(oldProductSku: Long, newProductSku: Long) {
        cache.replaceVariantSku(oldProductSku, newProductSku)
    }

    // Category views and internal promotion views and clicks share promotionEventsTrackingDelegate
    // with trackScreenEvent and trackTaggedEvent.
    override suspend fun trackCategoryView(visibleCategories: List<Category>, screen: Screen) {
        promotionEventsTrackingDelegate.trackCategoryView(visibleCategories, screen)
    }

    // The star projection accepts list-click parameters of any item type, and they are passed on
    // unchanged.
    override suspend fun trackListClick(parameters: de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters<*>) {
        listClickTrackingDelegate.trackListClick(parameters)
    }

    override suspend fun trackInternalPromotionsView(listOfEntries: List<PromotionEntry>) {
        promotionEventsTrackingDelegate.trackInternalPromotionsView(listOfEntries)
    }

    override suspend fun trackInternalPromotionClick(defaultEntry: PromotionEntry.Default) {
        promotionEventsTrackingDelegate.trackInternalPromotionClick(defaultEntry)
    }

    override suspend fun trackTaggedEvent(promotionBarTitleAndScreen: PromotionBarTitleAndScreen) {
        promotionEventsTrackingDelegate.trackTaggedEvent(promotionBarTitleAndScreen) // the promotion bar clicked
    }

    override suspend fun trackFilterApply(information: FilterApplyTrackingInformation) {
        searchEventsTrackingDelegate.trackFilterApply(information)
    }

    // Calls the delegate's trackProductAddToCart, while onProductAddedToCart below calls a
    // different method of the same delegate with the same info type.
    override suspend fun trackProductAddToCart(param: ProductTrackingInfo) {
        productEventsTrackingDelegate.trackProductAddToCart(param)
    }

    override suspend fun onProductAddedToCart(info: ProductTrackingInfo) {
        productEventsTrackingDelegate.onProductAddedToCart(info) // product_shake
    }

    override suspend fun onProductImpression(productTrackingInfo: ProductTrackingInfo) {
        productEventsTrackingDelegate.trackAddToWishList(productTrackingInfo) // add_to_wishlist
    }

    override suspend fun onVoucherApplied(productTrackingInfoAndVoucherCode: ProductTrackingInfoAndVoucherCode) {
        productEventsTrackingDelegate.trackProductDetailPage(productTrackingInfoAndVoucherCode) // product_page_view
    }

    override suspend fun onProductShared(trackingInfo: ProductTrackingInfo) {
        productEventsTrackingDelegate.onProductShared(trackingInfo) // voucher details clicked
    }

    override suspend fun onProductSelected(trackingInfo: ProductTrackingInfo) {
        productEventsTrackingDelegate.onProductSelected(trackingInfo) // voucher copied
    }

    override suspend fun trackProductDetailViewed(productTrackingInfo: ProductTrackingInfo) {
        productEventsTrackingDelegate.onProductViewed(productTrackingInfo) // removed from the wish list on the product page
    }

    // The delegate takes the wish-list id before the total price, so the last two arguments are
    // passed in the reverse of this method's order.
    override suspend fun trackWishListPrice(productTrackingInfo: ProductTrackingInfo, wishlistTotalPrice: Double, wishlistId: String) {
        productItemEventsTrackingDelegate.trackContinueShopping(productTrackingInfo, wishlistId, wishlistTotalPrice)
    }

    // Wish-list item events go to productItemEventsTrackingDelegate, while the undo-remove error
    // in onWishListError goes to productEventsTrackingDelegate.
    override suspend fun trackWishListItemAddedToBasket(wishList: WishListItem) {
        productItemEventsTrackingDelegate.trackAddWishListItemToBasket(wishList)
    }

    override suspend fun trackWishListItemRemoved(wishList: WishListItem) {
        productItemEventsTrackingDelegate.trackWishListItemAdded(wishList) // product_remove_from_wishlist
    }

    override suspend fun trackWishListItemRestored(wishList: WishListItem) {
        productItemEventsTrackingDelegate.trackWishListItemUpdated(wishList) // product_undo_remove_from_wishlist
    }

    override suspend fun onWishListError(product: WishListError.UndoRemoveProduct) {
        productEventsTrackingDelegate.trackWishlistError(product)
    }

    // Opening the cart uses the basket delegate, while the domain-Basket overload of trackBasket
    // below goes to the checkout delegate.
    override suspend fun trackCartOpen(param: Basket) {
        basketEventsTrackingDelegate.trackCartOpen(param)
    }

    override suspend fun trackBasket(basket: Basket) {
        checkoutEventsTrackingDelegate.trackBasket(basket) // begin checkout
    }

    override suspend fun onAddToBasket(basket: Basket) {
        basketEventsTrackingDelegate.clearBasket(basket) // cart_increase_quantity
    }

    override suspend fun onRemoveFromBasket(basket: Basket) {
        basketEventsTrackingDelegate.updateBasket(basket) // cart_decrease_quantity
    }

    override suspend fun trackRemovedProducts(basket: Basket) {
        basketEventsTrackingDelegate.refreshBasket(basket) // cart_product_remove
    }

    override suspend fun trackOrderSummary(summary: OrderSummary) {
        checkoutEventsTrackingDelegate.trackOrderSummary(summary) // shipping info
    }

    override suspend fun sendOrderSummary(summary: OrderSummary) {
        checkoutEventsTrackingDelegate.sendOrderSummary(summary) // payment info
    }

    override suspend fun notifyOrderSummary(summary: OrderSummary) {
        checkoutEventsTrackingDelegate.notifyOrderSummary(summary) // voucher redeem
    }

    override suspend fun emitOrderSummary(orderSummary: OrderSummary) {
        checkoutEventsTrackingDelegate.emitOrderSummary(orderSummary) // buy
    }

    override suspend fun trackPlacedOrder(orderSummary: PlacedOrder) {
        checkoutEventsTrackingDelegate.trackPlacedOrder(orderSummary) // order confirmation and AppsFlyer purchase
    }

    // This trackBasket overload is chosen by parameter type: a
    // RecommendationTrackingInformation.Basket goes to the recommendation delegate, and a domain
    // Basket goes to the checkout delegate.
    override suspend fun trackBasket(basket: RecommendationTrackingInformation.Basket) {
        recommendationTrackingDelegate.trackBasketEventForRecommendations(basket)
    }

    override suspend fun trackOrder(order: RecommendationTrackingInformation.Order) {
        recommendationTrackingDelegate.trackOrderEventForRecommendations(order)
    }

    // Only the article id is passed, so no other product info reaches the recommendation delegate.
    override suspend fun trackProductImpression(articleId: Long) {
        recommendationTrackingDelegate.trackProductImpressionForRecommendations(articleId)
    }

    override suspend fun trackRecommendationClick(info: Recommendation) {
        recommendationTrackingDelegate.trackRecommendationClick(info)
    }

    // Audience events skip the delegates and go straight to the personalization data source. A
    // list of purchased items goes through trackMultipleAudienceEvents in one call.
    override suspend fun onCategoryInterestTracked(interest: AudienceTrackingInformation.CategoryInterest) {
        personalizationDataSource.trackAudienceEvent(interest)
    }

    override suspend fun onPurchasedItemsTracked(list: List<AudienceTrackingInformation.PurchasedItem>) {
        personalizationDataSource.trackMultipleAudienceEvents(list)
    }

    // The whole list and its single event type are passed to the streaming delegate in one call.
    override suspend fun trackStreamingEvents( streamingTrackingEventInformationList: List<StreamingTrackingEventInformation>, streamingEventType: StreamingTrackingEventType ) {
        streamingEventsTrackingDelegate.trackStreamingEvent(streamingTrackingEventInformationList, streamingEventType)
    }

    override suspend fun trackProductEvent(renreZoInput: TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation) {
        productItemEventsTrackingDelegate.trackRenreZo(renreZoInput)
    }

    override suspend fun trackSortingChange(type: SortingType) {
        searchEventsTrackingDelegate.trackSortingChange(type)
    }

    override suspend fun trackCreatorProfileEvent(eventType: CreatorProfileTrackingEventType, creatorInfo: CreatorInformation) {
        creatorProfileEventsTrackingDelegate.trackCreatorProfileEvent(eventType, creatorInfo)
    }

    override suspend fun trackEvent(creatorTrackingEvent: CreatorTrackingEvent) {
        creatorTrackingDelegate.trackEvent(creatorTrackingEvent)
    }

    override suspend fun trackPostEvent(trackingEvent: de.galronia.app.domain.tracking.post.model.PostTrackingEvent) {
        postTrackingDelegate.trackPostEvent(trackingEvent)
    }

    // This second trackEvent overload is picked by parameter type: interaction events go to
    // interactionTracker, and creator events in the overload above go to creatorTrackingDelegate.
    override suspend fun trackEvent(interactionTrackingEvent: de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent) {
        interactionTracker.trackEvent(interactionTrackingEvent)
    }

    // Only the ProductView live TV event enters here, and it is passed to the delegate's
    // handleEvent.
    override suspend fun trackProductView(view: de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent.ProductView) {
        liveTvEventsTrackingDelegate.handleEvent(view)
    }

    override suspend fun sendEvents( videoTrackingEventInformationList: List<VideoTrackingEventInformation>, videoTrackingEventType: VideoPlaybackAction ) {
        videoEventsEventTrackingDelegate.sendEvents(videoTrackingEventInformationList, videoTrackingEventType)
    }

    // T stays generic, and the parameters reach the impression delegate without their items being
    // inspected here.
    override suspend fun <T> trackVisibleItems(parameters: de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters<T>) {
        impressionTrackingDelegate.trackVisibleItems(parameters)
    }

    override suspend fun trackAddToBasketRecommendationsVisible(parameters: de.galronia.app.domain.tracking.impression.model.AddToBasketRecommendationsVisibleProductsTrackingParameters) {
        impressionTrackingDelegate.trackAddToBasketRecommendationsVisible(parameters)
    }

    // Search suggestion events share searchEventsTrackingDelegate with the filter-apply and
    // sorting-change events.
    override suspend fun trackSearchSuggestion(searchLorroLioEvent: de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent) {
        searchEventsTrackingDelegate.trackSearchSuggestion(searchLorroLioEvent)
    }
}

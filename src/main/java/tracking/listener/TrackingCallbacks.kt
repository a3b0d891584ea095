/*
 * Gathers many tracking, consent, session, basket, checkout and flow-collection interfaces into
 * one contract, and adds members of its own. These members report screens, events, navigation,
 * campaign URLs, audience data and list items, and switch tracking on, off, paused or resumed. The
 * interface holds no state and fixes no order of calls, so any ordering rule belongs to the class
 * that implements it. Plain members return at once. Suspend members must be called from a
 * coroutine.
 */
package tracking.listener

import app.campaign.UrlAndUtmCampaignInfo
import app.consent12.ConsentRepository
import app.data.dynamic.ListViewTrackingSink
import app.di.factories.ReadOnlyStateFlow
import app.flow.collect.FlowCollectorCallbacks
import app.basket2.BasketOperations
import app.checkout.handler.CheckoutEventHandler
import app.recommendation.tracking.RecommendationTracker
import app.session2.UserSessionStore
import app.tracking.TrackingDispatcher
import app.tracking.click.ListClickTracker
import app.tracking.creatorsuggestions.CreatorTrackingSink
import app.tracking10.VisibleItemsTracker
import app.tracking11.InteractionTracker
import app.tracking14.OverlayTracker
import app.tracking15.PostTrackingSink
import app.tracking2.ScreenTrackingInfo
import app.tvtracking.LiveTvTrackingHandler
import app.video.tracking.VideoTrackingSender
import app.wishlist.tracking2.ProductTrackingReporter
import app.wishlist.tracking2.WishListTracker
import callbacks.SuspendCallback
import consent2.ConsentUpdater
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyTrackingOrigin
import de.galronia.app.domain.tracking.audiencetracker.model.AudienceTrackingInformation
import de.galronia.app.domain.updates.UpdateType
import de.galronia.app.domain.user.model.UserDetails
import java.io.Serializable
import kotlin.coroutines.Continuation
import tracking2.TrackingService
import tracking4.CreatorProfileTracker
import tracking4.StreamingTracker

public interface TrackingCallbacks : ConsentUpdater, SuspendCallback, FlowCollectorCallbacks, WishListTracker, TrackingDispatcher, RecommendationTracker, ProductTrackingReporter, StreamingTracker, CreatorProfileTracker, LiveTvTrackingHandler, ConsentRepository, UserSessionStore, CheckoutEventHandler, BasketOperations, TrackingService, VisibleItemsTracker, VideoTrackingSender, PostTrackingSink, CreatorTrackingSink, ListClickTracker, ListViewTrackingSink, OverlayTracker, InteractionTracker {
    /**
     * This method and emitFlowError take an explicit Continuation and return Any?. A caller must
     * pass the continuation itself rather than calling them as suspend functions.
     */
    public fun collectFlowError(continuation: Continuation<*>, throwable: Throwable): Any?
    public fun currentSessionId(): String?
    public fun emitFlowError(continuation: Continuation<*>, throwable: Throwable): Any?
    public fun flushTracking(): Unit?
    public fun hasTrackedItems(list: List<Any>): Boolean?
    public fun isTrackingEnabled(): Boolean?
    public fun onEventTracked(first: Any, second: Any): Unit
    /**
     * Takes a mutable ArrayList rather than a read-only List, so the implementation is free to
     * change the caller's list.
     */
    public suspend fun onListItemsTracked(items: ArrayList<Any>): Any
    /**
     * Several plain members here declare nullable results such as Unit? or Boolean?. Callers must
     * treat a null result as a possible outcome, not only true or false.
     */
    public fun onPersonalInformationTracked(personalInformation: UserDetails.PersonalInformation): Unit?
    public fun onScreenClosed(): Unit?
    public fun onTrackingPaused(): Unit?
    public fun resetTracking(): Unit
    /**
     * Suspends and then hands back any Serializable. The interface does not fix its concrete type.
     */
    public suspend fun serializeLambda(): Serializable
    public fun setDebugMode(debugMode: Boolean): Unit
    public fun setTrackingEnabled(enabled: Boolean): Unit
    public fun stopTracking(): Unit
    public fun trackScreen(screenValue: String): Unit
    /**
     * Returns the tracking state as a ReadOnlyStateFlow, so callers can read and observe it but
     * this type gives them no setter.
     */
    public fun trackingState(): ReadOnlyStateFlow
    public suspend fun handleCollectError(throwable: Throwable): Any
    public suspend fun loadUserSession(): Any
    /**
     * Suspend members with no declared return type here return Unit, unlike the neighbours that
     * return Any.
     */
    public suspend fun onCategoryInterestTracked(categoryInterest: AudienceTrackingInformation.CategoryInterest)
    public suspend fun onNavigationTracked(navigationTrackingInformation: NavigationTrackingInformation): Any
    public suspend fun onPurchasedItemsTracked(purchasedItems: MutableList<AudienceTrackingInformation.PurchasedItem>)
    public suspend fun onSurveyShownTracked(showSurveyTrackingOrigin: ShowSurveyTrackingOrigin)
    public suspend fun onTrackingInitialized(): Unit
    public suspend fun onTrackingResumed(): Unit
    public suspend fun onTypeTracked(updateType: UpdateType)
    public suspend fun onUpdateTypeChanged(updateType: UpdateType)
    public suspend fun refreshTracking(): Any
    /**
     * trackCampaignUrl and trackUrl take the same UrlAndUtmCampaignInfo. Only the implementation
     * tells their handling apart.
     */
    public suspend fun trackCampaignUrl(urlAndUtmCampaignInfo: UrlAndUtmCampaignInfo): Any
    public suspend fun trackEvent(event: Any): Any
    /**
     * The signature does not require start to be at most end. Any check on the range is left to
     * the implementation.
     */
    public suspend fun trackRange(start: Long, end: Long): Any
    public suspend fun trackScreenInfo(screenTrackingInfo: ScreenTrackingInfo): Any
    public suspend fun trackUrl(urlAndUtmCampaignInfo: UrlAndUtmCampaignInfo): Any
}

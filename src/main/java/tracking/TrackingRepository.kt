/*
 * Gathers the app's analytics calls behind one interface, grouped by area: consent, session and
 * user properties, push, errors, screens and navigation, lists, commerce, recommendations, and
 * streaming and video. Because it extends VisibleItemsTracker, an implementation must also provide
 * that interface's members. Of the members declared here, all but savePushToken and
 * getOneLinkDeepLinkStateFlow suspend, so callers invoke them from a coroutine. Several names are
 * overloaded (trackBasket, trackEvent), and the argument's static type decides which one is
 * called.
 */
package tracking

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
import app.tracking10.VisibleItemsTracker
import tracking.category.CategoryTrackingInfo
import tracking.category.PromotionBarTitleAndScreen

/**
 * Sends the app's tracking events and user properties to the analytics sinks (Amplitude, Tealium,
 * Airship, AppsFlyer, Prudsys). Used by the tracking use cases, which take it as
 * their `trackingRepository`.
 */
interface TrackingRepository : VisibleItemsTracker {
    // Consent
    suspend fun trackConsents(serviceConsents: List<ServiceConsent>)
    /**
     * Takes the same List<ServiceConsent> as trackConsents. The signatures alone don't tell the
     * two calls apart, so check the implementation before choosing one.
     */
    suspend fun trackConsentsSettings(serviceConsents: List<ServiceConsent>)
    /**
     * This and saveConsentValues both accept null, so an implementation must handle a caller that
     * has no consent values yet.
     */
    suspend fun trackConsentValues(consentAcceptanceValues: ConsentAcceptanceValues?)
    suspend fun saveConsentValues(consentValues: ConsentAcceptanceValues?)
    /**
     * syncConsents, clearConsents and loadConsentState take nothing and return nothing. They act
     * on state the implementation reaches itself, not on anything the caller passes.
     */
    suspend fun syncConsents()
    suspend fun clearConsents()
    suspend fun loadConsentState()

    // Session, account and user properties
    suspend fun initialize(activityContext: Any)
    /**
     * The parameter is List<*>, so a list of any element type compiles here, and the caller gets
     * back only a yes or no.
     */
    suspend fun shouldTrack(trackingEvent: List<*>): Boolean
    /**
     * The result is nullable, so every caller needs a branch for a missing device id.
     */
    suspend fun getDeviceId(): String?
    suspend fun loadProfileSummary(
        customerNumber: String,
        userDetails: UserDetails?,
        insights: OrderInsights?,
        consentsWithValues: ConsentAcceptanceValues?,
        loginState: LoginState?
    )
    /**
     * Takes a nullable LoginState, as loadProfileSummary does, while setIsUserLoggedIn below
     * reduces login to a plain Boolean.
     */
    suspend fun applyLoginState(loginState: LoginState?)
    suspend fun setIsUserLoggedIn(isLoggedIn: Boolean)
    suspend fun clearCampaignProperties()
    suspend fun trackLogin()
    /**
     * Unlike trackLogin, receives the Throwable of the failed attempt.
     */
    suspend fun trackLoginFailure(e: Throwable)
    suspend fun trackLogout()
    /**
     * Sits beside trackLogout with the same empty signature, so only the implementation tells the
     * two apart.
     */
    suspend fun onLogout()
    suspend fun trackForgotPassword()
    suspend fun trackAccountCreation()
    suspend fun onCreateAccountError(error: Throwable)
    suspend fun trackSuccessfullyCreatedAccount()
    suspend fun trackAccountRegistrationCompleted()
    suspend fun trackChangeUserEmail()
    suspend fun trackChangeUserPassword()
    /**
     * The argument is nullable; onPersonalInformationCleared is the separate no-argument call for
     * the cleared case.
     */
    suspend fun onPersonalInformationTracked(information: UserDetails.PersonalInformation?)
    suspend fun onPersonalInformationCleared()

    // Push
    /** Keeps the Firebase push token for the sinks that send pushes (used by HseFirebaseMessagingService). */
    fun savePushToken(token: String)

    // Errors
    suspend fun trackError(throwable: Throwable)
    /**
     * trackError, trackFailure, handleError, handleFailure and handleTrackingError all take a
     * single Throwable and return nothing. Their signatures give no rule for choosing one.
     */
    suspend fun trackFailure(e: Throwable)
    suspend fun handleError(e: Throwable)
    suspend fun handleFailure(throwable: Throwable)
    suspend fun handleTrackingError(throwable: Throwable)

    // Screens and navigation
    suspend fun trackScreen(screenInfo: ScreenTrackingInfo)
    /**
     * Another screen call, but it takes a CategoryTrackingInfo instead of the ScreenTrackingInfo
     * that trackScreen takes.
     */
    suspend fun trackScreenEvent(categoryTrackingInfo: CategoryTrackingInfo)
    suspend fun onNavigationTracked(information: NavigationTrackingInformation)
    suspend fun trackDeepLinkOpen(param: UrlAndUtmCampaignInfo)
    /** The AppsFlyer OneLink deep link states, as AppsFlyer reports them. */
    fun getOneLinkDeepLinkStateFlow(): Flow<OneLinkDeepLinkState>
    /** Lets AppsFlyer look for a deep link in the intent the activity was opened with. */
    suspend fun performOnDeepLinking(intent: android.content.Intent, activity: android.app.Activity)
    suspend fun trackOverlayEvent(event: OverlayTrackingEvent)
    /**
     * This is the only Boolean query among the deferred-operation calls. Prepare, track, finish
     * and clear after it take no arguments, so any order between them is kept by callers and the
     * implementation, not by this type.
     */
    suspend fun hasDeferredOperations(): Boolean
    suspend fun prepareDeferredOperations()
    suspend fun trackDeferredOperations()
    suspend fun finishDeferredOperations()
    suspend fun clearDeferredOperations()
    /**
     * Both calls take the same UpdateType, so only the choice of method separates the two
     * outcomes.
     */
    suspend fun onUpdateTypeTracked(updateType: UpdateType)
    suspend fun onUpdateTypeRejected(updateType: UpdateType)
    suspend fun onSurveyShownTracked(origin: ShowSurveyTrackingOrigin)

    // Lists, impressions and clicks
    suspend fun clearListInfo()
    suspend fun clearCachedListProperties()
    /**
     * Takes the old and new SKU as two Long values, so swapping them still compiles without a
     * warning.
     */
    suspend fun replaceCachedPageOriginProductSku(oldProductSku: Long, newProductSku: Long)
    suspend fun trackCategoryView(visibleCategories: List<Category>, screen: Screen)
    /**
     * The star projection in ListClickTrackingParameters<*> lets callers pass parameters with any
     * type argument.
     */
    suspend fun trackListClick(parameters: de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters<*>)
    suspend fun trackInternalPromotionsView(listOfEntries: List<PromotionEntry>)
    /**
     * Accepts only the Default subtype of PromotionEntry, while trackInternalPromotionsView takes
     * a list of any entries.
     */
    suspend fun trackInternalPromotionClick(defaultEntry: PromotionEntry.Default)
    suspend fun trackTaggedEvent(promotionBarTitleAndScreen: PromotionBarTitleAndScreen)
    suspend fun trackFilterApply(information: FilterApplyTrackingInformation)
    suspend fun trackSearchSuggestion(searchLorroLioEvent: de.galronia.app.domain.tracking.search.model.SearchLorroLioEvent)

    // Products, basket, wish list and checkout
    suspend fun trackProductAddToCart(param: ProductTrackingInfo)
    suspend fun onProductAddedToCart(info: ProductTrackingInfo)
    suspend fun onProductImpression(productTrackingInfo: ProductTrackingInfo)
    suspend fun onVoucherApplied(productTrackingInfoAndVoucherCode: ProductTrackingInfoAndVoucherCode)
    suspend fun onProductShared(trackingInfo: ProductTrackingInfo)
    suspend fun onProductSelected(trackingInfo: ProductTrackingInfo)
    suspend fun trackProductDetailViewed(productTrackingInfo: ProductTrackingInfo)
    /**
     * The wish list total comes as a Double and its id as a String, next to the product's tracking
     * info.
     */
    suspend fun trackWishListPrice(productTrackingInfo: ProductTrackingInfo, wishlistTotalPrice: Double, wishlistId: String)
    suspend fun trackWishListItemAddedToBasket(wishList: WishListItem)
    suspend fun trackWishListItemRemoved(wishList: WishListItem)
    suspend fun trackWishListItemRestored(wishList: WishListItem)
    /**
     * Only the UndoRemoveProduct case of WishListError can be passed.
     */
    suspend fun onWishListError(product: WishListError.UndoRemoveProduct)
    suspend fun trackCartOpen(param: Basket)
    suspend fun trackBasket(basket: Basket)
    suspend fun onAddToBasket(basket: Basket)
    suspend fun onRemoveFromBasket(basket: Basket)
    suspend fun trackRemovedProducts(basket: Basket)
    /**
     * trackOrderSummary, sendOrderSummary, notifyOrderSummary and emitOrderSummary share one
     * OrderSummary signature, and the type gives no order or precedence among them.
     */
    suspend fun trackOrderSummary(summary: OrderSummary)
    suspend fun sendOrderSummary(summary: OrderSummary)
    suspend fun notifyOrderSummary(summary: OrderSummary)
    suspend fun emitOrderSummary(orderSummary: OrderSummary)
    suspend fun trackPlacedOrder(orderSummary: PlacedOrder)

    // Recommendations (Prudsys) and audience
    suspend fun trackBasket(basket: RecommendationTrackingInformation.Basket)
    /**
     * This and the trackBasket overload above take RecommendationTrackingInformation types. Kotlin
     * picks that trackBasket over the Basket one from the argument's static type.
     */
    suspend fun trackOrder(order: RecommendationTrackingInformation.Order)
    /**
     * Takes only the article id as a Long, not a ProductTrackingInfo.
     */
    suspend fun trackProductImpression(articleId: Long)
    suspend fun trackRecommendationClick(info: Recommendation)
    suspend fun onCategoryInterestTracked(interest: AudienceTrackingInformation.CategoryInterest)
    suspend fun onPurchasedItemsTracked(list: List<AudienceTrackingInformation.PurchasedItem>)

    // Streaming, creators, posts and video
    suspend fun trackStreamingEvents(
        streamingTrackingEventInformationList: List<StreamingTrackingEventInformation>,
        streamingEventType: StreamingTrackingEventType
    )
    /**
     * The argument type is nested in TrackRenreZoUseCase, so this signature depends on that use
     * case class.
     */
    suspend fun trackProductEvent(renreZoInput: TrackRenreZoUseCase.ProductTrackingInfoAndRenreZoTrackingEventLocation)
    suspend fun trackSortingChange(type: SortingType)
    suspend fun trackCreatorProfileEvent(eventType: CreatorProfileTrackingEventType, creatorInfo: CreatorInformation)
    /**
     * trackEvent is overloaded: a CreatorTrackingEvent lands here, and an InteractionTrackingEvent
     * goes to the overload two lines down.
     */
    suspend fun trackEvent(creatorTrackingEvent: CreatorTrackingEvent)
    suspend fun trackPostEvent(trackingEvent: de.galronia.app.domain.tracking.post.model.PostTrackingEvent)
    suspend fun trackEvent(interactionTrackingEvent: de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent)
    suspend fun trackProductView(view: de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent.ProductView)
    /**
     * One VideoPlaybackAction goes with the whole list of video events, so a batch that mixes
     * actions needs separate calls.
     */
    suspend fun sendEvents(
        videoTrackingEventInformationList: List<VideoTrackingEventInformation>,
        videoTrackingEventType: VideoPlaybackAction
    )
}

/*
 * Gathers Koin factory definitions into pendingModule, each built from a constructor reference
 * with factoryOf. When a consumer asks for one of these types, Koin calls its constructor and
 * fills every parameter with get(). Each parameter is looked up by type across all loaded modules,
 * and Koin hands back a new object each time without keeping it. Entries do not depend on their
 * position in the list. Resolution happens at request time, so a parameter may be served by a
 * definition further down or by one in another module. Only the exact class of each reference is
 * registered, not its supertypes.
 */
package app.di5

import app.address.AddressActionPermissions
import app.address.AddressRepositoryHolder
import app.address.GetIsDeleteAddressEnabledUseCase
import app.address.LocalizedConfigRepositoryHolder
import app.address.LocalizedConfigRepositoryWrapper
import app.address.LoginSessionProvider
import app.address.SupportedCountryCodes
import app.application.ApplicationRepositoryHolder
import app.application.di.ApplicationComponentsHolder
import app.basket.holder.BasketRepositoryBox
import app.basket.holder.BasketRepositoryHandle
import app.basket.holder.BasketRepositoryHolder
import app.basket.holder.BasketRepositoryRef
import app.basket.holder.BasketRepositoryWrapper
import app.basket.holder.QuantityValidator
import app.category.holder.CategoryFilterHolder
import app.category.holder.CategoryHolder
import app.category.holder.CategoryImageHolder
import app.category.holder.CategoryListHolder
import app.category.holder.CategoryNameHolder
import app.category.holder.CategoryPathHolder
import app.cohort.CohortProvider
import app.config.holder.LocalizedConfigHolder
import app.config.holder.UserRepositoryHolder
import app.config.holder.UserSessionHolder
import app.config.holder2.LocalizedConfigRepositoryLink
import app.dravorio.ContentImagesHolder
import app.dravorio.ContentPageComposer
import app.dravorio.ContentPagesHolder
import dravorio.ContentRepositoryHolder
import app.dravorio.DynamicContentConfigHolder
import app.dravorio.DynamicContentDefaultsHolder
import app.dravorio.DynamicContentPagesHolder
import dravorio.DynamicContentRepositoryHolder
import app.creator.holder.CreatorFollowHolder
import app.creator.holder.CreatorProfileHolder
import app.creator.holder.CreatorSearchHolder
import app.debug.holder.DebugRepositoryHolder
import app.domain.misc.LocalizedBackendConfigurationGateway
import app.domain.misc.LocalizedBackendConfigurationHolder
import app.domain.misc.LocalizedBackendConfigurationProvider
import app.domain.misc.SelectedCountryCodeProvider
import app.domain.survey.ShowSurveyRepositoryHolder
import app.domain.survey.StreamingShowRepositoryProvider
import app.domain.survey.SurveyRepositoryHolder
import app.domain.sync.ApplicationInfoHolder
import app.domain.sync.ApplicationSdkHolder
import app.domain.sync.ApplicationSettingsHolder
import app.domain.sync.ApplicationStateHolder
import app.domain.sync.ApplicationSyncHolder
import app.domain.sync.ConsentSyncHolder
import app.domain.video.StreamingShowRepositoryHolder
import app.domain.video.StreamingShowRepositoryWrapper
import app.factory2.ApplicationRepositoryAccess
import app.factory2.ApplicationRepositoryOwner
import app.factory2.ApplicationRepositoryRef
import app.factory2.ApplicationRepositoryWrapper
import app.factory2.NotificationsPreferenceProvider
import app.factory2.TrackingProvider
import app.inactivity.InactivityHolder
import app.login.di.LocalizedBackendConfigHolder
import app.login.di.LoginDependencies
import app.payment.PaymentInteractor
import app.product.usecase.ProductBasketRepositoryHolder
import app.product.usecase.ProductLoader
import app.product.usecase.ProductRepositoryHolder
import app.recommendation.tracking.RecommendationTrackingRepositoryHolder
import app.recommendation.tracking.TrackingRepositoryRef
import app.repositories.ApplicationOwnerHolder
import app.repositories.CheckoutOrderHolder
import app.repositories.CheckoutPaymentHolder
import app.repositories.CheckoutPaymentOptionsHolder
import app.repositories.CheckoutRepositoryHolder
import app.repositories.CheckoutSessionHolder
import app.repositories.CheckoutVerificationHolder
import app.repositories.CheckoutVoucherHolder
import app.repositories.PaymentMethodsHolder
import app.repositories.PaymentRepositoryHolder
import app.repository.container.PostRepositoryContainer
import app.repository.container.RepositoryContainer
import app.search.suggestions.SearchSuggestionsUseCase
import searchproviders.SearchRepositoryHolder
import searchproviders.SearchRepositoryProvider
import searchresult.GetSearchResultUseCase
import app.session.holder.SessionConfigHolder
import app.session.holder.SessionLoginHolder
import app.session.holder.SessionRepositoryHolder
import app.session.settings.SessionSettingsHolder
import streaming.LiveStreamShareUrlProvider
import streaming.ProductSource
import streaming.StreamingSessionAlternate
import streaming.StreamingSessionProvider
import streaming.StreamingShowHolder
import app.tracking.events.TrackingEventsHolder
import app.tracking.holder.TrackingRepositoryHolder
import app.tracking7.TrackingRepositoryWrapper
import voucher.usecase.ApplyVoucherUseCase
import voucher.usecase.RedeemVoucherUseCase
import wishlist.WishListRepositoryHolder
import app.wishlist.usecase.GetIsNotificationDialogShownForWishlistUseCase
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.wishlist.usecase.GetWishListCountFlowUseCase
import app.wishlist.usecase.InvoiceMapper
import app.wishlist.usecase.NotificationPreferencesProvider
import app.wishlist.usecase.ReviewRepository
import app.wishlist.holder.WishListMigrationFlowProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import de.galronia.app.domain.account.register.RegisterAccountUseCase
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.AddLightAccountInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.application.usecase.ApplicationUseCase
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.DeleteLocalBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.GetBasketWithCalculatedTotalsUseCase
import de.galronia.app.domain.basket.usecase.InitBasketItemsCacheUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.checkout.usecase.AdjustPaymentsByCountryUseCase
import de.galronia.app.domain.checkout.usecase.ClearValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import de.galronia.app.domain.checkout.usecase.PersistValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.checkout.usecase.SetCouldNotVerifyOrderThrowableUseCase
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.cohort.usecase.FetchAndStoreCohortsUseCase
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.consent.usecase.TrackChangeConsentsSettingsUseCase
import de.galronia.app.domain.download.usecase.EnqueueFileDownloadUseCase
import de.galronia.app.domain.download.usecase.GetDownloadedFilePathByDownloadIdUseCase
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import de.galronia.app.domain.livemessage.SendLiveMessageUseCase
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelFlowUseCase
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelUseCase
import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryListUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryOrderDetailsUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoicesUseCase
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.post.usecase.GetPostProductAndLikesInfoPageUseCase
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.recents.usecase.RemoveRecentProductsByBaseSkusUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.ProductRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromBrandNameUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetFollowingStreamerStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.PersistShowAsSurveyedUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.SubmitShowRatingUseCase
import de.galronia.app.domain.zenvivel.player.usecase.GetAndCacheStreamingShowUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamHeartBeatForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamShareEventForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamViewEventForStatisticsUseCase
import de.galronia.app.domain.renrezo.usecase.SendRenreZoConfirmationIdUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackCreateAccountUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudienceCategoryInterestUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudiencePurchaseUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackFailedCheckoutPaymentChangeUseCase
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserPasswordUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.app.domain.tracking.recommendation.TrackProductImpressionForRecommendationsUseCase
import de.galronia.app.domain.tracking.recommendation.TrackRecommendationClickUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSortingTypeChangeUseCase
import de.galronia.app.domain.tracking.shake.TrackShakeUseCase
import de.galronia.app.domain.tracking.wishlist.TrackAddWishListItemToBasketUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackUndoRemoveFromWishlistUseCase
import de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase
import de.galronia.app.domain.tvshow.usecase.GetLiveTvVideoReferenceUrlObjectsUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowListByDayUseCase
import de.galronia.app.domain.tvshow.usecase.TrackLiveTvEventUseCase
import de.galronia.app.domain.user.usecase.ChangeUserEmailUseCase
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.app.domain.user.usecase.DeletePersistedPersonalInformationUseCase
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.domain.voucher.usecase.ValidateLiveStreamVoucherUseCase
import de.galronia.app.domain.voucher.usecase.ValidateUpcomingStreamVoucherUseCase
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.TrackWishListErrorUseCase
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

// Definitions of app.di5.module whose classes are still left out (or disagree with them). They
// move back into module (AppModuleKt.kt) as their classes compile; this file is left out until then.
// Moved back: StreamsFeedSource and NotificationsPreferenceProvider (now classes, built by their
// constructors); SearchSuggestionsUseCase is bound in di.module.SuggestionModule.
val pendingModule: Module = module {
    // Being a factory, ProductBasketRepositoryHolder is rebuilt on every injection, so two screens
    // that both receive it never share its fields through Koin. If one of its constructor
    // parameters has no definition in a loaded module, the failure surfaces as an exception when
    // this type is first requested, not when pendingModule is loaded.
    factoryOf(::ProductBasketRepositoryHolder)
    // The category types are separate definitions. When one takes another as a parameter, Koin
    // runs that other factory again. For example, a consumer that injects types A and B, where A's
    // constructor also takes a B, ends up holding two distinct B objects: one given to it directly
    // and one inside A.
    factoryOf(::CategoryNameHolder)
    factoryOf(::CategoryFilterHolder)
    factoryOf(::CategoryPathHolder)
    factoryOf(::CategoryHolder)
    factoryOf(::CategoryImageHolder)
    factoryOf(::CategoryListHolder)
    // The checkout types are factories as well. Whatever one of them keeps in its own fields lasts
    // only as long as the object that received it, and a later injection starts from a freshly
    // constructed instance.
    factoryOf(::CheckoutOrderHolder)
    factoryOf(::CheckoutSessionHolder)
    factoryOf(::CheckoutPaymentHolder)
    factoryOf(::CheckoutVerificationHolder)
    factoryOf(::CheckoutPaymentOptionsHolder)
    factoryOf(::CheckoutVoucherHolder)
    // Cost grows with depth, because each request reruns this constructor and, recursively, the
    // constructor of every factory-provided parameter. For example, a consumer taking three
    // factory types, each with two factory parameters of its own and nothing deeper, triggers 3 +
    // 3 × 2 = 9 constructor calls per injection.
    factoryOf(::ContentPageComposer)
    factoryOf(::ContentPagesHolder)
    // Imported from the dravorio package, not from app.dravorio like the content holders around
    // it. Koin keys definitions by full class, so a same-named class in another package would be a
    // different key with no definition here.
    factoryOf(::DynamicContentRepositoryHolder)
    factoryOf(::DynamicContentConfigHolder)
    factoryOf(::DynamicContentPagesHolder)
    factoryOf(::ContentImagesHolder)
    factoryOf(::DynamicContentDefaultsHolder)
    // Also taken from the dravorio package. Only that exact class is registered, so a request for
    // an interface it implements finds no match in this entry.
    factoryOf(::ContentRepositoryHolder)
    // The two download use cases come from the domain package, but their parameters are resolved
    // by type exactly like the holders'. Each call site gets its own use case object.
    factoryOf(::EnqueueFileDownloadUseCase)
    factoryOf(::GetDownloadedFilePathByDownloadIdUseCase)
    // When a constructor takes two parameters of the same factory-provided type, each parameter
    // gets its own instance, because get() is evaluated once per parameter.
    factoryOf(::SessionLoginHolder)
    factoryOf(::SessionConfigHolder)
    factoryOf(::LoginDependencies)
    factoryOf(::PaymentMethodsHolder)
    factoryOf(::LocalizedBackendConfigHolder)
    // Koin keeps no reference to factory results. Nothing created here, QuantityValidator
    // included, is closed or released by Koin when its consumer goes away.
    factoryOf(::QuantityValidator)
    // Because no factory caches an instance, a constructor cycle among these entries would make
    // them call one another without end. An example is a type whose parameters, through some
    // chain, eventually need that type again.
    factoryOf(::TrackingProvider)
    // The four application holders are independent entries. Listing them side by side creates no
    // link and no shared instance between them.
    factoryOf(::ApplicationSettingsHolder)
    factoryOf(::ApplicationInfoHolder)
    factoryOf(::ApplicationStateHolder)
    factoryOf(::ApplicationSyncHolder)
    // GetSearchResultUseCase is imported from the top-level searchresult package. Koin matches
    // that class exactly, so consumers must request that same class.
    factoryOf(::GetSearchResultUseCase)
    factoryOf(::ApplicationRepositoryHolder)
    // LoginSessionProvider and SupportedCountryCodes are reconstructed per request, so any work
    // done in their constructors repeats for every consumer.
    factoryOf(::LoginSessionProvider)
    factoryOf(::SupportedCountryCodes)
    // WishListMigrationFlowProvider comes from app.wishlist.holder, and WishListRepositoryHolder
    // comes from the separate wishlist package. Each is keyed by its own full class name.
    factoryOf(::WishListMigrationFlowProvider)
    factoryOf(::WishListRepositoryHolder)
    factoryOf(::SessionSettingsHolder)
    // A consumer injected lazily, for example with by inject(), constructs these tracking types on
    // first access rather than when the consumer itself is created.
    factoryOf(::TrackingRepositoryHolder)
    factoryOf(::RemoveProductItemTrackingInformationByVariantSkusUseCase)
    factoryOf(::TrackingEventsHolder)
    factoryOf(::ApplicationSdkHolder)
    // ApplicationUseCase is built per request. If two collaborators of one consumer both take it,
    // they receive two objects, not one shared use case.
    factoryOf(::ApplicationUseCase)
    factoryOf(::ApplicationOwnerHolder)
    factoryOf(::ConsentSyncHolder)
    factoryOf(::ApplicationComponentsHolder)
    // RecommendationTrackingRepositoryHolder and TrackingRepositoryRef come from
    // app.recommendation.tracking, not from app.tracking.holder like the TrackingRepositoryHolder
    // above. They are distinct types with distinct definitions.
    factoryOf(::RecommendationTrackingRepositoryHolder)
    factoryOf(::TrackingRepositoryRef)
    // ProductRecommendationsUseCase is registered under its own class only. A request for a
    // supertype it extends or implements does not reach this entry.
    factoryOf(::ProductRecommendationsUseCase)
    // The three streaming types come from the top-level streaming package and are each rebuilt per
    // request. Two holders of a StreamingSessionProvider therefore never see each other's fields.
    factoryOf(::StreamingSessionProvider)
    factoryOf(::StreamingSessionAlternate)
    factoryOf(::LiveStreamShareUrlProvider)
    // Survey holders follow the same per-request rule. Nothing a consumer sets on one instance is
    // visible to the next injection unless it is stored outside the object.
    factoryOf(::ShowSurveyRepositoryHolder)
    factoryOf(::SurveyRepositoryHolder)
    // RepositoryContainer is registered under its own class only, so a consumer asking for that
    // class gets a fresh container on each request.
    factoryOf(::RepositoryContainer)
    // The last entry, like every other one here, takes all its constructor arguments from get().
    // Any parameter type without a definition in the loaded modules makes the request for
    // GetPostProductAndLikesInfoPageUseCase fail.
    factoryOf(::GetPostProductAndLikesInfoPageUseCase)
}

/*
 * Registers a Koin module telling the container how to build each listed use case, holder,
 * wrapper, provider and mapper on request. Almost every entry is factoryOf with a constructor
 * reference. The other six use a factory lambda so that one argument comes from
 * defaultDispatcher() or ioDispatcher(). Every entry is a factory, so each request creates a new
 * object and no instance is shared between consumers. Lookups happen when an object is requested,
 * not when the module loads. Entry order is therefore free, but each parameter type must be
 * registered in a module of the same Koin application.
 */
package app.di5

import app.address.AddressActionPermissions
import app.address.AddressRepositoryHolder
import app.address.GetIsDeleteAddressEnabledUseCase
import app.address.LocalizedConfigRepositoryHolder
import app.address.LocalizedConfigRepositoryWrapper
import app.basket.holder.BasketRepositoryBox
import app.basket.holder.BasketRepositoryHandle
import app.basket.holder.BasketRepositoryHolder
import app.basket.holder.BasketRepositoryRef
import app.basket.holder.BasketRepositoryWrapper
import app.cohort.CohortProvider
import app.config.holder.LocalizedConfigHolder
import app.config.holder.UserRepositoryHolder
import app.config.holder.UserSessionHolder
import app.config.holder2.LocalizedConfigRepositoryLink
import app.creator.holder.CreatorFollowHolder
import app.creator.holder.CreatorProfileHolder
import app.creator.holder.CreatorSearchHolder
import app.debug.holder.DebugRepositoryHolder
import app.domain.misc.LocalizedBackendConfigurationGateway
import app.domain.misc.LocalizedBackendConfigurationHolder
import app.domain.misc.LocalizedBackendConfigurationProvider
import app.domain.misc.SelectedCountryCodeProvider
import app.domain.survey.StreamingShowRepositoryProvider
import app.domain.video.StreamingShowRepositoryHolder
import app.domain.video.StreamingShowRepositoryWrapper
import app.factory2.ApplicationRepositoryAccess
import app.factory2.ApplicationRepositoryOwner
import app.factory2.ApplicationRepositoryRef
import app.factory2.ApplicationRepositoryWrapper
import app.factory2.NotificationsPreferenceProvider
import app.inactivity.InactivityHolder
import app.payment.PaymentInteractor
import app.product.usecase.ProductRepositoryHolder
import app.repositories.CheckoutRepositoryHolder
import app.repositories.PaymentRepositoryHolder
import app.repository.container.PostRepositoryContainer
import searchproviders.SearchRepositoryHolder
import searchproviders.SearchRepositoryProvider
import app.session.holder.SessionRepositoryHolder
import streaming.ProductSource
import streaming.StreamingShowHolder
import app.tracking7.TrackingRepositoryWrapper
import voucher.usecase.ApplyVoucherUseCase
import voucher.usecase.RedeemVoucherUseCase
import app.wishlist.usecase.GetIsNotificationDialogShownForWishlistUseCase
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.wishlist.usecase.GetWishListCountFlowUseCase
import app.wishlist.usecase.InvoiceMapper
import app.wishlist.usecase.NotificationPreferencesProvider
import app.wishlist.usecase.ReviewRepository
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.recommendation.usecase.GetAddToBasketRecommendationsUseCase
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.app.domain.tvshow.usecase.TrackLiveTvEventUseCase
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelUseCase
import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelFlowUseCase
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import org.koin.core.module.Module
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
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
import de.galronia.app.domain.checkout.usecase.PersistValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.checkout.usecase.SetCouldNotVerifyOrderThrowableUseCase
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.checkout.usecase.VerifyOrderUseCase
import de.galronia.app.domain.cohort.usecase.FetchAndStoreCohortsUseCase
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.consent.usecase.TrackChangeConsentsSettingsUseCase
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import de.galronia.app.domain.livemessage.SendLiveMessageUseCase
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryListUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryOrderDetailsUseCase
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.recents.usecase.RemoveRecentProductsByBaseSkusUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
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
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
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
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserPasswordUseCase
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
import de.galronia.app.domain.tvshow.usecase.GetTvShowListByDayUseCase
import de.galronia.app.domain.user.usecase.ChangeUserEmailUseCase
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.app.domain.user.usecase.DeletePersistedPersonalInformationUseCase
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase.GetMarketConsentUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase.SendMarketConsentUseCase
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
import app.product.usecase.ProductLoader
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoicesUseCase
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

// Koin module with factory definitions for the domain use cases and their holders.
val module: Module = module {
    // BasketRepositoryHolder is registered under its concrete class alone. No entry in this module
    // calls bind, so a consumer asking for an interface or supertype of any class here is not
    // served by these definitions and needs a registration elsewhere.
    factoryOf(::BasketRepositoryHolder)
    // factoryOf resolves every constructor parameter by its declared type.
    factoryOf(::AddItemToBasketUseCase)
    // With a constructor reference, the parameter list comes from the class itself, so adding or
    // reordering a constructor parameter needs no edit here. The new parameter's type only has to
    // be registered; if it is not, the failure shows when this class is requested, not when the
    // module is loaded.
    factoryOf(::RemoveItemFromBasketUseCase)
    factoryOf(::UpdateBasketItemUseCase)
    // Box, Handle, Wrapper and Ref are four independent factories. When one consumer needs several
    // of them, each is built separately, and any dependency they share by type is also built once
    // per object that asks for it.
    factoryOf(::BasketRepositoryBox)
    // Because this is a factory, two consumers that inject FetchBasketUseCase receive different
    // objects. Anything kept in its fields lasts only for its own consumer; state meant for both
    // must sit in a dependency with a longer lifetime.
    factoryOf(::FetchBasketUseCase)
    factoryOf(::BasketRepositoryHandle)
    factoryOf(::BasketRepositoryWrapper)
    factoryOf(::BasketRepositoryRef)
    factoryOf(::RemoveMultipleItemsFromBasketUseCase)
    factoryOf(::DeleteLocalBasketUseCase)
    // A new InitBasketItemsCacheUseCase is made on every injection, so any data it holds outlives
    // that injection only if it is stored in one of its dependencies rather than in the use case
    // object.
    factoryOf(::InitBasketItemsCacheUseCase)
    factoryOf(::SetTakeBackFlagByBasketItemSkuUseCase)
    factoryOf(::GetBasketWithCalculatedTotalsUseCase)
    factoryOf(::LoadCategoryTreeUseCase)
    // CheckoutRepositoryHolder is rebuilt for every class whose constructor takes it. Two checkout
    // use cases injected side by side therefore hold two distinct holders.
    factoryOf(::CheckoutRepositoryHolder)
    factoryOf(::AdjustPaymentsByCountryUseCase)
    // VerifyOrderUseCase, SetCouldNotVerifyOrderThrowableUseCase and PlaceOrderUseCase are
    // separate factory objects. A value one of them records reaches another only through a
    // dependency both receive, never through a shared instance.
    factoryOf(::VerifyOrderUseCase)
    factoryOf(::SetCouldNotVerifyOrderThrowableUseCase)
    factoryOf(::PlaceOrderUseCase)
    factoryOf(::AddDeliveryAddressUseCase)
    factoryOf(::DeleteDeliveryAddressUseCase)
    factoryOf(::EditInvoiceAddressUseCase)
    factoryOf(::AddLightAccountInvoiceAddressUseCase)
    factoryOf(::ReplaceDeliveryAddressUseCase)
    factoryOf(::PersistValidPaymentOptionsForOrderUseCase)
    // Login, payment, invoice and creator-profile product use cases (domain).
    factoryOf(::LoginUseCase)
    factoryOf(::SetDefaultPaymentUseCase)
    factoryOf(::AddNewBankAccountUseCase)
    factoryOf(::GetUserOpenInvoicesUseCase)
    factoryOf(::GetUserOpenInvoiceFlowByInvoiceIdUseCase)
    // ProductLoader follows the same rule as the use cases around it: a fresh object per request,
    // with constructor arguments filled from the container.
    factoryOf(::ProductLoader)
    factoryOf(::GetProductsFromStreamShowsAndPostsUseCase)
    // These are registered apart from VerifyOrderUseCase and
    // PersistValidPaymentOptionsForOrderUseCase above. Because resolution is lazy, placing them
    // later in the block has no effect on what those classes receive.
    factoryOf(::CreateVerifyOrderCheckoutParameterUseCase)
    factoryOf(::ClearValidPaymentOptionsForOrderUseCase)
    factoryOf(::TrackFailedVoucherCodeUseCase)
    factoryOf(::TrackFailedCheckoutPaymentChangeUseCase)
    factoryOf(::SendLiveMessageUseCase)
    factoryOf(::RegisterAccountUseCase)
    factoryOf(::LogoutUseCase)
    factoryOf(::GetUserCustomerIdUseCase)
    // These session entries may depend on one another in either direction whatever their order
    // here. A constructor cycle between them, however, could never be resolved, because a factory
    // builds a new object on every lookup instead of reusing one.
    factoryOf(::RefreshSessionIfCustomerIdIsEmptyUseCase)
    factoryOf(::RefreshSessionUseCase)
    factoryOf(::SessionRepositoryHolder)
    // PaymentInteractor and PaymentRepositoryHolder are both factories. An interactor and a holder
    // injected into the same consumer are distinct objects, linked only if the interactor's
    // constructor itself asks for a holder.
    factoryOf(::PaymentInteractor)
    factoryOf(::PaymentRepositoryHolder)
    factoryOf(::GetProductUseCase)
    factoryOf(::GetProductVideoUseCase)
    // Their dispatcher is the named default one (an unnamed CoroutineDispatcher is bound nowhere).
    factory { GetVariantByDimensionsUseCase(defaultDispatcher()) }
    // As on the line above, each lambda passes defaultDispatcher() positionally into the
    // dispatcher parameter. Unlike factoryOf, this form must be edited by hand whenever the
    // constructor's parameter list changes, or it stops compiling.
    factory { FindDimensionsByTypeUseCase(defaultDispatcher()) }
    // The first two slots are filled by get(), and each get() takes its type from the parameter
    // slot it fills, so the lookups follow the constructor's order. The third slot always receives
    // defaultDispatcher().
    factory { de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper(get(), get(), defaultDispatcher()) }
    factory { GetProductDimensionByValueAndTypeUseCase(defaultDispatcher()) }
    factory { GetProductPreselectedVariantUseCase(defaultDispatcher()) }
    factoryOf(::ProductRepositoryHolder)
    // RegisterForRenreZoUseCase, SendRenreZoConfirmationIdUseCase and TrackRenreZoUseCase each
    // have their own factory. Resolving one of them builds another only if its constructor names
    // that class.
    factoryOf(::RegisterForRenreZoUseCase)
    factoryOf(::SendRenreZoConfirmationIdUseCase)
    factoryOf(::TrackRenreZoUseCase)
    factoryOf(::ClearPersistedRecommendationsUseCase)
    factoryOf(::TrackOrderEventForRecommendationsUseCase)
    // Every streaming entry below whose constructor takes StreamingShowRepositoryHolder or
    // StreamingShowRepositoryWrapper receives its own new object from these definitions. No two of
    // them ever hold the same holder.
    factoryOf(::StreamingShowRepositoryHolder)
    factoryOf(::StreamingShowRepositoryWrapper)
    // The five CacheSearchResultQueryFrom use cases are separate registrations and never share an
    // instance. A query one of them stores can be read by another only through a common
    // dependency.
    factoryOf(::CacheSearchResultQueryFromSuggestionItemUseCase)
    factoryOf(::CacheSearchResultQueryFromSearchTermUseCase)
    factoryOf(::CacheSearchResultQueryFromCategoryPathUseCase)
    factoryOf(::CacheSearchResultQueryFromCampaignIdUseCase)
    factoryOf(::CacheSearchResultQueryFromBrandNameUseCase)
    // SearchRepositoryHolder and SearchRepositoryProvider come from the searchproviders package
    // rather than app. factoryOf handles them like any other class, matching requests by their
    // exact class.
    factoryOf(::SearchRepositoryHolder)
    factoryOf(::SaveSearchItemUseCase)
    factoryOf(::RemoveSearchHistoryItemUseCase)
    factoryOf(::RemoveAllSearchHistoryItemsUseCase)
    factoryOf(::SearchRepositoryProvider)
    factoryOf(::TrackShakeUseCase)
    factoryOf(::GetLiveTvVideoReferenceUrlObjectsUseCase)
    factoryOf(::GetTvShowListByDayUseCase)
    factoryOf(::GetLiveTvShowListUseCase)
    // UserRepositoryHolder and UserSessionHolder are distinct factory types. A use case that takes
    // both receives two unrelated new objects.
    factoryOf(::UserRepositoryHolder)
    factoryOf(::UserSessionHolder)
    factoryOf(::GetUserDetailsUseCase)
    factoryOf(::LocalizedConfigHolder)
    factoryOf(::ChangeUserEmailUseCase)
    factoryOf(::ChangeUserPasswordUseCase)
    factoryOf(::DeleteUserAccountUseCase)
    factoryOf(::DeletePersistedPersonalInformationUseCase)
    factoryOf(::NotificationPreferencesProvider)
    factoryOf(::InvoiceMapper)
    // The wishlist entries are rebuilt per injection, so two consumers never hold the same use
    // case object. Whatever they observe in common has to come from a dependency built outside
    // these factories.
    factoryOf(::FetchWishListUseCase)
    factoryOf(::AddToWishListUseCase)
    factoryOf(::GetWishListCountFlowUseCase)
    factoryOf(::GetIsItemInWishListBySkuFlowUseCase)
    factoryOf(::RemoveFromWishListUseCase)
    factoryOf(::AddToBasketFromWishListUseCase)
    factoryOf(::GetWishListItemsFlowUseCase)
    factoryOf(::AddItemsToWishListUseCase)
    factoryOf(::MigrateWishListUseCase)
    factoryOf(::GetIsWishListMigratedFlowUseCase)
    factoryOf(::GetIsNotificationDialogShownForWishlistUseCase)
    factoryOf(::ReviewRepository)
    factoryOf(::TrackAddWishListItemToBasketUseCase)
    factoryOf(::TrackRemoveFromWishlistUseCase)
    factoryOf(::TrackUndoRemoveFromWishlistUseCase)
    factoryOf(::TrackWishListErrorUseCase)
    // Order history list and details are independent factories. Resolving the details use case
    // never builds the list use case unless its constructor names it.
    factoryOf(::GetOrderHistoryListUseCase)
    factoryOf(::GetOrderHistoryOrderDetailsUseCase)
    // Gateway, Holder and Provider are three distinct types. A class needing one of them must name
    // that exact type, because no entry here is registered under any other type.
    factoryOf(::LocalizedBackendConfigurationGateway)
    factoryOf(::LocalizedBackendConfigurationHolder)
    factoryOf(::LocalizedBackendConfigurationProvider)
    factoryOf(::SelectedCountryCodeProvider)
    factoryOf(::SetNewPasswordUseCase)
    factoryOf(::SetDefaultDeliveryAddressUseCase)
    // LocalizedConfigHolder, LocalizedConfigRepositoryHolder, LocalizedConfigRepositoryWrapper and
    // LocalizedConfigRepositoryLink come from different packages and are different types. Each
    // request matches only the single entry for the exact class asked for.
    factoryOf(::LocalizedConfigRepositoryHolder)
    factoryOf(::GetIsCreateAddressEnabledUseCase)
    // AddressActionPermissions sits between the two address-enabled use cases here. Since order is
    // free, either use case can take it as a constructor parameter.
    factoryOf(::AddressActionPermissions)
    factoryOf(::GetIsDeleteAddressEnabledUseCase)
    factoryOf(::LocalizedConfigRepositoryWrapper)
    factoryOf(::AddressRepositoryHolder)
    factoryOf(::TrackDynamicContentScreenImpressionEventUseCase)
    // TrackingRepositoryWrapper is built anew for each tracking use case that takes it, so those
    // use cases never share one wrapper instance.
    factoryOf(::TrackingRepositoryWrapper)
    factoryOf(::TrackChangeUserEmailUseCase)
    factoryOf(::TrackChangeUserPasswordUseCase)
    factoryOf(::TrackUserDetailsForPersonalizationUseCase)
    factoryOf(::TrackAudienceCategoryInterestUseCase)
    factoryOf(::TrackAudiencePurchaseUseCase)
    factoryOf(::TrackOrderConfirmationUseCase)
    factoryOf(::TrackNavigationClickUseCase)
    factoryOf(::TrackDeepLinkOpenUseCase)
    factoryOf(::TrackSortingTypeChangeUseCase)
    factoryOf(::TrackProductVoucherEventUseCase)
    factoryOf(::TrackOverlayEventUseCase)
    factoryOf(::LocalizedConfigRepositoryLink)
    factoryOf(::CleanUpTheAppUseCase)
    // ApplicationRepositoryWrapper, Access, Ref and Owner from app.factory2 are four separate
    // registrations. Each consumer gets a fresh object of exactly the type it names.
    factoryOf(::ApplicationRepositoryWrapper)
    factoryOf(::ApplicationRepositoryAccess)
    factoryOf(::ApplicationRepositoryRef)
    factoryOf(::ApplicationRepositoryOwner)
    // The three consent use cases are separate factory objects. A consent applied through one
    // instance is visible to another only through a dependency they both take.
    factoryOf(::InitializeServiceConsentUseCase)
    factoryOf(::ApplyConsentsUseCase)
    factoryOf(::TrackChangeConsentsSettingsUseCase)
    factoryOf(::TrackCreateAccountUseCase)
    factoryOf(::TrackSuccessfullyCreatedAccountUseCase)
    factoryOf(::TrackRecommendationClickUseCase)
    factoryOf(::TrackProductImpressionForRecommendationsUseCase)
    factoryOf(::TrackUserDetailsForPersonalizationUseCase)
    // ToggleStreamerFollowingStateUseCase and GetFollowingStreamerStateUseCase are distinct
    // objects. A follow state changed through one can be read by the other only via a shared
    // dependency.
    factoryOf(::ToggleStreamerFollowingStateUseCase)
    factoryOf(::GetFollowingStreamerStateUseCase)
    factoryOf(::ProductSource)
    factoryOf(::GetStreamersFollowingStateMapUseCase)
    factoryOf(::StreamingShowRepositoryProvider)
    // The stream statistics trackers for view, share and heartbeat are separate factories.
    // Injecting one does not build the others.
    factoryOf(::TrackStreamViewEventForStatisticsUseCase)
    factoryOf(::TrackStreamShareEventForStatisticsUseCase)
    factoryOf(::TrackStreamHeartBeatForStatisticsUseCase)
    factoryOf(::StreamingShowHolder)
    // RefreshStreamsFeedUseCase and GetAndCacheStreamingShowUseCase are new per request, so any
    // cache that should survive between requests must be held by a dependency rather than by these
    // objects.
    factoryOf(::RefreshStreamsFeedUseCase)
    factoryOf(::GetAndCacheStreamingShowUseCase)
    // Each call builds a new streaming show provider and, inside it, a new
    // StreamingShowRepositoryHolder, together with a new survey holder.
        // The survey holder and the streaming show provider are independent new objects for each
        // ShowSurveyRepositoryHolder.
    factoryOf(::ConnectToStreamingShowSocketUseCase)
    // Connect and disconnect are separate factory objects. Whatever connection both act on has to
    // be kept by a dependency they share, not by either use case.
    factoryOf(::DisconnectFromStreamingShowSocketUseCase)
    // CreatorSearchHolder, CreatorProfileHolder and CreatorFollowHolder are new per injection. Two
    // creator screens therefore never share one holder object.
    factoryOf(::CreatorSearchHolder)
    factoryOf(::CreatorProfileHolder)
    factoryOf(::TrackCreatorProfileEventUseCase)
    factoryOf(::CreatorFollowHolder)
    // The survey entries are three independent factories. A show recorded as surveyed through one
    // instance reaches the eligibility check only through a common dependency.
    factoryOf(::PersistShowAsSurveyedUseCase)
    factoryOf(::SubmitShowRatingUseCase)
    factoryOf(::GetIsShowEligibleForSurveyUseCase)
    factoryOf(::RestartInactivityTimerUseCase)
    // Each injection yields a new InactivityHolder. If both timer use cases take it, they receive
    // different holder objects, not one shared holder.
    factoryOf(::InactivityHolder)
    factoryOf(::SetIsTimerCancellationRequiredUseCase)
    factoryOf(::TogglePostLikeStatusUseCase)
    factoryOf(::GetPostLikesUseCase)
    // PostRepositoryContainer is rebuilt for each consumer. The like-toggle and like-read use
    // cases therefore hold separate containers when both depend on it.
    factoryOf(::PostRepositoryContainer)
    // RedeemVoucherUseCase and ApplyVoucherUseCase come from the voucher.usecase package, while
    // the three Validate use cases come from the domain voucher package. All are separate
    // factories.
    factoryOf(::RedeemVoucherUseCase)
    factoryOf(::ValidateLiveStreamVoucherUseCase)
    factoryOf(::ApplyVoucherUseCase)
    factoryOf(::ValidateVoucherUseCase)
    factoryOf(::ValidateUpcomingStreamVoucherUseCase)
    factoryOf(::PersistRecentBaseSkuFromVariantUseCase)
    factoryOf(::RemoveRecentProductsByBaseSkusUseCase)
    factoryOf(::DebugRepositoryHolder)
    // FetchAndStoreCohortsUseCase and CohortProvider are separate new objects. Cohorts fetched
    // through one are visible to the provider only if both reach the same storage through their
    // dependencies.
    factoryOf(::FetchAndStoreCohortsUseCase)
    factoryOf(::CohortProvider)
    // The recommendation and recents entries are plain factories. Each consumer gets its own use
    // case object.
    factoryOf(::GetSalesDriverProductsUseCase)
    factoryOf(::GetProductDetailsRecommendationsUseCase)
    factoryOf(::GetEmptyBasketRecommendationsUseCase)
    factoryOf(::GetBasketRecommendationsFlowUseCase)
    factoryOf(::GetAddToBasketRecommendationsUseCase)
    factoryOf(::GetRecentProductsFlowUseCase)
    factoryOf(::TrackSearchSuggestionEventUseCase)
    // Arguments here are positional: the first, second and fourth slots are looked up by their
    // parameter types, and the third receives ioDispatcher() instead of the defaultDispatcher()
    // used for the product-dimension entries above.
    factory { GetUpcomingShowAndProductListUseCase(get(), get(), ioDispatcher(), get()) }
    factoryOf(::GetTvShowDetailsUseCase)
    factoryOf(::TrackLiveTvEventUseCase)
    // GetMarketConsentUseCase and SendMarketConsentUseCase are nested in MarketConsentUseCase and
    // imported by their nested names. That lets factoryOf reference their constructors directly.
    factoryOf(::GetMarketConsentUseCase)
    factoryOf(::SendMarketConsentUseCase)
    // The three on-air entries are independent factories. The flow variant is a different class
    // from the plain by-channel use case and gets its own object.
    factoryOf(::GetOnAirProductByTvChannelUseCase)
    factoryOf(::GetOnAirProductsPerChannelUseCase)
    factoryOf(::GetOnAirProductByTvChannelFlowUseCase)
    factoryOf(::UpdateAccountTypeEventPropertyUseCase)
    factoryOf(::CreatorTrackingUseCase)
    factoryOf(::PostTrackingUseCase)
    // SetAreNotificationsEnabledUseCase is new per injection like every other entry, so any
    // enabled setting it changes lasts only through its dependencies.
    factoryOf(::SetAreNotificationsEnabledUseCase)
    // Moved from AppModulePending: the feed source and the preference holder are classes now.
    factoryOf(::StreamsFeedSource)
    // NotificationsPreferenceProvider from app.factory2 and NotificationPreferencesProvider
    // registered earlier are different classes. Each consumer receives the one its constructor
    // names.
    factoryOf(::NotificationsPreferenceProvider)
}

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
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.recents.usecase.RemoveRecentProductsByBaseSkusUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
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
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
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
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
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

// Koin module with factory definitions for the domain use cases and their holders.
val module: Module = module {
    // Every definition in this module is a factory, so Koin runs the lambda again on each get()
    // and each consumer receives a new object. No state is shared through these bindings. The box
    // this holder needs is declared further down. That works because get() is resolved when the
    // lambda runs, not when the module is loaded, so the order of definitions in this block does
    // not matter. A type with no binding fails only when it is first resolved, not at startup.
    factory<BasketRepositoryHolder> {
        BasketRepositoryHolder(basketRepositoryBox = get())
    }
    // get() picks a binding by the constructor parameter's declared type. The argument names only
    // label the parameters and play no part in resolution.
    factory {
        AddItemToBasketUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        RemoveItemFromBasketUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        UpdateBasketItemUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
        )
    }
    // This is a no-argument factory, so each basket holder that asks for a box receives a new,
    // empty-constructed one.
    factory { BasketRepositoryBox() }
    // The database adapter is requested twice, once directly and once inside the new cache use
    // case built for this call. Whether the two are one object depends only on how the adapter
    // type is bound.
    factory {
        FetchBasketUseCase(
            basketRepositoryHolder = get(),
            initBasketItemsCacheUseCase = get(),
            productDatabaseAdapter = get(),
        )
    }
    // This is a no-argument factory. Every basket use case that takes a handle gets its own fresh
    // handle rather than a shared one.
    factory { BasketRepositoryHandle() }
    factory {
        BasketRepositoryWrapper(
            basketRepository = get(),
        )
    }
    factory<BasketRepositoryRef> {
        BasketRepositoryRef()
    }
    factory {
        RemoveMultipleItemsFromBasketUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        DeleteLocalBasketUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
            productDatabaseAdapter = get(),
        )
    }
    factory {
        InitBasketItemsCacheUseCase(
            productRepository = get(),
            productDatabaseAdapter = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        SetTakeBackFlagByBasketItemSkuUseCase(
            basketRepositoryHandle = get(),
            dispatcherProvider = get(),
        )
    }
    // The recommendations dependency is resolved by its declared type on each call, alongside a
    // new basket holder.
    factory {
        GetBasketWithCalculatedTotalsUseCase(
            basketRepositoryHolder = get(),
            basketRecommendationsUseCase = get(),
        )
    }
    factory<ProductBasketRepositoryHolder> {
        ProductBasketRepositoryHolder(basketRepository = get())
    }
    factory {
        LoadCategoryTreeUseCase(
            categoryHolder = get(),
            configHolder = get(),
            loadProvider = get(),
        )
    }
    factory { CategoryNameHolder(sdk = get()) }
    // The type argument fixes the binding key to this exact class. A request for a supertype or an
    // interface it implements is not matched by this definition.
    factory<CategoryFilterHolder> { CategoryFilterHolder() }
    factory { CategoryPathHolder(sdk = get()) }
    // The five sub-holders are always new per CategoryHolder. Any object they share comes only
    // from a binding that returns the same instance each time.
    factory {
        CategoryHolder(
            categoryListHolder = get(),
            categoryPathHolder = get(),
            categoryFilterHolder = get(),
            categoryImageHolder = get(),
            categoryNameHolder = get(),
        )
    }
    factory { CategoryImageHolder(sdk = get()) }
    factory { CategoryListHolder(sdk = get()) }
    // All nine parameters are resolved on every construction. Each order holder gets its own
    // basket, payment and address holders, and none of them are shared with other checkout
    // holders.
    factory {
        CheckoutOrderHolder(
            checkoutRepository = get(),
            basketRepositoryHolder = get(),
            paymentRepositoryHolder = get(),
            addressRepositoryHolder = get(),
            localizedConfigRepositoryWrapper = get(),
            privateUserRepositoryHolder = get(),
            backendDateFormatter = get(),
            trackingRepository = get(),
            campaignRepository = get(),
        )
    }
    // Each call builds five new sub-holders. The payment options holder also builds its own order
    // holder, so one CheckoutRepositoryHolder carries two distinct CheckoutOrderHolder instances.
    factory {
        CheckoutRepositoryHolder(
            checkoutOrderHolder = get(),
            checkoutSessionHolder = get(),
            checkoutVoucherHolder = get(),
            checkoutPaymentHolder = get(),
            checkoutPaymentOptionsHolder = get(),
        )
    }
    factory {
        AdjustPaymentsByCountryUseCase(
            checkoutRepositoryHolder = get(),
        )
    }
    factory {
        VerifyOrderUseCase(
            checkoutRepositoryHolder = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        CreateVerifyOrderCheckoutParameterUseCase(
            checkoutRepositoryHolder = get(),
            sessionRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        SetCouldNotVerifyOrderThrowableUseCase(
            checkoutRepositoryHolder = get(),
        )
    }
    factory {
        PlaceOrderUseCase(
            sessionRepositoryHolder = get(),
            backendDateFormatter = get(),
            checkoutOrderHolder = get(),
        )
    }
    factory { CheckoutSessionHolder(sdk = get(), sessionConfigHolder = get()) }
    factory {
        CheckoutPaymentHolder(
            sessionConfigHolder = get(),
            paymentRepositoryHolder = get(),
            localizedConfigRepositoryWrapper = get(),
            countryOfCheckoutProvider = get(),
        )
    }
    // The address use cases each get their own AddressActionPermissions instance. A permission
    // check made in one is not cached for the others.
    factory {
        AddDeliveryAddressUseCase(
            addressActionPermissions = get(),
            addressRepositoryHolder = get(),
            addressHandler = get(),
        )
    }
    factory {
        DeleteDeliveryAddressUseCase(
            addressActionPermissions = get(),
            addressRepositoryHolder = get(),
            addressHandler = get(),
        )
    }
    factory {
        EditInvoiceAddressUseCase(
            addressActionPermissions = get(),
            addressRepositoryHolder = get(),
            addressHandler = get(),
        )
    }
    factory {
        AddLightAccountInvoiceAddressUseCase(
            addressActionPermissions = get(),
            addressRepositoryHolder = get(),
            addressHandler = get(),
        )
    }
    factory {
        ReplaceDeliveryAddressUseCase(
            addressRepositoryHolder = get(),
        )
    }
    factory {
        CheckoutVerificationHolder(
            checkoutRepository = get(),
            localizedConfigRepositoryWrapper = get(),
            basketRepositoryHolder = get(),
            countryOfCheckoutProvider = get(),
            backendDateFormatter = get(),
            verifyOrderErrorParser = get(),
        )
    }
    factory {
        CheckoutPaymentOptionsHolder(
            checkoutOrderHolder = get(),
        )
    }
    // The persist and clear use cases each receive their own payment options holder. Data they
    // both need must live behind that holder, not in the holder instance itself.
    factory {
        PersistValidPaymentOptionsForOrderUseCase(
            checkoutPaymentOptionsHolder = get(),
            dispatcherProvider = get(),
            validPaymentOptionsExtractor = get(),
        )
    }
    // The payment options holder given here is not the one given to the persist use case. It only
    // reaches the same data if the holder reads from a shared source.
    factory {
        ClearValidPaymentOptionsForOrderUseCase(
            checkoutPaymentOptionsHolder = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        CheckoutVoucherHolder(
            localizedConfigRepositoryWrapper = get(),
            checkoutRepository = get(),
            addressRepositoryHolder = get(),
            basketRepositoryHolder = get(),
            paymentRepositoryHolder = get(),
            sessionConfigHolder = get(),
            countryOfCheckoutProvider = get(),
            backendDateFormatter = get(),
        )
    }
    factory {
        // The voucher holder built for this use case is new each time, and so are its address,
        // basket and payment holders.
        TrackFailedVoucherCodeUseCase(
            checkoutVoucherHolder = get(),
            dispatcherProvider = get(),
            trackingService = get(),
        )
    }
    factory {
        TrackFailedCheckoutPaymentChangeUseCase(
            checkoutVerificationHolder = get(),
            dispatcherProvider = get(),
            trackingService = get(),
        )
    }
    factory<ContentPageComposer> {
        ContentPageComposer(
            contentRepository = get(),
            pagesRepository = get(),
            imageRepository = get(),
            categoryRepository = get(),
            productRepository = get(),
            marketingExclusionsRepository = get(),
        )
    }
    factory { ContentPagesHolder(repo = get()) }
    factory {
        DynamicContentRepositoryHolder(
            repo = get(),
        )
    }
    factory {
        DynamicContentConfigHolder(
            repo = get(),
            localizedConfigProvider = get(),
            selectedCountryCodeProvider = get(),
            localizedConfigRepository = get(),
            tourConfigManager = get(),
        )
    }
    factory {
        DynamicContentPagesHolder(
            repo = get(),
        )
    }
    factory { ContentImagesHolder(repo = get()) }
    factory<DynamicContentDefaultsHolder> { DynamicContentDefaultsHolder() }
    factory { ContentRepositoryHolder(repo = get()) }
    factory {
        EnqueueFileDownloadUseCase(
            downloadFileHandler = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        GetDownloadedFilePathByDownloadIdUseCase(
            downloadFileHandler = get(),
        )
    }
    factory {
        SendLiveMessageUseCase(
            streamingMsgHandler = get(),
        )
    }
    // Login and registration take the same five dependencies, but each resolution gets its own set
    // of objects.
    factory {
        LoginUseCase(
            sessionController = get(),
            remoteConfigManager = get(),
            sessionRepositoryHolder = get(),
            fcmSdk = get(),
            trackingService = get(),
        )
    }
    factory {
        RegisterAccountUseCase(
            sessionController = get(),
            remoteConfigManager = get(),
            sessionRepositoryHolder = get(),
            fcmSdk = get(),
            trackingService = get(),
        )
    }
    // Logout takes eight dependencies, including a basket holder built fresh for this use case
    // together with its own box.
    factory {
        LogoutUseCase(
            sessionController = get(),
            fcmSdk = get(),
            sessionRepositoryHolder = get(),
            remoteConfigManager = get(),
            accountRepositoryHolder = get(),
            basketRepositoryHolder = get(),
            onFinishKillSwitchUseCase = get(),
            usercentricsHelper = get(),
        )
    }
    factory {
        SessionLoginHolder(
            loginRepository = get(),
            accountRepository = get(),
            modelMapper = get(),
            sessionConfigHolder = get(),
        )
    }
    factory { SessionConfigHolder(configRepository = get()) }
    factory { GetUserCustomerIdUseCase(sessionRepositoryHolder = get()) }
    // As a worked count, the customer-id use case and the refresh use case each build their own
    // SessionRepositoryHolder. One resolution therefore creates two session repository holders and
    // four SessionConfigHolder instances.
    factory {
        RefreshSessionIfCustomerIdIsEmptyUseCase(
            getUserCustomerIdUseCase = get(),
            refreshSessionUseCase = get(),
            sessionController = get(),
        )
    }
    factory {
        RefreshSessionUseCase(
            sessionRepositoryHolder = get(),
        )
    }
    // Resolving one SessionRepositoryHolder builds two SessionConfigHolder instances. One is
    // passed in directly and one sits inside the new SessionLoginHolder. State held by one config
    // holder is not seen through the other.
    factory {
        SessionRepositoryHolder(
            sessionLoginHolder = get(),
            sessionConfigHolder = get(),
        )
    }
    factory {
        SetDefaultPaymentUseCase(
            paymentRepositoryHolder = get(),
        )
    }
    factory {
        PaymentInteractor(
            paymentRepositoryHolder = get(),
            checkoutRepositoryHolder = get(),
        )
    }
    factory {
        LoginDependencies(
            sessionHandler = get(),
            getLocalizedConfigV2 = get(),
            localizedBackendConfigRepository = get(),
            configurationProvider = get(),
            dateProvider = get(),
        )
    }
    factory {
        PaymentMethodsHolder(
            paymentRepository = get(),
            sessionRepositoryHolder = get(),
            modelMapper = get(),
        )
    }
    // This holder pulls in a checkout verification holder. The verification holder must never take
    // a payment repository holder, because that would form a loop. With factories, Koin would then
    // recurse on every resolution until the stack overflows.
    factory {
        PaymentRepositoryHolder(
            paymentMethodsHolder = get(),
            checkoutVerificationHolder = get(),
        )
    }
    factory {
        AddNewBankAccountUseCase(
            paymentRepositoryHolder = get(),
        )
    }
    factory {
        LocalizedBackendConfigHolder(
            repository = get(),
        )
    }
    factory {
        GetProductUseCase(
            productRepositoryHolder = get(),
            setNewProductHighlight = get(),
        )
    }
    factory {
        GetProductVideoUseCase(
            productRepositoryHolder = get(),
        )
    }
    factory {
        ProductLoader(
            productRepositoryHolder = get(),
            localStorage = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        GetSalesDriverProductsUseCase(
            productRepositoryHolder = get(),
        )
    }
    factory {
        // Both nested use cases are built anew here. The dimension lookup brings its own product
        // repository holder.
        GetVariantByDimensionsUseCase(
            productRepositoryHolder = get(),
            getProductDimensionByValueAndTypeUseCase = get(),
            findDimensionsByTypeUseCase = get(),
        )
    }
    factory<FindDimensionsByTypeUseCase> {
        FindDimensionsByTypeUseCase()
    }
    factory {
        GetProductDimensionByValueAndTypeUseCase(
            productRepositoryHolder = get(),
        )
    }
    factory { QuantityValidator(sdk = get()) }
    // As a worked count, one resolution creates three ProductRepositoryHolder instances: one in
    // the variant lookup, one in the dimension lookup that the variant lookup builds, and one in
    // the ProductLoader.
    factory {
        GetProductPreselectedVariantUseCase(
            getVariantByDimensionsUseCase = get(),
            basketRepositoryHolder = get(),
            sessionRepositoryHolder = get(),
            privateUserRepositoryHandler = get(),
            productLoader = get(),
        )
    }
    factory {
        ProductRepositoryHolder(
            productRepository = get(),
            productDatabaseAdapter = get(),
        )
    }
    factory {
        RegisterForRenreZoUseCase(
            productRepositoryHolder = get(),
            sessionRepositoryHolder = get(),
        )
    }
    factory {
        SendRenreZoConfirmationIdUseCase(
            productRepositoryHolder = get(),
        )
    }
    factory {
        TrackRenreZoUseCase(
            trackingRepositoryHolder = get(),
            sessionRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        GetProductDetailsRecommendationsUseCase(
            recommendationsRepository = get(),
            trackingProvider = get(),
        )
    }
    factory {
        GetBasketRecommendationsFlowUseCase(
            basketRepositoryHolder = get(),
        )
    }
    factory {
        GetEmptyBasketRecommendationsUseCase(
            recommendationsRepository = get(),
        )
    }
    factory {
        ClearPersistedRecommendationsUseCase(
            recommendationsRepository = get(),
        )
    }
    factory {
        TrackOrderEventForRecommendationsUseCase(
            recommendationsRepository = get(),
        )
    }
    factory<TrackingProvider> {
        TrackingProvider()
    }
    factory {
        ApplicationSettingsHolder(
            applicationRepository = get(),
        )
    }
    factory {
        ApplicationInfoHolder(
            applicationRepository = get(),
        )
    }
    factory {
        ApplicationStateHolder(
            applicationRepository = get(),
        )
    }
    factory {
        ApplicationSyncHolder(
            applicationRepository = get(),
            applicationSdkHolder = get(),
            consentSyncHolder = get(),
        )
    }
    factory {
        StreamingShowRepositoryHolder(
            repository = get(),
        )
    }
    factory {
        StreamingShowRepositoryWrapper(
            streamingShowRepository = get(),
        )
    }
    factory {
        GetUpcomingShowAndProductListUseCase(
            streamingShowRepository = get(),
            productRepository = get(),
            privateUserRepositoryHolder = get(),
            countryOfDepartureProvider = get(),
            sessionRepositoryHolder = get(),
        )
    }
    factory {
        SearchSuggestionsUseCase(
            searchRepository = get(),
        )
    }
    factory {
        TrackSearchSuggestionEventUseCase(
            searchSuggestionsHandler = get(),
        )
    }
    factory {
        GetSearchResultUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory {
        CacheSearchResultQueryFromSuggestionItemUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory {
        CacheSearchResultQueryFromSearchTermUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory {
        CacheSearchResultQueryFromCategoryPathUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory {
        CacheSearchResultQueryFromCampaignIdUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory {
        CacheSearchResultQueryFromBrandNameUseCase(
            searchRepositoryHolder = get(),
        )
    }
    // The provider passed in comes from a no-argument factory, so every search repository holder
    // has its own provider instance.
    factory {
        SearchRepositoryHolder(
            searchRepositoryProvider = get(),
        )
    }
    factory {
        SaveSearchItemUseCase(
            searchRepositoryHolder = get(),
        )
    }
    // Resolving this also builds a SaveSearchItemUseCase, and through it a new
    // SearchRepositoryHolder and SearchRepositoryProvider.
    factory {
        RemoveSearchHistoryItemUseCase(
            searchSuggestionsUseCase = get(),
            saveSearchItemUseCase = get(),
        )
    }
    factory {
        RemoveAllSearchHistoryItemsUseCase(
            searchRepositoryHolder = get(),
        )
    }
    factory<SearchRepositoryProvider> {
        SearchRepositoryProvider()
    }
    factory {
        TrackShakeUseCase(
            shakeEventHandler = get(),
        )
    }
    // Each call builds four new sub-holders. The sync holder also builds its own sdk and consent
    // holders, so six objects from this module are created per ApplicationRepositoryHolder.
    factory {
        ApplicationRepositoryHolder(
            applicationSyncHolder = get(),
            applicationSettingsHolder = get(),
            applicationStateHolder = get(),
            applicationInfoHolder = get(),
        )
    }
    factory<GetLiveTvVideoReferenceUrlObjectsUseCase> {
        GetLiveTvVideoReferenceUrlObjectsUseCase()
    }
    factory {
        GetTvShowListByDayUseCase(
            liveTvRepository = get(),
        )
    }
    factory {
        GetLiveTvShowListUseCase(
            getTvShowListUseCase = get(),
        )
    }
    factory {
        GetTvShowDetailsUseCase(
            getTvShowListUseCase = get(),
        )
    }
    factory {
        TrackLiveTvEventUseCase(
            trackingService = get(),
        )
    }
    factory<UserRepositoryHolder> {
        UserRepositoryHolder()
    }
    factory { UserSessionHolder(userSessionRepository = get()) }
    factory<LoginSessionProvider> {
        LoginSessionProvider()
    }
    factory {
        GetUserDetailsUseCase(
            userRepositoryHolder = get(),
        )
    }
    factory { LocalizedConfigHolder(profileSelectionProvider = get()) }
    // The two nested classes of MarketConsentUseCase are bound separately, each under its own
    // nested type. These definitions do not satisfy a request for the outer type.
    factory { MarketConsentUseCase.GetMarketConsentUseCase(repository = get()) }
    factory {
        MarketConsentUseCase.SendMarketConsentUseCase(
            marketConsentRepository = get(),
        )
    }
    factory { SupportedCountryCodes(localizedConfigHolder = get()) }
    factory {
        ChangeUserEmailUseCase(
            userRepositoryHolder = get(),
        )
    }
    factory {
        ChangeUserPasswordUseCase(
            userRepositoryHolder = get(),
        )
    }
    factory {
        DeleteUserAccountUseCase(
            userRepositoryHolder = get(),
        )
    }
    factory {
        DeletePersistedPersonalInformationUseCase(
            userRepositoryHolder = get(),
        )
    }
    factory<NotificationPreferencesProvider> {
        NotificationPreferencesProvider()
    }
    factory { InvoiceMapper(sdk = get(), backendDateFormatter = get()) }
    factory {
        FetchWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        AddToWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        GetWishListCountFlowUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        GetIsItemInWishListBySkuFlowUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        RemoveFromWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        AddToBasketFromWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        GetWishListItemsFlowUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        AddItemsToWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        MigrateWishListUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory { WishListMigrationFlowProvider() }
    factory {
        GetIsWishListMigratedFlowUseCase(
            wishListMigrationFlowProvider = get(),
        )
    }
    factory {
        GetIsNotificationDialogShownForWishlistUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        ReviewRepository(
            productRepository = get(),
            productDatabaseAdapter = get(),
            dispatcherHandler = get(),
        )
    }
    factory {
        TrackAddWishListItemToBasketUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        TrackRemoveFromWishlistUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        TrackUndoRemoveFromWishlistUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        TrackWishListErrorUseCase(
            wishListRepositoryHolder = get(),
        )
    }
    factory {
        WishListRepositoryHolder(
            wishListHandler = get(),
        )
    }
    factory {
        GetUserOpenInvoicesUseCase(
            invoiceRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        GetUserOpenInvoiceFlowByInvoiceIdUseCase(
            invoiceRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        GetOrderHistoryListUseCase(
            orderRepositoryHolder = get(),
        )
    }
    factory {
        GetOrderHistoryOrderDetailsUseCase(
            orderRepositoryHolder = get(),
        )
    }
    factory {
        LocalizedBackendConfigurationGateway(
            accessTokenProvider = get(),
            configurationProvider = get(),
            configurationClient = get(),
        )
    }
    factory {
        // The holder and the provider each receive their own new gateway. Each gateway in turn
        // resolves its token provider, configuration provider and client.
        LocalizedBackendConfigurationHolder(
            gateway = get(),
        )
    }
    factory {
        LocalizedBackendConfigurationProvider(
            gateway = get(),
            persistLocalizedConfigInfoUseCase = get(),
        )
    }
    factory<SelectedCountryCodeProvider> {
        SelectedCountryCodeProvider()
    }
    factory { SessionSettingsHolder(configRepositoryHolderHandler = get()) }
    factory {
        SetNewPasswordUseCase(
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        SetDefaultDeliveryAddressUseCase(
            privateUserRepositoryHolder = get(),
            sessionRepositoryHolder = get(),
        )
    }
    factory {
        LocalizedConfigRepositoryHolder(
            checkoutRepositoryHandle = get(),
        )
    }
    // This use case resolves a session repository holder independently of the address permissions
    // object, so it checks a different instance.
    factory {
        GetIsCreateAddressEnabledUseCase(
            sessionRepositoryHolder = get(),
            localizedConfigHolder = get(),
        )
    }
    factory {
        AddressActionPermissions(
            sessionRepositoryHolder = get(),
            countryOfDepartureProvider = get(),
        )
    }
    // Each resolution builds a new AddressActionPermissions, and with it a new session repository
    // holder.
    factory {
        GetIsDeleteAddressEnabledUseCase(
            addressActionPermissions = get(),
            sessionController = get(),
        )
    }
    factory {
        LocalizedConfigRepositoryWrapper(
            localizedConfigRepositoryProvider = get(),
        )
    }
    factory {
        AddressRepositoryHolder(
            deliveryAddressRepository = get(),
            invoiceAddressRepository = get(),
        )
    }
    factory {
        GetOnAirProductByTvChannelUseCase(
            repositoryBox = get(),
        )
    }
    factory {
        GetOnAirProductsPerChannelUseCase(
            repositoryBox = get(),
            localStorage = get(),
        )
    }
    factory {
        GetOnAirProductByTvChannelFlowUseCase(
            repositoryBox = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        TrackDynamicContentScreenImpressionEventUseCase(
            repository = get(),
        )
    }
    // All four services are resolved on each construction of the wrapper. How often that happens
    // follows from how many tracking holders are built.
    factory {
        TrackingRepositoryWrapper(
            adjustService = get(),
            craftIoService = get(),
            mindfulTrackingHandler = get(),
            trackingSender = get(),
        )
    }
    factory {
        UpdateAccountTypeEventPropertyUseCase(
            trackingRepositoryHolder = get(),
        )
    }
    // Each holder builds a new wrapper, which resolves all four tracking services again.
    factory {
        TrackingRepositoryHolder(
            trackingRepositoryWrapper = get(),
        )
    }
    factory { RemoveProductItemTrackingInformationByVariantSkusUseCase(repository = get()) }
    factory { TrackChangeUserEmailUseCase(usecase = get()) }
    factory { TrackChangeUserPasswordUseCase(repository = get()) }
    factory {
        TrackUserDetailsForPersonalizationUseCase(
            profileHandler = get(),
        )
    }
    // The two tracking repository parameters are resolved independently by their declared types.
    // If both resolve to the same factory binding, they still receive two different instances.
    factory {
        TrackingEventsHolder(
            trackingRepositoryHolder = get(),
            trackingRepositoryHolderAlt = get(),
            sessionController = get(),
            productLoader = get(),
            stringProvider = get(),
            navigationHandlerProvider = get(),
        )
    }
    factory {
        TrackAudienceCategoryInterestUseCase(
            audienceTrackingHandler = get(),
        )
    }
    factory {
        TrackAudiencePurchaseUseCase(
            orderUseCase = get(),
            audienceTracker = get(),
        )
    }
    factory { TrackOrderConfirmationUseCase(trackingTPIhandler = get()) }
    factory { TrackNavigationClickUseCase(navigationTrackingHandler = get()) }
    factory { TrackDeepLinkOpenUseCase(repository = get()) }
    factory { TrackSortingTypeChangeUseCase(repository = get()) }
    factory { TrackProductVoucherEventUseCase(handler = get()) }
    factory { TrackOverlayEventUseCase(accountRepositoryHolder = get()) }
    factory {
        LocalizedConfigRepositoryLink(
            repository = get(),
        )
    }
    factory {
        CleanUpTheAppUseCase(
            dispatcherProvider = get(),
            applicationRepository = get(),
        )
    }
    factory { ApplicationSdkHolder(sdk = get()) }
    factory {
        ApplicationUseCase(
            applicationRepository = get(),
        )
    }
    factory {
        ApplicationRepositoryWrapper(
            applicationRepositoryAccess = get(),
        )
    }
    // This is a no-argument factory, so the wrapper and the owner each receive a separate access
    // object rather than a shared one.
    factory<ApplicationRepositoryAccess> {
        ApplicationRepositoryAccess()
    }
    // The ref's single dependency is resolved by its declared type each time this factory runs.
    factory { ApplicationRepositoryRef(ref = get()) }
    // The owner gets a new ref and a new access object. The ref builds its own dependency through
    // get(), so nothing constructed here is shared with ApplicationRepositoryWrapper.
    factory {
        ApplicationRepositoryOwner(
            appRepositoryRef = get(),
            appRepositoryAccess = get(),
        )
    }
    factory {
        ApplicationOwnerHolder(
            applicationRepositoryOwner = get(),
        )
    }
    factory {
        InitializeServiceConsentUseCase(
            entryPointRepository = get(),
        )
    }
    factory {
        ConsentSyncHolder(
            abTestingSdk = get(),
            consentsHandler = get(),
        )
    }
    factory {
        ApplyConsentsUseCase(
            applicationRepository = get(),
            selectedCountryCodeProvider = get(),
        )
    }
    factory {
        TrackChangeConsentsSettingsUseCase(
            repository = get(),
        )
    }
    // As a worked count, one resolution builds two ConsentSyncHolder and two ApplicationSdkHolder
    // instances. One of each is passed in directly, and one of each sits inside the new
    // ApplicationSyncHolder. The direct and nested holders are never the same object.
    factory {
        ApplicationComponentsHolder(
            applicationSyncHolder = get(),
            applicationSettingsHolder = get(),
            consentSyncHolder = get(),
            applicationInfoHolder = get(),
            applicationSdkHolder = get(),
        )
    }
    factory {
        TrackCreateAccountUseCase(
            repository = get(),
            trackingRepositoryHolder = get(),
            navigationTrackingHandler = get(),
        )
    }
    factory {
        TrackSuccessfullyCreatedAccountUseCase(
            accountRepositoryHolder = get(),
            trackingRepositoryHolder = get(),
            trackingServiceAlt = get(),
        )
    }
    factory {
        TrackRecommendationClickUseCase(
            accountRepositoryHolder = get(),
            recommendationsRepository = get(),
        )
    }
    factory {
        TrackProductImpressionForRecommendationsUseCase(
            recommendationsRepository = get(),
        )
    }
    factory { RecommendationTrackingRepositoryHolder(sdk = get()) }
    factory { TrackingRepositoryRef(ref = get()) }
    factory {
        ProductRecommendationsUseCase(
            recommendationsRepositoryHolder = get(),
        )
    }
    factory {
        TrackUserDetailsForPersonalizationUseCase(
            profileHandler = get(),
        )
    }
    factory {
        StreamingSessionProvider(
            streamingRepositoryHolder = get(),
        )
    }
    factory {
        StreamingSessionAlternate(
            streamingRepositoryHolder = get(),
            sessionController = get(),
        )
    }
    factory {
        ToggleStreamerFollowingStateUseCase(
            toggleStreamerFollowingStateHandler = get(),
        )
    }
    factory {
        GetFollowingStreamerStateUseCase(
            privateUserRepositoryHolder = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        ProductSource(
            streamingShowRepository = get(),
        )
    }
    factory {
        GetStreamersFollowingStateMapUseCase(
            sessionRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
        )
    }
    factory {
        StreamingShowRepositoryProvider(
            streamingShowRepositoryHolder = get(),
        )
    }
    factory {
        TrackStreamViewEventForStatisticsUseCase(
            streamingRepositoryHolder = get(),
        )
    }
    factory {
        TrackStreamShareEventForStatisticsUseCase(
            streamingRepositoryHolder = get(),
        )
    }
    factory {
        TrackStreamHeartBeatForStatisticsUseCase(
            streamingRepositoryHolder = get(),
            streamingRepository = get(),
        )
    }
    factory {
        LiveStreamShareUrlProvider(
            streamingRepositoryHolder = get(),
            baseWebHelper = get(),
            trackingWebHelper = get(),
        )
    }
    // This holder's streaming session provider resolves its own streaming repository holder. One
    // resolution therefore requests that type twice.
    factory {
        StreamingShowHolder(
            streamingRepositoryHolder = get(),
            sessionConfigHolder = get(),
            streamingSessionProvider = get(),
        )
    }
    // StreamsFeedSource is referenced without a constructor call, so this lambda returns the same
    // object on every resolution. Unlike the other definitions in this module, the factory creates
    // nothing new here.
    factory<StreamsFeedSource> {
        StreamsFeedSource
    }
    factory {
        RefreshStreamsFeedUseCase(
            feedRepository = get(),
            stringProvider = get(),
        )
    }
    factory {
        GetAndCacheStreamingShowUseCase(
            streamingRepositoryHolder = get(),
            dispatcherProvider = get(),
        )
    }
    // Each call builds a new streaming show provider and, inside it, a new
    // StreamingShowRepositoryHolder, together with a new survey holder.
    factory {
        // The survey holder and the streaming show provider are independent new objects for each
        // ShowSurveyRepositoryHolder.
        ShowSurveyRepositoryHolder(
            streamingShowRepositoryProvider = get(),
            surveyRepositoryHolder = get(),
        )
    }
    factory { SurveyRepositoryHolder(repo = get()) }
    factory {
        ConnectToStreamingShowSocketUseCase(
            streamingShowRepositoryHolder = get(),
        )
    }
    factory {
        DisconnectFromStreamingShowSocketUseCase(
            streamingShowRepositoryHolder = get(),
        )
    }
    factory { CreatorSearchHolder(sdk = get()) }
    factory { CreatorProfileHolder(sdk = get()) }
    factory {
        TrackCreatorProfileEventUseCase(
            trackingService = get(),
        )
    }
    factory { CreatorFollowHolder(sdk = get()) }
    factory {
        GetProductsFromStreamShowsAndPostsUseCase(
            trackingRepositoryHolder = get(),
            streamingRepositoryHolder = get(),
            privateUserRepositoryHolder = get(),
            countryOfDepartureProvider = get(),
            sessionRepositoryHolder = get(),
        )
    }
    factory {
        PersistShowAsSurveyedUseCase(
            surveyRepositoryHolder = get(),
        )
    }
    factory {
        SubmitShowRatingUseCase(
            surveyRepositoryProvider = get(),
        )
    }
    factory {
        GetIsShowEligibleForSurveyUseCase(
            surveyRepositoryHolder = get(),
        )
    }
    factory {
        RestartInactivityTimerUseCase(
            inactivityTimerHandler = get(),
        )
    }
    factory { InactivityHolder(sdk = get()) }
    factory {
        SetIsTimerCancellationRequiredUseCase(
            inactivityTimerHandler = get(),
        )
    }
    factory {
        // Each call builds a new CreatorFollowHolder, which resolves its sdk dependency again.
        CreatorTrackingUseCase(
            streamingRepositoryHolder = get(),
            creatorFollowHolder = get(),
        )
    }
    // RepositoryContainer and PostRepositoryContainer are separate bindings. The post use cases
    // get one or the other by parameter type, not by the postRepositoryContainer name.
    factory { RepositoryContainer(postsService = get()) }
    factory {
        GetPostProductAndLikesInfoPageUseCase(
            mindfulTrackingHandler = get(),
            postRepositoryContainer = get(),
            productDatabaseAdapter = get(),
        )
    }
    factory {
        PostTrackingUseCase(
            mindfulTrackingHandler = get(),
        )
    }
    factory { TogglePostLikeStatusUseCase(postRepositoryContainer = get()) }
    factory {
        GetPostLikesUseCase(
            sdk = get(),
        )
    }
    // A new container and service lookup runs for each post use case that asks for this type.
    factory { PostRepositoryContainer(service = get()) }
    factory {
        SetAreNotificationsEnabledUseCase(
            preferencesManager = get(),
        )
    }
    // Like the feed source, this lambda returns one object reference, so every consumer gets the
    // identical NotificationsPreferenceProvider even though it is declared as a factory.
    factory<NotificationsPreferenceProvider> {
        NotificationsPreferenceProvider
    }
    factory {
        RedeemVoucherUseCase(
            voucherRepositoryHolder = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        ValidateLiveStreamVoucherUseCase(
            voucherRepositoryHolder = get(),
        )
    }
    factory {
        ApplyVoucherUseCase(
            voucherRepositoryHolder = get(),
        )
    }
    // Every resolution builds a new TrackFailedVoucherCodeUseCase, and with it a new
    // CheckoutVoucherHolder. That holder resolves its own eight dependencies.
    factory {
        ValidateVoucherUseCase(
            applicationRepository = get(),
            trackFailedVoucherCodeUseCase = get(),
        )
    }
    factory {
        ValidateUpcomingStreamVoucherUseCase(
            voucherRepositoryHolder = get(),
        )
    }
    factory {
        PersistRecentBaseSkuFromVariantUseCase(
            productLoader = get(),
            recentProductsRepository = get(),
            dispatcherProvider = get(),
        )
    }
    factory {
        GetRecentProductsFlowUseCase(
            recentProductsRepository = get(),
        )
    }
    factory {
        RemoveRecentProductsByBaseSkusUseCase(
            recentProductsRepository = get(),
        )
    }
    factory {
        DebugRepositoryHolder(
            debugRepository = get(),
        )
    }
    // The cohort fetch and the save use case are both resolved by their declared types every time
    // this factory runs.
    factory { FetchAndStoreCohortsUseCase(repository = get(), saveCohortsUseCase = get()) }
    factory {
        CohortProvider(
            cohortRepositoryHolder = get(),
        )
    }
}

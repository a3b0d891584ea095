/*
 * Registers a Koin module made only of `factory` definitions. Each request for one of these
 * mappers, reducers, holders, providers or the one use case builds a new instance, and nothing is
 * cached for later callers. Every `get()` inside a constructor call is resolved when the instance
 * is requested, using the type of the constructor parameter in that position. So a request for a
 * large mapper passes control down through every nested `get()`, until classes built with no
 * arguments end the chain. Because resolution is lazy, the order of definitions in the block has
 * no effect. What matters is that every requested type is defined by some loaded module and that
 * no chain of definitions leads back to itself.
 */
package app.di2

import app.account.mapper.AccountIdentifierMapper
import app.account.mapper.CheckAccountStatusErrorMapper
import app.account.mapper.CustomerIdentifierMapper
import app.account.mapper.ProfileMapper
import app.account.mapper.QuickLinkMapper
import account.ui.mapper.AccountWithoutConfirmationMapper
import account.ui.mapper.EmailOrCustomerNumberMapper
import address2.DeliveryAddressMapper
import address2.InvoiceAddressMapper
import addressSuggestion.AddressSuggestionErrorMapper
import app.mappers.CountryCodeLabelMapper
import app.mappers.CountryCodeParser
import app.mappers.ProductVariantAdapter
import app.mappers.SalutationToStringMapper
import app.mappers.SelectableItemAdapter
import app.mappers.StringToSalutationMapper
import analytics.AnalyticsTracker
import appupdate.AppUpdateStateMapper
import appupdate.AppUpdateTypeIntToUpdateTypeMapper
import app.product.badge.BrandMapper
import app.product.badge.SavingsPercentMapper
import app.product.badge.VariantDimensionMapper
import recommendation2.EmptyBasketRecommendationsMapper
import changepassword.ChangePasswordErrorMapper
import app.checkout.mapper.BankAccountInfoMapper
import checkout.ContextHolder
import app.checkout.mapper.DispatcherRepositoryFactory
import app.checkout.mapper.MarketConsentMapper
import app.checkout.mapper.MarketConsentSendMapper
import app.checkout.mapper.OrderItemsMapper
import app.checkout.mapper.PaymentMethodLabelMapper
import app.checkout.mapper.PaymentMethodMapper
import app.checkout.mapper.PurchasedItemMapper
import checkout.UserAddressMapper
import checkout2.CheckoutAddressReducer
import consent3.ServiceConsentMapper
import countrySelection.CountrySelectionMapper
import app.ui.mapper.CreatorProfileErrorMapper
import app.ui.mapper.CreatorProfileStreamShowListErrorMapper
import app.ui.mapper.RelativeDateMapper
import app.ui.mapper.ShowStatusMapper
import app.ui.mapper.ThousandsFormatMapper
import creatorsuggestions.CreatorSuggestionsMapper
import creatorsuggestions.CreatorSuggestionsProvider
import app.support.phone.CustomerServiceMapper
import de.galronia.app.account.invoice.mapper.InvoiceItemListMapper
import de.galronia.app.account.invoice.mapper.InvoiceMapper
import de.galronia.app.account.invoice.mapper.PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper
import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.account.mapper.CheckAccountStatusMapper
import de.galronia.app.addresssuggestion.mapper.AddressSuggestionMapper
import de.galronia.app.addresssuggestion.mapper.AddressUiInfoToPostalAddressMapper
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesToValidatedAddressUiModelListMapper
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.checkout.old.address.mapper.LegacyAddressMapper
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.checkout.old.mapper.InstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.checkout.old.mapper.LegacyCheckoutMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.old.mapper.PlacedOrderToPlacedOrderUiModelMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.checkout.BasketItemToUiModelMapper
import de.galronia.app.common.mapper.checkout.OrderItemToUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.dynamiccontent.mapper.DeepLinkProductListToCompleteGridUiStateMapper
import de.galronia.app.dynamiccontent.mapper.DynamicContentMapper
import de.galronia.app.dynamiccontent.mapper.GridDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.mapper.OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper
import de.galronia.app.dynamiccontent.mapper.ProductListViewToProductsMapper
import de.galronia.app.dynamiccontent.mapper.ProductSliderToCarouselUiStateMapper
import de.galronia.app.dynamiccontent.mapper.ProductWithTrackingInfoToProductItemUiModelMapper
import de.galronia.app.forgetpassword.ForgetPasswordMapper
import de.galronia.app.personaldata.changeemail.ChangeEmailErrorMapper
import de.galronia.app.product.addtobasketrecommendation.mapper.AddToBasketRecommendationMapper
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.mapper.ProductDetailDimensionSelectionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToClickedDimensionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToPriceUiModelMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToVariantForRenreZoMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import de.galronia.app.registration.mapper.RegistrationWaitingForEmailUiModelMapper
import de.galronia.app.registration.mapper.ThrowableAndAccountToRegisterAccountErrorUiStateMapper
import de.galronia.app.resetpassword.mapper.OperationStatusAndPasswordToResetPasswordUiStateMapper
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithRemovedFiltersSelectionsReducer
import de.galronia.app.search.filter.mapper.SearchResultsToFiltersStateMapper
import de.galronia.app.search.result.mapper.FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper
import de.galronia.app.search.result.mapper.SearchResultAndCurrencyCodeToSearchResultsUiModelMapper
import de.galronia.app.search.result.mapper.SearchResultToCategoryFilterUiModelsMapper
import de.galronia.app.search.suggestion.mapper.SearchHistoryItemToSearchHistoryItemUiModelMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.setpassword.mapper.SetPasswordUiStateMapper
import de.galronia.app.zenvivel.common.follow.mapper.StreamerFollowMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.StreamShowToFeedShowUiModelMapper
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.feed.mapper.FeedShowListMapper
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.post.mapper.PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper
import de.galronia.app.zenvivel.feed.post.mapper.ProductsToProductsUiStateMapper
import de.galronia.app.zenvivel.player.mapper.StreamingShowProductItemUiStateMapper
import de.galronia.app.zenvivel.show.upcoming.mapper.ProductListToUpcomingStreamProductCarouselUiModelMapper
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper
import de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper
import de.galronia.app.tvshow.mapper.IndexedProductsTrackingParametersMapper
import de.galronia.app.tvshow.mapper.TvShowUiStateMappingValuesToTvShowUiStateMapper
import de.galronia.app.tvshow.mapper.TvShowWithVideoInformationToTrackingListNameMapper
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper
import de.galronia.app.wishlist.mapper.WishListItemToWishListItemUiModelMapper
import de.galronia.app.wishlist.mapper.WishListStateReducer
import app.koin.modules.PasswordDeepLinkMapper
import app.koin.modules.SlugMapper
import app.koin.modules.RenreZoDeepLinkMapper
import app.koin.modules.UriCampaignMapper
import app.durationformat.DurationFormatMapper
import app.dynamiccontent.mapper.CampaignTrackingInfoMapper
import app.dynamiccontent.mapper.DestinationToScreenMapper
import app.dynamiccontent.mapper.DownloadableReducer
import app.dynamiccontent.mapper.DownloadableUiModelMapper
import app.dynamiccontent.mapper.DynamicElementMapper
import app.dynamiccontent.mapper.ErrorMapper
import app.dynamiccontent.mapper.ProductGridViewMapper
import app.dynamiccontent.mapper.PromotionBarVoucherMapper
import app.dynamiccontent.mapper.StringMapper
import app.error.mapper.UnrecoverableErrorMapper
import ym.SearchFilterMapper
import app.filter.reducer.ClearAllFilterReducer
import app.filter.reducer.FilterSelectedReducer
import app.filter.reducer.SearchTermFilterReducer
import app.filter.reducer.SelectedChildFilterReducer
import follow.FollowOriginToStreamerToggleFollowingInformationOriginMapper
import follow.FollowingStateToFollowUiStateMapper
import followstate.FollowStateProvider
import app.help.HelpUiModelMapper
import app.login.error.LoginErrorMapper
import mapper.CreatorNameMapper
import mapper.PlayerRecordingMapper
import mapper.RecordingOffsetsMapper
import mapper.ShowNavigationMapper
import mapper.StreamNavigationMapper
import app.deeplink.mapper.NotificationDestinationMapper
import app.order.mapper.PreviousOrderItemMapper
import org.koin.core.module.Module
import org.koin.dsl.module
import app.personaldata.mapping.PersonalDataErrorMapper
import app.personaldata.mapping.PersonalInformationMapper
import feed.mapper.PostLikesUiMapper
import feed.mapper.PostMediaUiMapper
import post.PostRelativeTimeMapper
import feed.mapper.PostTrackingInfoMapper
import productinfo.ProductInformationMapper
import productitems.ProductInfoMapper
import productmapper.AppLabelMapper
import productmapper.AvailabilityMapper
import productmapper.DeliveryTimeMapper
import productmapper.DimensionLabelMapper
import productmapper.EnergyInformationMapper
import productmapper.MediaCarouselMapper
import productmapper.PdfNavMapper
import productmapper.ProductAvailabilityFlags
import productmapper.ProductDetailStateMapper
import productmapper.ProductPurchaseFlags
import productmapper.RecommendationsMapper
import productmapper.ShareIntentMapper
import productmapper.SizeLabelMapper
import productmapper.StickyLayoutMapper
import productmapper.ToastMapper
import productmapper.VideoItemMapper
import promotion.InternalPromotionEntryMapper
import promotion.InternalPromotionTrackingInfoMapper
import app.product.reducer.RecentProductsReducer
import app.product.reducer.RemoveWithEntryIdReducer
import app.product.reducer.ToggleCompleteReducer
import app.recommendation.tracking2.AddToBasketRecommendationsVisibleProductsMapper
import app.registration.mapper.BirthdayValidator
import app.registration.mapper.RegisterAccountMapper
import app.registration.mapper.SalutationMapper
import app.registration.mapper.WaitingForEmailMapper
import app.resetpassword.mapper.ResetPasswordErrorMapper
import search.SearchMapper
import searchfilter.AnimationHolder
import app.callbacks.CategoryFilterMapper
import app.callbacks.FilterGroupMapper
import app.callbacks.FilterScreenErrorMapper
import app.callbacks.FilterUiModelToSearchFilterMapper
import app.callbacks.SelectedFilterMapper
import app.search.mapper.CategoryFilterUiModelMapper
import app.search.mapper.CategoryInterestMapper
import app.search.mapper.CategoryPathMapper
import app.search.mapper.CheckListFilterGroupUiModelMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.search.mapper.FilterOptionCountMapper
import app.search.mapper.HasNextPageMapper
import app.search.mapper.SearchRequestSortToSortAttributeUiModelMapper
import app.search.mapper.SearchResultScreenMapper
import app.search.mapper.SearchResultsMapper
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.setpassword.mapper.SetNewPasswordMapper
import app.ixlarel.RenreZoConfirmationMapper
import app.ixlarel.RenreZoRegistrationMapper
import app.ixlarel.RenreZoVariantMapper
import app.follow.StreamerFollowingStateMapper
import upcoming.mapper.CompleteStateMapper
import upcoming.mapper.CountdownMapper
import upcoming.mapper.DateColorMapper
import upcoming.mapper.ErrorToUiStateMapper
import upcoming.mapper.ProductToStreamItemMapper
import upcoming.mapper.ShowAndIndexMapper
import app.streaming.mapping.FeedShowStatusMapper
import app.streaming.mapping.RecordingUiMapper
import streamshow.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.StreamShowNavigationMapper
import app.streaming.mapping.TimeOffsetUiMapper
import app.search.mapper2.FormattedStringMapper
import app.search.mapper2.SuggestionItemNavigationMapper
import lorrolio.SearchSuggestionOriginMapper
import app.tracking.tiles.ListClickTrackingParametersMapper
import app.mapper.ErrorMessageMapper
import app.mapper.OtherProductIdMapper
import app.mapper.TvShowDisplayedCountMapper
import app.mapper.TvShowHeadlineMapper
import useraddress.FormattedAddressMapper
import voucher.VoucherAndCountryCodeToLegalTextMapper
import app.wishlist.mapper.WishListItemToAddMapper
import app.wishlist.mapper.WishListItemToProductMapper
import app.wishlist.mapper.WishListItemToTrackingMapper

/**
 * The public `module` value must be handed to Koin at startup, for example through
 * `modules(module)`, before any of these definitions can be resolved; declaring the value
 * registers nothing by itself. Because every entry uses `factory`, each injection point owns its
 * instance. That instance's whole dependency subtree is rebuilt per request, except for types that
 * another loaded module declares as `single`.
 */
val module: Module = module {
    // A definition with no `get()` ends a resolution chain: Koin just calls the constructor, so
    // this entry can never fail because a dependency is not defined.
    factory { UnrecoverableErrorMapper() }
    // The one `get()` takes its type from `ErrorMessageMapper`'s constructor parameter. If no
    // loaded module defines that type, Koin throws when this mapper is first requested, not when
    // the module is loaded.
    factory { ErrorMessageMapper(get()) }
    factory { BasketPricesMapper(get()) }
    // The nine positional `get()` calls fill the nine constructor parameters in order, each chosen
    // by its declared type. If two parameters share a type that is defined as a factory, they
    // receive two separate instances rather than one shared object. Reordering the class's
    // parameters needs no change here, because each `get()` takes its type from the position it
    // fills. A change in parameter count is rejected by the Kotlin compiler at this call.
    factory {
        BasketItemToUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { EmptyBasketRecommendationsMapper(get()) }
    factory { SavingsPercentMapper(get()) }
    factory { SelectableItemAdapter(get(), get()) }
    // Seven dependencies are resolved on every request. Any of them that is itself a factory is
    // built anew for each instance of this mapper, so two consumers never hold the same helper
    // objects through this definition.
    factory {
        CommonProductInformationProviderToProductItemUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Four mappers in this stretch (`ProductInformationMapper`,
    // `ProductDetailDimensionSelectionMapper`, `ProductLoadCompleteStateToClickedDimensionMapper`
    // and `DeliveryTimeMapper`) take no constructor arguments, so building any of them cannot fail
    // on resolution.
    factory { ProductInformationMapper() }
    factory { ProductDetailDimensionSelectionMapper() }
    factory { ProductLoadCompleteStateToClickedDimensionMapper() }
    factory { DimensionLabelMapper(get()) }
    factory { DimensionTypeToDimensionTypeUiLabelMapper(get()) }
    factory { SizeLabelMapper(get(), get()) }
    // Nested classes are registered under their own concrete types. A constructor parameter typed
    // as the enclosing `ProductToWebViewNavArgsMapper` would not match these entries, because no
    // `bind` adds a second lookup key. Consumers must ask for `ProductInformation`,
    // `HazardWarningMapper` or `IngredientsMapper` by name.
    factory { ProductToWebViewNavArgsMapper.ProductInformation() }
    factory { ProductToWebViewNavArgsMapper.HazardWarningMapper(get()) }
    factory { ProductToWebViewNavArgsMapper.IngredientsMapper(get()) }
    // The two nested `PdfNavMapper` classes are separate definitions with one dependency each. A
    // consumer that needs both must declare two parameters of the two nested types; they are not
    // interchangeable under Koin's type-based lookup.
    factory { PdfNavMapper.EnergyEfficiencyPdfNavMapper(get()) }
    factory { PdfNavMapper.LegalsPdfNavMapper(get()) }
    factory { VideoItemMapper(get()) }
    factory { MediaCarouselMapper(get()) }
    factory { DeliveryTimeMapper() }
    factory { StickyLayoutMapper(get()) }
    factory { RecommendationsMapper(get(), get()) }
    factory { ProductLoadCompleteStateToPriceUiModelMapper(get(), get()) }
    factory { AvailabilityMapper() }
    factory { ShareIntentMapper(get()) }
    factory { EnergyInformationMapper(get()) }
    // The widest definition in the block: twenty-nine `get()` calls, one per constructor
    // parameter, resolved in order. A single injection of this mapper therefore builds a broad
    // tree of fresh objects. A missing definition anywhere in that tree surfaces as a Koin
    // resolution exception at the moment this mapper is injected. Adding a constructor parameter
    // means adding one `get()` here and making sure the new type is defined in a loaded module.
    factory {
        ProductLoadCompleteToProductDetailUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Both flag classes are factories with one dependency. Each consumer gets its own instance, so
    // any value such an instance keeps in its own fields is not seen by other consumers.
    factory { ProductPurchaseFlags(get()) }
    factory { ProductAvailabilityFlags(get()) }
    factory { ToastMapper(get()) }
    factory { WishListItemToAddMapper(get()) }
    factory { WishListStateReducer(get()) }
    // Fourteen dependencies, filled positionally by type. When `ProductDetailStateMapper` gains or
    // loses a parameter, the count of `get()` calls here must change with it. Once the count
    // compiles, a parameter type with no definition fails only at runtime, when this mapper is
    // first injected.
    factory {
        ProductDetailStateMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Five dependencies are resolved per request. The definition is independent of
    // `WishListItemToAddMapper` and `WishListStateReducer` above, so each consumer gets separate
    // objects even if these types are injected together.
    factory {
        WishListItemToWishListItemUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        AddToBasketRecommendationMapper(get())
    }
    factory { AppLabelMapper(get()) }
    factory { BrandMapper(get()) }
    factory {
        SavingPercentIsAvailableAndIsNewInStoreToTagMapper(
            get(),
            get()
        )
    }
    // `ProductVariantAdapter` and the variant-to-item mapper below each resolve a single
    // dependency at request time.
    factory { ProductVariantAdapter(get()) }
    factory { ProductVariantAndCurrencyCodeToProductItemUiModelMapper(get()) }
    factory {
        ProductsToProductsUiStateMapper(
            get()
        )
    }
    factory { IxbeRoNavArgsToTrackingListNameMapper(get()) }
    factory { ProductInfoMapper() }
    factory { CountrySelectionMapper(get()) }
    factory { InvoiceAddressMapper(get()) }
    factory { DeliveryAddressMapper(get()) }
    // The constructor call is split over several lines, but it is still a single-argument factory.
    // Formatting has no effect on how Koin resolves it.
    factory {
        LegacyAddressMapper(
            get()
        )
    }
    // The reducer receives two dependencies per request. Since it is a factory, each consumer of
    // `CheckoutAddressReducer` gets a reducer that shares no instance fields with another
    // consumer's reducer.
    factory {
        CheckoutAddressReducer(
            get(),
            get()
        )
    }
    factory { AddressToUserInformationUiModelMapper(get()) }
    factory { PaymentMethodLabelMapper(get()) }
    // Eight dependencies, resolved in parameter order whenever a consumer asks for
    // `OrderItemToUiModelMapper`.
    factory {
        OrderItemToUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { CountryCodeParser(get()) }
    factory { DeliveryAddressToAddressMapper(get()) }
    // The factory class is itself supplied through `factory`, so every class that injects
    // `DispatcherRepositoryFactory` receives a separate instance built with one resolved
    // dependency.
    factory { DispatcherRepositoryFactory(get()) }
    factory { UserAddressMapper(get()) }
    factory {
        OrderSummaryToAddressCompleteStateMapper(
            get()
        )
    }
    // Five dependencies are resolved, each by the type of its parameter position in
    // `PlacedOrderToPlacedOrderUiModelMapper`.
    factory {
        PlacedOrderToPlacedOrderUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        AddressToAddressUiModelMapper(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { CountryCodeLabelMapper(get()) }
    factory { SalutationToStringMapper(get()) }
    factory { StringToSalutationMapper(get()) }
    // `ContextHolder` is a factory, so each class that injects it receives its own new instance.
    // Whatever one holder stores cannot be read through a holder injected elsewhere.
    factory {
        ContextHolder()
    }
    factory { PaymentMethodMapper(get()) }
    factory {
        OrderSummaryToPaymentMethodCompleteMapper(get())
    }
    factory { VariantDimensionMapper() }
    factory {
        MarketConsentMapper()
    }
    factory {
        MarketConsentSendMapper(
            get()
        )
    }
    // The installment mappers here each take two dependencies. As with every entry, the resolution
    // failures possible for them appear at injection time, not at module load.
    factory {
        InstallmentSummaryMapper(
            get(),
            get()
        )
    }
    factory {
        LegacyCheckoutMapper(
            get(),
            get()
        )
    }
    factory {
        InstallmentPlanSelectionCompleteUiStateMapper(
            get(),
            get()
        )
    }
    // `BankAccountInfoMapper` needs no dependencies and is constructed directly on each request.
    factory { BankAccountInfoMapper() }
    factory {
        DestinationToScreenMapper(
            get()
        )
    }
    factory { InternalPromotionEntryMapper(get()) }
    // Five dependencies per request. Because the provider is a factory, every consumer holds a
    // distinct `CreatorSuggestionsProvider`, and state kept in its own fields is not shared
    // between screens that each inject one.
    factory {
        CreatorSuggestionsProvider(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { InternalPromotionTrackingInfoMapper(get()) }

    factory {
        DownloadableUiModelMapper(
            get()
        )
    }

    factory {
        DynamicElementMapper(get())
    }

    // Both reducers take no arguments. Each request returns a new object, so consumers never share
    // reducer instances through these definitions.
    factory { RemoveWithEntryIdReducer() }
    factory { ToggleCompleteReducer() }
    factory { RecentProductsReducer(get()) }
    factory {
        ErrorMapper(get())
    }
    // Three dependencies are resolved for `DownloadableReducer` whenever it is injected.
    factory {
        DownloadableReducer(
            get(),
            get(),
            get()
        )
    }
    factory {
        DynamicContentMapper(
            get(),
            get()
        )
    }
    // Three dependencies per request for the deep-link product-list mapper.
    factory {
        DeepLinkProductListToCompleteGridUiStateMapper(
            get(),
            get(),
            get()
        )
    }
    factory {
        CampaignTrackingInfoMapper(get())
    }
    // Eight dependencies, filled positionally by type, so this grid mapper's constructor signature
    // and this call must keep the same count.
    factory {
        GridDynamicElementUiStateMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { StringMapper(get()) }
    factory {
        ProductSliderToCarouselUiStateMapper(
            get()
        )
    }
    // Eight more positional dependencies; a change to the constructor's parameter list must be
    // mirrored here.
    factory {
        ProductWithTrackingInfoToProductItemUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper(
            get()
        )
    }
    factory {
        ProductListViewToProductsMapper(
            get()
        )
    }

    factory {
        PromotionBarVoucherMapper(
            get(),
            get()
        )
    }
    // `ProductGridViewMapper` resolves eight dependencies. Each one that is a factory is rebuilt
    // for every new grid mapper instance.
    factory {
        ProductGridViewMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Two dependencies are resolved for `NotificationDestinationMapper` on each injection.
    factory {
        NotificationDestinationMapper(
            get(),
            get()
        )
    }
    factory {
        DeepLinkUriToNavigationDestinationMapper(get())
    }
    factory {
        UriCampaignMapper(
            get()
        )
    }

    // `SlugMapper` takes no constructor arguments; the deep-link mappers around it take one
    // resolved dependency each.
    factory { SlugMapper() }
    factory {
        PasswordDeepLinkMapper(
            get()
        )
    }
    factory {
        RenreZoDeepLinkMapper(
            get()
        )
    }
    // The search suggestion and history mappers in this stretch each resolve one dependency at
    // request time.
    factory {
        SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper(
            get()
        )
    }

    factory {
        SuggestionItemNavigationMapper(
            get()
        )
    }

    factory {
        FormattedStringMapper(get())
    }
    factory {
        SearchHistoryItemToSearchHistoryItemUiModelMapper(
            get()
        )
    }
    factory {
        SearchSuggestionOriginMapper(
            get()
        )
    }
    factory {
        SearchRequestSortToSortAttributeUiModelMapper(
            get()
        )
    }
    factory {
        FilterOptionCountMapper(
            get()
        )
    }
    // Seven dependencies are resolved positionally for `FilterGroupUiModelMapper`. The count here
    // must equal the constructor's parameter count.
    factory {
        FilterGroupUiModelMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Four dependencies per request for the search-result mapper.
    factory {
        SearchResultAndCurrencyCodeToSearchResultsUiModelMapper(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        SearchResultToCategoryFilterUiModelsMapper(
            get(),
            get()
        )
    }
    factory {
        CategoryInterestMapper(
            get()
        )
    }
    factory {
        SearchResultsMapper(
            get(),
            get()
        )
    }
    factory {
        CategoryFilterUiModelMapper(
            get()
        )
    }
    // Three dependencies are resolved for `SearchResultsToFiltersStateMapper`.
    factory {
        SearchResultsToFiltersStateMapper(
            get(),
            get(),
            get()
        )
    }
    factory {
        SelectedFilterMapper(
            get()
        )
    }
    factory {
        FilterGroupMapper(
            get()
        )
    }
    factory {
        CategoryFilterMapper(
            get()
        )
    }
    // `AnimationHolder` has no dependencies and is a factory, so each consumer receives its own
    // holder. Values stored in one holder are not visible through another.
    factory { AnimationHolder() }
    // Two dependencies per request; the matching removal reducer further down resolves two as
    // well.
    factory {
        FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer(
            get(),
            get()
        )
    }
    factory {
        FilterScreenErrorMapper(
            get()
        )
    }
    // Three dependencies are resolved for the mapper from filter UI models to search filters.
    factory {
        FilterUiModelToSearchFilterMapper(
            get(),
            get(),
            get()
        )
    }

    factory {
        CheckListFilterGroupUiModelMapper(
            get(),
            get(),
            get()
        )
    }

    factory {
        FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper(
            get()
        )
    }
    factory {
        FilterScreenUiStateWithRemovedFiltersSelectionsReducer(
            get(),
            get()
        )
    }
    factory {
        CategoryPathMapper(
            get()
        )
    }
    // Twelve dependencies, resolved in constructor order, make `SearchResultScreenMapper` one of
    // the larger graphs in the module. An undefined type among them stops its injection with a
    // Koin exception.
    factory {
        SearchResultScreenMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        SearchFilterMapper(
            get(),
            get()
        )
    }
    // Four dependencies are resolved for `FilterSelectedReducer`. `ClearAllFilterReducer` below
    // needs none, and `SelectedChildFilterReducer` needs two.
    factory {
        FilterSelectedReducer(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        SearchTermFilterReducer(
            get()
        )
    }
    factory { ClearAllFilterReducer() }
    factory {
        SelectedChildFilterReducer(
            get(),
            get()
        )
    }
    factory { HasNextPageMapper() }
    factory { SearchMapper(get()) }
    factory { OrderItemsMapper(get()) }
    factory {
        WishListItemToTrackingMapper(get())
    }
    factory { PurchasedItemMapper(get()) }
    factory {
        WishListItemToProductMapper(
            get(),
            get(),
            get()
        )
    }
    // Ten dependencies are resolved positionally on every injection of
    // `AddToBasketRecommendationsVisibleProductsMapper`.
    factory {
        AddToBasketRecommendationsVisibleProductsMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        TvShowHeadlineMapper()
    }
    factory {
        TvShowDisplayedCountMapper(
            get()
        )
    }
    factory {
        OtherProductIdMapper()
    }
    // Three dependencies are resolved for the TV show UI state mapper. `TvShowHeadlineMapper` and
    // `OtherProductIdMapper` above take none.
    factory {
        TvShowUiStateMappingValuesToTvShowUiStateMapper(
            get(),
            get(),
            get()
        )
    }
    factory {
        TvShowWithVideoInformationToTrackingListNameMapper(
            get(),
            get()
        )
    }
    factory {
        IndexedProductsTrackingParametersMapper(
            get()
        )
    }

    factory {
        RootCategoryToRootCategoryUiModelMapper(
            get(),
        )
    }
    // Six dependencies per request for `CategoryListToCompleteCategoriesUiStateMapper`.
    factory {
        CategoryListToCompleteCategoriesUiStateMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Of the two nested `PreviousOrderItemMapper` classes, `InvoiceItemMapper` needs one
    // dependency, while `OrderItemMapper`, registered further down, needs none. Each is looked up
    // by its own nested type.
    factory { PreviousOrderItemMapper.InvoiceItemMapper(get()) }
    // `AnalyticsTracker` is a factory built from three dependencies, so each injecting class gets
    // a separate tracker. State held in the tracker's own fields is per consumer. Only
    // dependencies that another loaded module declares as `single` would be shared.
    factory {
        AnalyticsTracker(
            get(),
            get(),
            get()
        )
    }
    factory {
        PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper(get())
    }
    factory {
        InvoiceMapper(
            get(),
            get()
        )
    }
    factory {
        InvoiceItemListMapper(get())
    }
    factory { FormattedAddressMapper(get()) }
    factory { PreviousOrderItemMapper.OrderItemMapper() }
    factory { QuickLinkMapper(get()) }
    factory { ProfileMapper(get()) }
    factory { HelpUiModelMapper(get()) }
    // Three dependencies are resolved for the account UI state mapper each time it is injected.
    factory {
        AccountInformationToCompleteAccountUiStateMapper(
            get(),
            get(),
            get()
        )
    }
    factory {
        AccountWithoutConfirmationMapper(
            get(),
            get()
        )
    }
    factory {
        CheckAccountStatusMapper(
            get()
        )
    }
    // Three dependencies per request; `WaitingForEmailMapper` just below needs none.
    factory {
        RegistrationWaitingForEmailUiModelMapper(
            get(),
            get(),
            get()
        )
    }
    factory { WaitingForEmailMapper() }
    factory { CheckAccountStatusErrorMapper(get()) }
    factory {
        RegisterAccountMapper(get())
    }
    // `BirthdayValidator`, `SalutationMapper`, `AccountIdentifierMapper` and
    // `CustomerIdentifierMapper` in this stretch are built with no arguments.
    factory { BirthdayValidator() }
    factory { SalutationMapper() }
    factory {
        ThrowableAndAccountToRegisterAccountErrorUiStateMapper(
            get()
        )
    }
    factory { AccountIdentifierMapper() }
    factory { CustomerIdentifierMapper() }
    // Two dependencies are resolved for `EmailOrCustomerNumberMapper`.
    factory {
        EmailOrCustomerNumberMapper(
            get(),
            get()
        )
    }
    factory {
        LoginErrorMapper(
            get()
        )
    }
    factory { ServiceConsentMapper(get()) }
    factory {
        SetNewPasswordMapper(
            get()
        )
    }
    factory { SetPasswordUiStateMapper(get()) }
    // Two dependencies per request for `CustomerServiceMapper`.
    factory {
        CustomerServiceMapper(
            get(),
            get()
        )
    }
    factory { SetNewPasswordErrorMapper() }
    factory {
        ResetPasswordErrorMapper(get())
    }
    factory { ForgetPasswordMapper() }
    factory { OperationStatusAndPasswordToResetPasswordUiStateMapper() }

    factory { RenreZoConfirmationMapper() }
    factory { RenreZoRegistrationMapper() }
    factory {
        ProductLoadCompleteStateToVariantForRenreZoMapper(
            get()
        )
    }
    factory { RenreZoVariantMapper() }
    // The two nested `PriceMapper` classes are separate definitions with one dependency each. A
    // consumer must name the nested type it needs, because neither entry is reachable through the
    // `PriceMapper` type alone.
    factory {
        PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(
            get()
        )
    }

    factory {
        PriceMapper.PriceInformationToFormattedPriceMapper(
            get()
        )
    }
    factory { DoubleAndCurrencyCodeToRoundedPriceStringMapper(get()) }
    factory { PersonalInformationMapper(get()) }
    factory { PersonalDataErrorMapper() }
    factory { ChangePasswordErrorMapper() }
    factory { ChangeEmailErrorMapper() }
    factory { AddressUiInfoToPostalAddressMapper() }
    factory {
        ValidatedAddressesToValidatedAddressUiModelListMapper()
    }
    // Three dependencies are resolved for `AddressSuggestionMapper`. The two address mappers just
    // above it are built without arguments.
    factory {
        AddressSuggestionMapper(
            get(),
            get(),
            get()
        )
    }
    factory { AddressSuggestionErrorMapper() }
    // From here on, most streaming, feed and follow mappers take no constructor arguments and are
    // simply constructed per request. The few that resolve dependencies, such as
    // `StreamsFeedMapper` and `StreamerFollowMapper`, take one.
    factory { StartsSoonMapper() }
    factory { StreamsFeedMapper(get()) }
    factory { DateColorMapper() }
    factory { StreamerFollowMapper(get()) }
    factory { FollowOriginToStreamerToggleFollowingInformationOriginMapper() }
    factory { RelativeTimeMapper() }
    factory { ProductToStreamItemMapper() }
    factory { CreatorNameMapper() }
    factory { StreamNavigationMapper() }
    factory { RecordingOffsetsMapper() }
    factory { FeedShowStatusMapper() }
    factory { RecordingUiMapper() }
    factory { ShowProfileMapper() }
    factory { StreamShowNavigationMapper() }
    factory {
        FeedMapper(
            get()
        )
    }
    factory { FeedShowListMapper() }
    factory { UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper() }
    factory { ErrorToUiStateMapper() }
    factory { FollowingStateToFollowUiStateMapper() }
    factory { ShowAndImpressionTypeToTrackingListNameMapper() }
    factory { CreatorSuggestionsMapper(get()) }
    factory { TimeOffsetUiMapper() }
    // Three dependencies per request for the creator profile state mapper.
    factory {
        CreatorInformationToCreatorProfileCompleteUiStateMapper(
            get(),
            get(),
            get()
        )
    }
    factory { ShowStatusMapper(get()) }
    factory { ThousandsFormatMapper() }
    factory { FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper(get()) }
    factory { RelativeDateMapper() }
    factory { ProductListToUpcomingStreamProductCarouselUiModelMapper(get()) }
    factory { CountdownMapper() }
    factory { ShowAndIndexMapper() }
    // Two dependencies are resolved for `StreamShowToFeedShowUiModelMapper`.
    factory {
        StreamShowToFeedShowUiModelMapper(
            get(),
            get()
        )
    }
    factory { CompleteStateMapper() }
    factory { PlayerRecordingMapper() }
    factory { ShowNavigationMapper() }
    factory { CreatorProfileErrorMapper() }
    factory { CreatorProfileStreamShowListErrorMapper() }
    factory { DurationFormatMapper() }
    factory { PostTrackingInfoMapper() }
    factory { PostRelativeTimeMapper() }
    factory { IndexedPostToPostCarouselItemUiModelMapper(get()) }
    factory { PostLikesUiMapper() }
    factory { PostMediaUiMapper() }
    factory { PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper(get()) }
    // The use case is registered beside the mappers and follows the same rule: each injection
    // creates a new `RefreshStreamsFeedUseCase`, with its single dependency resolved at that
    // moment.
    factory { RefreshStreamsFeedUseCase(get()) }
    factory { AppUpdateTypeIntToUpdateTypeMapper() }
    factory { AppUpdateStateMapper() }
    factory { ListClickTrackingParametersMapper() }
    // `FollowStateProvider` is a factory, so every consumer holds a distinct provider built from
    // one resolved dependency. Values kept in its own fields are not shared between consumers.
    factory { FollowStateProvider(get()) }
    factory { StreamingShowProductItemUiStateMapper(get()) }
    // Both voucher mappers resolve one dependency each and are rebuilt for every request.
    factory { VoucherAndCountryCodeToProductDetailUiModelVoucherMapper(get()) }
    factory { VoucherAndCountryCodeToLegalTextMapper(get()) }
    factory { StreamerFollowingStateMapper() }
    factory { FollowingStateToFollowUiStateMapper() }
}

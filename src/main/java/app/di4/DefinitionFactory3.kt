/*
 * Maps an integer kind to a factory lambda that builds one object from a Scope2, so callers can
 * look up constructors by number. Each factory resolves its collaborators with scope.get by class,
 * passing null for the two remaining arguments, and then calls a single constructor. No factory
 * reads its ParametersHolder. Kinds 0 through 13 pass the scope's defaultDispatcher as the last
 * constructor argument, kinds 15 and 16 take nothing from the scope, and the other kinds take only
 * resolved dependencies. Any unmatched kind builds AddressActionPermissions.
 */
package app.di4

import app.address.AddressActionPermissions
import app.address.GetIsDeleteAddressEnabledUseCase
import app.address.SupportedCountryCodes
import app.auth.AuthHeadersKt
import app.basket.service.BasketService
import app.checkout.mapping.PayPalTokenParser
import app.checkout.mapping.VoucherFailureMapper
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.config.holder2.LocalizedConfigRepositoryReference
import app.data.date.DateParsingMapper
import app.data.date.LegacyDateFormatProvider
import app.data.preferences.SettingsStore
import app.di.parameters.ParametersHolder
import app.di.scope.Scope2
import app.di5.defaultDispatcher
import app.domain.zenvivel.SocialLiveShowRepository
import app.dynamiccontent.repository.DynamicContentRepository
import app.error.mapper2.ThrowableToErrorMapper
import app.login.LoginUseCase
import app.mapper2.ChangePasswordMapper
import app.network2.LimelightApiConfig
import app.payment.PaymentInteractor
import app.payment.PaymentRepository
import app.product.mapper.MediaUriToUrlMapper
import app.product.mapper.OriginalPriceMapper
import app.repositories.CheckoutRepositoryHolder
import app.reporting.ErrorReporter
import app.wishlist.usecase.ReviewRepository
import app.search.data.SuggestionRepository
import app.search.mapper3.BrandFilterMapper
import app.show.ShowMapper
import app.zenvivel.stream.StreamingShowsReducer
import app.tracking.mapper5.TouchPointPropertiesMapper
import app.tracking13.ScreenTracker
import app.wishlist.repository.WishListRepository
import checkout.payment.PaymentOptionsStore
import checkout.state.CheckoutStateHolder
import dravorio.DynamicContentRepositoryHolderH
import de.galronia.app.data.checkout.CheckoutRepositoryImpl
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseMapper
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper
import de.galronia.app.data.checkout.mapper.CheckoutRequestBodyMapper
import de.galronia.app.data.checkout.mapper.PlacedOrderResponseToPlacedOrderMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.login.validation.RevalidationCounter
import de.galronia.app.data.order.history.mapper.OrderHistoryItemResponseToOrderItemMapper
import de.galronia.app.data.order.history.mapper.OrderHistoryItemVariantResponseToOrderItemVariantMapper
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.product.mapper.EnergyInformationUrlMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsMapper
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToListInfoMapper
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.basket.usecase.DeleteLocalBasketUseCase
import de.galronia.app.domain.checkout.usecase.SetCouldNotVerifyOrderThrowableUseCase
import de.galronia.app.domain.interests.UpdateInterestUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.tracking.recommendation.TrackRecommendationClickUseCase
import recommendation.RecommendationService
import remoteconfig.RemoteConfigRepository
import tracking.listener.TrackingCallbacks
import tracking.productlist.ProductListTrackingMapper
import tracking.productlist.ProductListViewToListTypeMapper
import altarix.UtmUrlMapper
import promotion.tracking.PromotionTrackingDataModelMapper

/**
 * Each call returns a fresh lambda, and each run of that lambda calls the constructor again, so
 * any sharing of instances is left to whoever stores the results. Because of the else branch, an
 * unlisted kind such as 29 or -1 never fails here; it builds AddressActionPermissions from the
 * delete-enabled and create-enabled address use cases. A new branch that reuses a number already
 * listed is never reached, since when takes the first branch that matches.
 */
internal fun DefinitionFactory3(kind: Int): (Scope2, ParametersHolder) -> Any? = when (kind) {
    // The underscore discards the parameters holder, and every branch below does the same, so no
    // factory here can be configured per call.
    0 -> { scope, _ ->
        ChangePasswordMapper(
            scope.defaultDispatcher()
        )
    }
    // The format provider is resolved by class. Kind 15 in this table builds a
    // LegacyDateFormatProvider with no constructor arguments.
    1 -> { scope, _ ->
        DateParsingMapper.LenientDateParser(
            scope.get(
                LegacyDateFormatProvider::class,
                null,
                null
            ),
            scope.defaultDispatcher()
        )
    }
    // The variant mapper is resolved as its own dependency rather than constructed inline, so item
    // mapping works with whatever variant mapper the scope supplies.
    2 -> { scope, _ ->
        OrderHistoryItemResponseToOrderItemMapper(
            scope.get(
                OrderHistoryItemVariantResponseToOrderItemVariantMapper::class,
                null,
                null
            ),
            scope.defaultDispatcher()
        )
    }
    // The dispatcher is the only constructor argument.
    3 -> { scope, _ -> BrandFilterMapper(scope.defaultDispatcher()) }
    // Show mapping is delegated to a ShowMapper resolved from the scope, with the dispatcher
    // passed second.
    4 -> { scope, _ ->
        StreamingShowResponseToStreamingShowsMapper(
            scope.get(ShowMapper::class, null, null),
            scope.defaultDispatcher()
        )
    }
    // Individual posts are mapped by a resolved PostDtoToPostMapper, and the page-level mapper
    // receives it together with the dispatcher.
    5 -> { scope, _ ->
        PostResponseAndPageInfoToPostPageMapper(
            scope.get(PostDtoToPostMapper::class, null, null),
            scope.defaultDispatcher()
        )
    }
    // The mapper is a nested class of FailureErrorMapper. It is given the ErrorReporter first and
    // the dispatcher second.
    6 -> { scope, _ ->
        FailureErrorMapper.PhoneNumberMissingBulkyMapper(
            scope.get(
                ErrorReporter::class,
                null,
                null
            ),
            scope.defaultDispatcher()
        )
    }
    // The dispatcher is the only dependency.
    7 -> { scope, _ -> UtmUrlMapper(scope.defaultDispatcher()) }
    // The dispatcher is the only dependency.
    8 -> { scope, _ ->
        PromotionTrackingDataModelMapper(
            scope.defaultDispatcher()
        )
    }
    // Both URL mappers are resolved by class and passed by position: the media-URI mapper first,
    // the media-URI-with-base-URL image mapper second, and the dispatcher third.
    9 -> { scope, _ ->
        EnergyInformationUrlMapper(
            scope.get(
                MediaUriToUrlMapper::class,
                null,
                null
            ),
            scope.get(
                MediaUriAndBaseUrlToImageUrlMapper::class,
                null,
                null
            ),
            scope.defaultDispatcher()
        )
    }
    // The dispatcher is the only dependency.
    10 -> { scope, _ -> OriginalPriceMapper(scope.defaultDispatcher()) }
    // Both list-tracking mappers are resolved by class and passed by position ahead of the
    // dispatcher, list-type mapper first.
    11 -> { scope, _ ->
        ProductListViewTrackingParametersToListInfoMapper(
            scope.get(
                ProductListViewToListTypeMapper::class,
                null,
                null
            ),
            scope.get(
                ProductListTrackingMapper::class,
                null,
                null
            ),
            scope.defaultDispatcher()
        )
    }
    // The dispatcher is the only dependency.
    12 -> { scope, _ ->
        TouchPointPropertiesMapper(
            scope.defaultDispatcher()
        )
    }
    // The dispatcher is the only dependency.
    13 -> { scope, _ ->
        StreamingShowsReducer(
            scope.defaultDispatcher()
        )
    }
    // This is the only branch that uses named arguments for a long list, sixteen in all, so
    // reordering them does not change which dependency each parameter receives. It takes no
    // dispatcher. The first argument is not the LimelightApiConfig object but its serviceG
    // property, read at the moment this factory runs, not later when the repository uses it. Every
    // other argument is resolved by class with null for the remaining two arguments.
    14 -> { scope, _ ->
        CheckoutRepositoryImpl(
            aggregatedOrderServicePathFactory = scope.get(
                LimelightApiConfig::class,
                null,
                null
            ).serviceG,
            settingsStore = scope.get(
                SettingsStore::class,
                null,
                null
            ),
            paymentOptionsStore = scope.get(
                PaymentOptionsStore::class,
                null,
                null
            ),
            verifyOrderRequestMapper = scope.get(
                CheckoutRequestBodyMapper.VerifyOrderMapper::class,
                null,
                null
            ),
            placeOrderRequestMapper = scope.get(
                CheckoutRequestBodyMapper.PlaceOrderMapper::class,
                null,
                null
            ),
            verifyOrderMapper = scope.get(
                AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper::class,
                null,
                null
            ),
            placeOrderResultMapper = scope.get(
                PlacedOrderResponseToPlacedOrderMapper::class,
                null,
                null
            ),
            payPalTokenParser = scope.get(
                PayPalTokenParser::class,
                null,
                null
            ),
            cardTypeAndPayPalTokenMapper = scope.get(
                VoucherFailureMapper::class,
                null,
                null
            ),
            aggregatedVerifyOrderResponseMapper = scope.get(
                AggregatedVerifyOrderResponseMapper::class,
                null,
                null
            ),
            throwableToErrorMapper = scope.get(
                ThrowableToErrorMapper::class,
                null,
                null
            ),
            localizedConfigRepositoryContainer = scope.get(
                LocalizedConfigRepositoryContainer::class,
                null,
                null
            ),
            localizedConfigRepositoryReference = scope.get(
                LocalizedConfigRepositoryReference::class,
                null,
                null
            ),
            deleteLocalBasketUseCase = scope.get(
                DeleteLocalBasketUseCase::class,
                null,
                null
            ),
            remoteConfigRepository = scope.get(
                RemoteConfigRepository::class,
                null,
                null
            ),
            appHeadersProvider = scope.get(
                AuthHeadersKt::class,
                null,
                null
            )
        )
    }
    // Neither the scope nor the parameters are used. The provider takes no constructor arguments,
    // which makes it a leaf dependency in this table.
    15 -> { _, _ -> LegacyDateFormatProvider() }
    // The scope and the parameters are both ignored, and the constructor takes no arguments.
    16 -> { _, _ -> RevalidationCounter() }
    // The nested strategy receives the suggestion repository and the tracking callbacks by name.
    // Kinds 18, 19 and 20 also resolve TrackingCallbacks by class, so all four receive whatever
    // the scope returns for that class.
    17 -> { scope, _ ->
        UpdateInterestUseCase.CategoryInterestStrategy(
            suggestionRepository = scope.get(
                SuggestionRepository::class,
                null,
                null
            ),
            trackingCallbacks = scope.get(
                TrackingCallbacks::class,
                null,
                null
            )
        )
    }
    // TrackingCallbacks is the only dependency.
    18 -> { scope, _ ->
        ScreenTracker(
            scope.get(
                TrackingCallbacks::class,
                null,
                null
            )
        )
    }
    // TrackingCallbacks is the only dependency.
    19 -> { scope, _ ->
        LoginUseCase(
            scope.get(
                TrackingCallbacks::class,
                null,
                null
            )
        )
    }
    // The recommendation service is resolved here and again in kind 26, so both use cases receive
    // whatever the scope returns for RecommendationService.
    20 -> { scope, _ ->
        TrackRecommendationClickUseCase(
            recommendationService = scope.get(
                RecommendationService::class,
                null,
                null
            ),
            trackingCallbacks = scope.get(
                TrackingCallbacks::class,
                null,
                null
            )
        )
    }
    // The live-show repository is the only dependency.
    21 -> { scope, _ ->
        RefreshStreamsFeedUseCase(
            scope.get(
                SocialLiveShowRepository::class,
                null,
                null
            )
        )
    }
    // Kind 23 also resolves CheckoutStateHolder by class, so the holder and the use case are built
    // over what the scope returns for that class.
    22 -> { scope, _ ->
        CheckoutRepositoryHolder(
            scope.get(
                CheckoutStateHolder::class,
                null,
                null
            )
        )
    }
    // The use case receives only the checkout state holder.
    23 -> { scope, _ ->
        SetCouldNotVerifyOrderThrowableUseCase(
            scope.get(
                CheckoutStateHolder::class,
                null,
                null
            )
        )
    }
    // The dynamic content repository is the only dependency.
    24 -> { scope, _ ->
        DynamicContentRepositoryHolderH(
            scope.get(
                DynamicContentRepository::class,
                null,
                null
            )
        )
    }
    // The payment repository is the only dependency.
    25 -> { scope, _ ->
        PaymentInteractor(
            scope.get(
                PaymentRepository::class,
                null,
                null
            )
        )
    }
    // The basket service and the recommendation service are bound by parameter name.
    26 -> { scope, _ ->
        GetProductDetailsRecommendationsUseCase(
            basketService = scope.get(
                BasketService::class,
                null,
                null
            ),
            recommendationService = scope.get(
                RecommendationService::class,
                null,
                null
            )
        )
    }
    // The supported country codes are built from a LocalizedConfigRepositoryHandle. This is a
    // different class from the container and the reference that kind 14 resolves.
    27 -> { scope, _ ->
        SupportedCountryCodes(
            scope.get(
                LocalizedConfigRepositoryHandle::class,
                null,
                null
            )
        )
    }
    // ReviewRepository receives a WishListRepository as its single dependency. This is the last
    // numbered kind; every kind after it falls through to the address permissions factory.
    28 -> { scope, _ ->
        ReviewRepository(
            scope.get(
                WishListRepository::class,
                null,
                null
            )
        )
    }
    else -> { scope, _ ->
        AddressActionPermissions(
            scope.get(
                GetIsDeleteAddressEnabledUseCase::class,
                null,
                null
            ),
            scope.get(
                GetIsCreateAddressEnabledUseCase::class,
                null,
                null
            )
        )
    }
}

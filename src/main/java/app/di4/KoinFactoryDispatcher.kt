/*
 * Builds objects for a Koin container and runs two small callbacks, choosing the work by the
 * integer id fixed at construction. Each instance acts as a two-argument function. For ids 0 to 26
 * and any unmatched id, p1 must be a Koin Scope, each constructor dependency is resolved from it
 * by type, and the new object is returned. Id 27 logs a message with a throwable, and id 28
 * handles a Compose group; both return Unit. The only state an instance holds is its id, so calls
 * do not depend on one another or on their order.
 */
package app.di4

import address.AddressRepository
import app.address.GetIsDeleteAddressEnabledUseCase
import app.address.LoginSessionProvider
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import androidx.compose.runtime.Composer
import app.network2.LimelightApiConfig
import application.ApplicationRepositoryHolder
import auth.AuthHeadersProvider
import app.basket.service.BasketService
import app.tracking.campaign.CampaignTrackingMapper
import checkout.state.CheckoutStateHolder
import checkoutrepository.CheckoutRepositoryHolder
import co.touchlab.kermit.Logger
import app.domain.consent.ConsentManager
import app.tallevik.TalleVik
import app.creator.mapper.CreatorProfileMapper
import app.tracking.creator.CreatorSuggestionsMapper
import datadi.DispatcherModule
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.error.mapper.HttpAuthenticationExceptionToErrorMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.zenvivel.creatorprofile.CreatorRepositoryImpl
import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamShowsAndPostsMapper
import de.galronia.app.data.tracking.amplitude.mapper.PromotionBarTitleAndScreenToPromoPropertyMapper
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.creatorsuggestions.CreatorTrackingDelegate
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.data.tracking.impression.mapper.IndexedWishListItemToProductPropertyItemMapper
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.data.tracking.promotion.PromotionEventsTrackingDelegate
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToProductPropertyMapper
import de.galronia.app.data.wishlist.WishListRepositoryImpl
import de.galronia.app.data.wishlist.mapper.WishListItemMapper
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.search.search.data.mapper.ProductSwatchMapper
import app.follow.mapper.StreamerToggleFollowingMapper
import app.util.collections.IndexedModelMapper
import app.tracking13.IntentTracker
import app.config.holder2.LocalizedConfigRepositoryContainer
import org.koin.core.scope.Scope
import app.post.api.PostApi
import app.data.preferences.SettingsStore
import product.sku.ProductSkuNormalizer
import app.dynamiccontent.mapper2.PromotionBarMapper
import recommendation.RecommendationService
import app.recommendation.tracking.TrackingRepositoryHolder
import app.remote2.RemoteApi
import searchdi.SearchDispatcherModule
import app.domain.search.SearchHistoryRepository
import searchmapping.SearchResultMapper
import searchproviders.DispatcherBoundProvider
import session.SessionRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.product.mapper.StockStatusMapper
import app.domain.survey.StreamingShowRepositoryHolder
import tracking.listener.TrackingCallbacks
import app.tracking.mapper5.BannerPromoMapper
import app.tracking.mapper5.CategoriesPromoMapper
import app.tracking.mapper5.CategoryPromoMapper
import app.tracking.mapper5.ProductDimensionsMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.mapper5.PromoPropertiesMapper
import app.tracking.mapper5.PromoPropertyMapper
import app.tracking.mapper5.PromoTrackingMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.domain.tvshowlist.UserRepository
import app.config.holder.UserRepositoryHolder
import search.mapper.VariantImageMapper
import app.wishlist.dao.WishListDao
import app.data.livetv.AddToWishListItemMapper
import app.data.livetv.RemoveFromWishListMapper
import app.data.livetv.WishListItemEntityMapper
import app.data.livetv.WishListMigrationItemMapper

// Selects by id which definition or callback this instance runs.
class KoinFactoryDispatcher(
    val id: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch starts with an unchecked cast of p1, and of p2 where it is used, so a wrongly
     * typed argument fails before anything is resolved. Definition branches never read p2. Each
     * scope.get passes null for both the qualifier and the parameters, so every dependency is
     * looked up by its type alone. A single missing definition makes the whole construction fail.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (id) {
        0 -> {
            val scope = p1 as Scope
            // Eleven specific FailureErrorMapper implementations are resolved and passed by
            // position, followed by the dispatcher. This order must match the constructor's
            // parameter order.
            HttpAuthenticationExceptionToErrorMapper(
                scope.get<FailureErrorMapper.CustomerNotFoundMapper>(null, null),
                scope.get<FailureErrorMapper.WrongCountryMapper>(null, null),
                scope.get<FailureErrorMapper.WrongPasswordMapper>(null, null),
                scope.get<FailureErrorMapper.PasswordNotAllowedMapper>(null, null),
                scope.get<FailureErrorMapper.TokenInvalidMapper>(null, null),
                scope.get<FailureErrorMapper.TokenExpiredMapper>(null, null),
                scope.get<FailureErrorMapper.NoCredentialsMapper>(null, null),
                scope.get<FailureErrorMapper.LoginDisabledMapper>(null, null),
                scope.get<FailureErrorMapper.LoginNotAllowedMobileShopMapper>(null, null),
                scope.get<FailureErrorMapper.LoginNotAllowedHelloUserMapper>(null, null),
                scope.get<FailureErrorMapper.ForbiddenMapper>(null, null),
                DispatcherModule.defaultDispatcher(scope),
            )
        }
        1 -> {
            val scope = p1 as Scope
            // Ids 1, 2 and 5 need only a dispatcher. They get it from DispatcherModule through the
            // same scope rather than through a direct scope.get.
            PromotionBarMapper(DispatcherModule.defaultDispatcher(scope))
        }
        2 -> {
            val scope = p1 as Scope
            StockStatusMapper(
                DispatcherModule.defaultDispatcher(scope),
            )
        }
        3 -> {
            val scope = p1 as Scope
            // Pairs the ProductDimensionsMapper with a dispatcher, so that mapper type must also
            // be defined in this scope.
            IndexedWishListItemToProductPropertyItemMapper(
                scope.get<ProductDimensionsMapper>(null, null),
                DispatcherModule.defaultDispatcher(scope),
            )
        }
        4 -> {
            val scope = p1 as Scope
            // Combines three smaller mappers with the dispatcher. The indexed-product mapper, the
            // list-info mapper and IndexedModelMapper must each be resolvable here, or this branch
            // throws.
            ProductListViewTrackingParametersToProductPropertyMapper(
                scope.get<IndexedProductToProductPropertyItemMapper>(null, null),
                scope.get<ProductListViewTrackingParametersToListInfoMapper>(null, null),
                scope.get<IndexedModelMapper>(null, null),
                DispatcherModule.defaultDispatcher(scope),
            )
        }
        5 -> {
            val scope = p1 as Scope
            ProductPropertiesMapper(DispatcherModule.defaultDispatcher(scope))
        }
        6 -> {
            val scope = p1 as Scope
            CreatorRepositoryImpl(
                scope.get<LimelightApiConfig>(null, null).creatorApiProvider.value,
                scope.get<PostApi>(null, null),
                scope.get<ThrowableToErrorMapper>(null, null),
                scope.get<CreatorInformationMapper>(null, null),
                scope.get<PostResponseAndPageInfoToPostPageMapper>(null, null),
                scope.get<LocalizedConfigRepositoryContainer>(null, null),
                scope.get<CreatorProfileMapper>(null, null),
                scope.get<StreamingShowResponseToStreamShowsAndPostsMapper>(null, null),
                scope.get<StreamerToggleFollowingMapper>(null, null),
                scope.get<AuthHeadersProvider>(null, null),
            )
        }
        7 -> {
            val scope = p1 as Scope
            // Built like id 6: the wish-list API comes from the same config through
            // wishListApiProvider.value. Storage, four item mappers, ThrowableToErrorMapper and
            // AuthHeadersProvider are resolved separately. The last two types are also requested
            // by id 6.
            WishListRepositoryImpl(
                scope.get<LimelightApiConfig>(null, null).wishListApiProvider.value,
                scope.get<WishListDao>(null, null),
                scope.get<SettingsStore>(null, null),
                scope.get<WishListItemEntityMapper>(null, null),
                scope.get<WishListMigrationItemMapper>(null, null),
                scope.get<WishListItemMapper>(null, null),
                scope.get<AddToWishListItemMapper>(null, null),
                scope.get<RemoveFromWishListMapper>(null, null),
                scope.get<ThrowableToErrorMapper>(null, null),
                scope.get<AuthHeadersProvider>(null, null),
            )
        }
        8 -> {
            val scope = p1 as Scope
            // Thirteen dependencies are resolved by position in this fixed order.
            // TrackingEventLogger and PropertyScreenNameMapper are also requested by id 9, so both
            // delegates receive whatever the scope returns for those two types.
            PromotionEventsTrackingDelegate(
                scope.get<TrackingEventLogger>(null, null),
                scope.get<AppsFlyerDataSource>(null, null),
                scope.get<AmplitudeTrackingDataSource>(null, null),
                scope.get<InternalPromotionCacheManager>(null, null),
                scope.get<CampaignTrackingMapper>(null, null),
                scope.get<BannerPromoMapper>(null, null),
                scope.get<PromoPropertyMapper>(null, null),
                scope.get<CategoriesPromoMapper>(null, null),
                scope.get<PromoPropertiesMapper>(null, null),
                scope.get<CategoryPromoMapper>(null, null),
                scope.get<PropertyScreenNameMapper>(null, null),
                scope.get<PromoTrackingMapper>(null, null),
                scope.get<PromotionBarTitleAndScreenToPromoPropertyMapper>(null, null),
            )
        }
        9 -> {
            val scope = p1 as Scope
            // Reuses two of id 8's dependency types and adds only CreatorSuggestionsMapper.
            CreatorTrackingDelegate(
                scope.get<TrackingEventLogger>(null, null),
                scope.get<CreatorSuggestionsMapper>(null, null),
                scope.get<PropertyScreenNameMapper>(null, null),
            )
        }
        10 -> {
            val scope = p1 as Scope
            // Ids 10 to 13 and 23 each wrap TrackingCallbacks as their sole dependency. Id 20 also
            // takes it, together with the user and session repositories.
            BannerConsentImpressionTrackingUseCase(
                scope.get<TrackingCallbacks>(null, null),
            )
        }
        11 -> {
            val scope = p1 as Scope
            IntentTracker(
                scope.get<TrackingCallbacks>(null, null),
            )
        }
        12 -> {
            val scope = p1 as Scope
            TrackVoucherRedeemUseCase(
                scope.get<TrackingCallbacks>(null, null),
            )
        }
        13 -> {
            val scope = p1 as Scope
            TrackingRepositoryHolder(
                scope.get<TrackingCallbacks>(null, null),
            )
        }
        14 -> {
            val scope = p1 as Scope
            // The holder branches (14, 16, 17 and 24) each resolve exactly one dependency by type
            // and pass it straight to the constructor.
            StreamingShowRepositoryHolder(
                scope.get<SocialLiveShowRepository>(null, null),
            )
        }
        15 -> {
            val scope = p1 as Scope
            // SessionRepository is resolved here and also in ids 18 and 20. Changing how that type
            // is registered therefore affects all three constructions.
            TogglePostLikeStatusUseCase(
                scope.get<RemoteApi>(null, null),
                scope.get<SessionRepository>(null, null),
            )
        }
        16 -> {
            val scope = p1 as Scope
            CheckoutRepositoryHolder(
                scope.get<CheckoutStateHolder>(null, null),
            )
        }
        17 -> {
            val scope = p1 as Scope
            UserRepositoryHolder(
                scope.get<UserRepository>(null, null),
            )
        }
        18 -> {
            val scope = p1 as Scope
            // Resolves four collaborators, then the dispatcher from DispatcherModule, and passes
            // them by position. UserRepository is shared with ids 17 and 20.
            LoginSessionProvider(
                scope.get<DeliveryAddressesToUserAddressesMapper>(null, null),
                scope.get<AddressRepository>(null, null),
                scope.get<UserRepository>(null, null),
                scope.get<SessionRepository>(null, null),
                DispatcherModule.defaultDispatcher(scope),
            )
        }
        19 -> {
            val scope = p1 as Scope
            // Takes the SKU normalizer, the basket service and the recommendation service with no
            // dispatcher argument, unlike the mapper branches.
            GetBasketRecommendationsFlowUseCase(
                scope.get<ProductSkuNormalizer>(null, null),
                scope.get<BasketService>(null, null),
                scope.get<RecommendationService>(null, null),
            )
        }
        20 -> {
            val scope = p1 as Scope
            ChangeUserPasswordUseCase(
                scope.get<UserRepository>(null, null),
                scope.get<TrackingCallbacks>(null, null),
                scope.get<SessionRepository>(null, null),
            )
        }
        21 -> {
            val scope = p1 as Scope
            CacheSearchResultQueryFromCampaignIdUseCase(
                scope.get<SearchHistoryRepository>(null, null),
            )
        }
        22 -> {
            val scope = p1 as Scope
            // Resolves one TalleVik from the scope and nothing else.
            GetIsDeleteAddressEnabledUseCase(
                scope.get<TalleVik>(null, null),
            )
        }
        23 -> {
            val scope = p1 as Scope
            TrackDeepLinkOpenUseCase(
                scope.get<TrackingCallbacks>(null, null),
            )
        }
        24 -> {
            val scope = p1 as Scope
            ApplicationRepositoryHolder(
                scope.get<ConsentManager>(null, null),
            )
        }
        25 -> {
            val scope = p1 as Scope
            // Ids 25, 26 and the fallback branch take their dispatcher from SearchDispatcherModule
            // instead of DispatcherModule. They pass constructor arguments by name, so parameter
            // order does not matter for them.
            SearchResultMapper(defaultDispatcher = SearchDispatcherModule.defaultDispatcher(scope))
        }
        26 -> {
            val scope = p1 as Scope
            // Both arguments are named. VariantImageMapper must be defined in the scope, while the
            // dispatcher comes from the search module.
            ProductSwatchMapper(
                variantImageMapper = scope.get<VariantImageMapper>(null, null),
                dispatcher = SearchDispatcherModule.defaultDispatcher(scope),
            )
        }
        27 -> {
            // Here p1 and p2 are a message and a throwable, not a scope. A null or differently
            // typed p2 fails the non-null cast before anything is logged.
            val message: String = p1 as String
            val throwable: Throwable = p2 as Throwable
            // Logs at error level through Kermit's Logger. The branch's value is the Unit returned
            // by this call.
            Logger.e(message, throwable)
        }
        28 -> {
            val composer = p1 as Composer
            // p2 carries the changed flags supplied together with the composer.
            val changed = p2 as Int
            // Empty composable content: only skips its group when nothing changed.
            if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Moves the composer to the end of the current group without running anything
                // further inside it.
                composer.skipToGroupEnd()
            }
            // Unit is given explicitly because an if without an else cannot serve as this branch's
            // value in the when expression.
            Unit
        }
        else -> {
            // Catch-all branch: any id outside 0 to 28, including negative ids, builds a
            // DispatcherBoundProvider. An unexpected id therefore returns this object instead of
            // raising an error.
            val scope = p1 as Scope
            DispatcherBoundProvider(defaultDispatcher = SearchDispatcherModule.defaultDispatcher(scope))
        }
    }
}

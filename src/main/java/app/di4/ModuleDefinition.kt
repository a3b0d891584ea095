/*
 * Builds one dependency object for Koin, choosing which by the integer index fixed when the
 * instance is created. Because the class implements Function2 over Scope and ParametersHolder, one
 * instance can stand in for a definition lambda. Koin calls invoke with the resolving scope, and
 * the matching branch fetches its collaborators through scope.get and the dispatcher helpers
 * before constructing the result. The only state is the immutable index, so invoke can run any
 * number of times, and it caches nothing it builds. The result is typed Any, so the index must
 * match the type the definition is registered under.
 */
package app.di4

import app.account.AccountService
import app.address.mapper.AddressFieldMapper
import checkout.state.CheckoutStateHolder
import app.config.holder.LocalizedConfigHolder
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.consent11.UsercentricsConsentManager
import app.tallevik.TalleVik
import app.data.catalog.BasePriceToMetricPriceMapper
import app.data.cohort.CohortResponseToCohortEntityMapper
import app.data.preferences.SettingsStore
import app.data.recommendation.RecommendationDao
import app.di.coroutines.CoroutineScopeProvider
import app.di.coroutines.ScopeModule
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.domain.consent.ConsentManager
import app.domain.misc.LocalizedBackendConfigurationGateway
import app.domain.search.SearchHistoryRepository
import app.error.mapper2.ThrowableToErrorMapper
import app.follow.mapper.StreamerToggleFollowingMapper
import app.format.TimeFormatHhMm
import app.network2.LimelightApiConfig
import app.product.mapper.BrandMapper
import app.product.mapper.ReferencePriceMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.product.mapper.StockStatusMapper
import app.product.usecase.ProductLoader
import app.recommendations.RecommendationsService
import app.repositories.ApplicationRepositoryHolder
import app.repositories.CheckoutRepositoryHolderAltFive
import app.tracing.ScreenTraceMapper
import app.tracking.product2.ProductTrackingStore
import app.tracking.streaming3.EventScreenNameMapper
import app.wishlist.repository.WishListRepository
import cache.Cache
import category.CategoryDao
import category.mapper.CategoryPairMapper
import category.mapper.CategoryRecordToCategoryMapper
import category.mapper.CategoryToCategoryRecordMapper
import de.galronia.app.data.address.mapper.LightAccountAddressInfoToAddLightAccountAddressRequestMapper
import de.galronia.app.data.categories.CategoryRepositoryImpl
import de.galronia.app.data.order.invoice.mapper.InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper
import de.galronia.app.data.order.invoice.mapper.InvoiceItemVariantResponseToInvoiceItemVariantMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.mapper.PriceResponseToPriceMapper
import de.galronia.app.data.product.mapper.StatusStringToStatusMapper
import de.galronia.app.data.product.mapper.VariantMapper
import de.galronia.app.data.recommendation.RecommendationRepositoryImpl
import de.galronia.app.data.tracking.click.ListClickTrackingDelegate
import de.galronia.app.data.tracking.click.mapper.player.PlayerListClickTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.search.SearchResultsListClickTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToTrackingEventMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.ImpressionWithPostInformationMapper
import de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper
import de.galronia.app.data.tracking.recommendation.RecommendationTrackingDelegate
import de.galronia.app.domain.account.register.RegisterAccountUseCase
import de.galronia.app.domain.checkout.usecase.AdjustPaymentsByCountryUseCase
import de.galronia.app.domain.product.usecase.GetVariantByDimensionsUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import product.repository.holder.ProductRepositoryWrapper
import recommendation.mapper.RecommendationEntityToItemMapper
import recommendation.mapper.RecommendationItemToEntityMapper
import recommendation.mapper.RecommendationTrackingInformationMapper
import recommendation.mapper.RecommendationsResponseBodyMapper
import recommendation.mapper.SlugMapper
import session.SessionRepository
import streaming.ProductSource
import tracking.PlayerListInfoMapper
import tracking.listener.TrackingCallbacks
import tracking.mapper.ListClickInfoMapper
import app.tracking.mapper5.PropertyScreenNameMapper

/**
 * Koin definition body shared by several factories and singletons; [index] selects
 * which dependency is built from the given scope.
 */
class ModuleDefinition(
    val index: Int
) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Collaborators come only from scope, so each one is whatever Koin has registered for that
     * type. If a requested type has no definition, scope.get throws, and the exception leaves
     * invoke before any object is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Indices 0 to 28 each map to one fixed type. Every other value, for example 29, -1 or
        // 100, falls to the else branch and yields a LocalizedConfigRepositoryHandle.
        return when (index) {
            0 -> {
                // Arguments are positional, so the get calls must stay in the order the
                // constructor declares them. The default dispatcher goes last here, as it does in
                // every branch that takes one.
                InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper(
                    scope.get<InvoiceItemVariantResponseToInvoiceItemVariantMapper>(),
                    scope.get<MediaUriAndBaseUrlToImageUrlMapper>(),
                    scope.defaultDispatcher()
                )
            }
            1 -> {
                // Takes one resolved mapper plus the default dispatcher, the same shape as index
                // 9.
                LightAccountAddressInfoToAddLightAccountAddressRequestMapper(
                    scope.get<AddressFieldMapper>(),
                    scope.defaultDispatcher()
                )
            }
            2 -> {
                // Indices 2, 3, 4, 7, 8, 10 and 24 take nothing from the scope except the default
                // dispatcher.
                ScreenTraceMapper(scope.defaultDispatcher())
            }
            3 -> {
                EventScreenNameMapper(scope.defaultDispatcher())
            }
            4 -> {
                CohortResponseToCohortEntityMapper(scope.defaultDispatcher())
            }
            5 -> {
                // This is the only branch whose constructor takes no arguments, so building it
                // does not touch the scope at all.
                TimeFormatHhMm()
            }
            6 -> {
                // Takes eight resolved mappers followed by the default dispatcher.
                // MediaUriAndBaseUrlToImageUrlMapper is also requested at index 0. Whether both
                // results share one instance depends on how that type is registered, not on this
                // class.
                VariantMapper(
                    scope.get<BasePriceToMetricPriceMapper>(),
                    scope.get<BrandMapper>(),
                    scope.get<SalesDriverNameMapper>(),
                    scope.get<MediaUriAndBaseUrlToImageUrlMapper>(),
                    scope.get<SalesDriverResponseValidator>(),
                    scope.get<StatusStringToStatusMapper>(),
                    scope.get<StockStatusMapper>(),
                    scope.get<PriceResponseToPriceMapper>(),
                    scope.defaultDispatcher()
                )
            }
            7 -> {
                StreamerToggleFollowingMapper(scope.defaultDispatcher())
            }
            8 -> {
                ReferencePriceMapper(scope.defaultDispatcher())
            }
            9 -> {
                ImpressionWithPostInformationMapper(
                    scope.get<PostTrackingInfoToListNameMapper>(),
                    scope.defaultDispatcher()
                )
            }
            10 -> {
                // Index 13 requests PlayerListInfoMapper through scope.get. If that type is
                // registered with this definition, building the tracking delegate first runs this
                // branch.
                PlayerListInfoMapper(scope.defaultDispatcher())
            }
            11 -> {
                // The argument is evaluated once, when this branch runs. The repository therefore
                // receives whatever .value returned at that moment, not the LimelightApiConfig
                // holder itself. Index 12 does the same with categoriesBackend.
                RecommendationRepositoryImpl(
                    scope.get<LimelightApiConfig>().recommendationsBackend.value,
                    scope.get<RecommendationDao>(),
                    scope.get<ThrowableToErrorMapper>(),
                    scope.get<RecommendationsResponseBodyMapper>(),
                    scope.get<RecommendationItemToEntityMapper>(),
                    scope.get<RecommendationEntityToItemMapper>(),
                    scope.get<RecommendationsService>()
                )
            }
            12 -> {
                // This is the only branch that passes the IO dispatcher; every other branch that
                // takes a dispatcher passes the default one. It also takes both a
                // CoroutineScopeProvider and a ScopeModule, each resolved separately.
                CategoryRepositoryImpl(
                    scope.get<LimelightApiConfig>().categoriesBackend.value,
                    scope.get<CategoryDao>(),
                    scope.get<CategoryRecordToCategoryMapper>(),
                    scope.get<CategoryPairMapper>(),
                    scope.get<CategoryToCategoryRecordMapper>(),
                    scope.get<CoroutineScopeProvider>(),
                    scope.get<SettingsStore>(),
                    scope.get<ScopeModule>(),
                    scope.get<ThrowableToErrorMapper>(),
                    scope.ioDispatcher()
                )
            }
            13 -> {
                // Takes eleven collaborators, all resolved from the scope in the constructor's
                // positional order. If any of them is missing a definition, the whole delegate
                // fails to build.
                ListClickTrackingDelegate(
                    scope.get<TrackingEventLogger>(),
                    scope.get<ListClickTrackingParametersToTrackingEventMapper>(),
                    scope.get<ListClickTrackingParametersWishlistToTrackingEventMapper>(),
                    scope.get<PlayerListClickTrackingEventMapper>(),
                    scope.get<ListClickTrackingParametersToListInfoMapper>(),
                    scope.get<ListClickInfoMapper>(),
                    scope.get<SearchResultsListClickTrackingEventMapper>(),
                    scope.get<PlayerListInfoMapper>(),
                    scope.get<PropertyScreenNameMapper>(),
                    scope.get<AmplitudeTrackingDataSource>(),
                    scope.get<Cache>()
                )
            }
            14 -> {
                // androidContext only works when Koin was started with an Android context
                // registered. Without one, this call throws before the consent manager is created.
                val context = scope.androidContext()
                UsercentricsConsentManager(context)
            }
            15 -> {
                // Requests RecommendationsService and ThrowableToErrorMapper, the same two types
                // index 11 requests. Both branches get whatever those definitions provide.
                RecommendationTrackingDelegate(
                    scope.get<RecommendationTrackingInformationMapper>(),
                    scope.get<SlugMapper>(),
                    scope.get<RecommendationsService>(),
                    scope.get<ThrowableToErrorMapper>()
                )
            }
            16 -> {
                // Indices 16 and 19 both wrap a ProductTrackingStore resolved from the scope.
                ProductRepositoryWrapper(scope.get<ProductTrackingStore>())
            }
            17 -> {
                // Builds the nested Impl type. Index 23 also requests TrackingCallbacks.
                TrackListClickUseCase.Impl(scope.get<TrackingCallbacks>())
            }
            18 -> {
                // Takes a CheckoutStateHolder resolved by its own type.
                CheckoutRepositoryHolderAltFive(scope.get<CheckoutStateHolder>())
            }
            19 -> {
                ProductSource(scope.get<ProductTrackingStore>())
            }
            20 -> {
                // Takes a ProductLoader resolved by its own type.
                GetProductsFromStreamShowsAndPostsUseCase(scope.get<ProductLoader>())
            }
            21 -> {
                // Indices 21, 25, 26, 27 and the fallback all take a TalleVik resolved from the
                // scope. This branch also takes the default dispatcher.
                AdjustPaymentsByCountryUseCase(
                    scope.get<TalleVik>(),
                    scope.defaultDispatcher()
                )
            }
            22 -> {
                // Asks for the ConsentManager type rather than UsercentricsConsentManager, so it
                // gets whatever definition is bound to that type.
                ApplicationRepositoryHolder(scope.get<ConsentManager>())
            }
            23 -> {
                // Arguments go in the order AccountService, then TrackingCallbacks.
                RegisterAccountUseCase(
                    scope.get<AccountService>(),
                    scope.get<TrackingCallbacks>()
                )
            }
            24 -> {
                // Takes no scope lookups, only the default dispatcher.
                GetVariantByDimensionsUseCase(scope.defaultDispatcher())
            }
            25 -> {
                // Takes a TalleVik resolved from the scope.
                LocalizedBackendConfigurationGateway(scope.get<TalleVik>())
            }
            26 -> {
                // Takes three collaborators: WishListRepository, SessionRepository and TalleVik.
                GetIsItemInWishListBySkuFlowUseCase(
                    scope.get<WishListRepository>(),
                    scope.get<SessionRepository>(),
                    scope.get<TalleVik>()
                )
            }
            27 -> {
                // Takes a TalleVik resolved from the scope.
                LocalizedConfigHolder(scope.get<TalleVik>())
            }
            28 -> {
                // Takes a SearchHistoryRepository resolved by its type.
                SaveSearchItemUseCase(scope.get<SearchHistoryRepository>())
            }
            else -> {
                // Reached for every index outside 0 to 28. It takes a TalleVik resolved from the
                // scope.
                LocalizedConfigRepositoryHandle(scope.get<TalleVik>())
            }
        }
    }
}

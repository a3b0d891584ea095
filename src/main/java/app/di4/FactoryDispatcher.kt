/*
 * Builds one object per definition id, serving as a two-argument function value. Each call
 * branches on the fixed definitionId, casts the first argument to the resolving scope and the
 * second to the definition parameters, resolves the needed collaborators from that scope by class,
 * and passes them to a constructor. Mappers do not resolve their dispatcher from the scope; they
 * get it from DispatcherModule or CatalogDispatchers. Any id outside 0 to 28 falls through to
 * building a SearchMapper.
 */
package app.di4

import app.auth.BasicAuthManager
import app.basket.holder.BasketRepositoryRef
import app.basket.service.BasketService
import app.product.mapper.BrandMapper
import app.catalog.CatalogDispatchers
import app.catalog.mapper.CatalogItemMapper
import app.common.AppStateHolder
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.tallevik.TalleVik
import app.data.variant.VariantMapper
import app.di.DefinitionParameters
import app.di.DefinitionScope
import app.di5.DispatcherModule
import app.domain.misc.SelectedCountryCodeProvider as MiscSelectedCountryCodeProvider
import app.domain.recents.RecentProductsRepository
import app.domain.search.SelectedCountryCodeProvider
import app.domain.tvshow.TvShowRepository
import app.domain.update.InAppUpdatesInstaller
import app.domain.update.InAppUpdatesRepository
import app.dynamiccontent.mapper2.BannerMapper
import app.dynamiccontent.mapper2.PromotionBarMapper
import app.error.mapper2.SqlExceptionErrorMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.error.report.ErrorReporter
import app.logging.AppLog
import app.monitor.MonitorRepository
import app.network2.LimelightApiConfig
import app.product.mapper.DefaultProductMapper
import app.product.mapper.RecentProductMapper
import app.product.usecase.ProductLoader
import app.search.suggestions.SearchSuggestionsRepository
import app.search.suggestions.SearchSuggestionsUseCase
import app.session.usecase.ObserveSessionUseCase
import app.zenvivel.statistics.StreamStatisticsDataSource
import tracking.listener.TrackingCallbacks
import app.tracking.mapper5.ProductDimensionsMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking5.InteractionTracker
import app.wishlist.WishListItemMapper
import app.wishlist.repository.WishListRepository
import checkout.payment.DefaultPaymentMethods
import de.galronia.app.data.dynamiccontent.mapper.EntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryModelVideoToDynamicDataModelVideoMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.onair.OnAirProductsRepositoryImpl
import de.galronia.app.data.onair.mapper.OnAirProductsToSkuListMapper
import de.galronia.app.data.order.invoice.InvoiceRepositoryImpl
import de.galronia.app.data.order.invoice.mapper.InvoiceResponseAndMediaBaseUrlToInvoiceMapper
import de.galronia.app.data.tracking.click.mapper.search.SearchResultsClickMapper
import de.galronia.app.data.tracking.click.mapper.search.SearchResultsListClickTrackingEventMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.consent.usecase.TrackChangeConsentsSettingsUseCase
import de.galronia.app.domain.monitor.SendLogUseCase
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamShareEventForStatisticsUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackBeginCheckoutUseCase
import de.galronia.app.domain.tracking.click.usecase.ReplaceCachedPageOriginProductSkuUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserPasswordUseCase
import de.galronia.app.domain.tvshow.usecase.GetLiveTvVideoReferenceUrlObjectsUseCase
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import search.mapping.SearchMapper
import session.SessionRepository
import sku.mapper.SkuMapper

/**
 * Shared body of the factory and single definitions; [definitionId] selects the definition.
 * All definitions except 28 take the resolving scope and its parameters; 28 logs a failed SKU mapping.
 */
class FactoryDispatcher(@JvmField val definitionId: Int) : (Any?, Any?) -> Any? {

    /**
     * Returns the result typed as Any?, so callers must cast it to the expected type. No branch
     * keeps state between calls, so each call constructs a new object from what the scope
     * resolves. A mismatch between definitionId and the argument types fails at the first cast,
     * before anything is resolved. Example: id 3 with (scope, params) yields
     * VariantMapper(DispatcherModule.defaultDispatcher(scope)), while id 28 with the same
     * arguments fails casting the scope to String.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // definitionId is a val set at construction, so a given instance always takes the same
        // branch; ids are matched exactly, with no range check.
        return when (definitionId) {
            0 -> {
                val scope = first as DefinitionScope
                // Evaluated only for its check: it throws if the parameters argument is null or of
                // another type, even though this branch never reads it.
                second as DefinitionParameters
                // Ids 0 to 6 get their dispatcher from DispatcherModule, while id 27 and the else
                // branch use CatalogDispatchers instead.
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                SqlExceptionErrorMapper(dispatcher)
            }
            1 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // The reporter is resolved before the dispatcher is obtained, and both go to the
                // mapper nested in FailureErrorMapper.
                val reporter = scope.resolve(ErrorReporter::class, null, null) as ErrorReporter
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                FailureErrorMapper.InvalidAddressMapper(reporter, dispatcher)
            }
            2 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Four mappers are resolved by class with null for both remaining arguments, as
                // every resolution in this file does, and are then combined with the dispatcher,
                // which goes last.
                val bannerMapper = scope.resolve(BannerMapper::class, null, null) as BannerMapper
                val skuMapper = scope.resolve(SkuMapper::class, null, null) as SkuMapper
                val videoMapper = scope.resolve(EntryModelVideoToDynamicDataModelVideoMapper::class, null, null) as EntryModelVideoToDynamicDataModelVideoMapper
                val promotionBarMapper = scope.resolve(PromotionBarMapper::class, null, null) as PromotionBarMapper
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                EntryModelToDynamicDataModelMapper(bannerMapper, skuMapper, videoMapper, promotionBarMapper, dispatcher)
            }
            3 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Ids 3, 4 and 5 share this shape: the dispatcher is the only dependency, and they
                // differ only in the mapper class built.
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                VariantMapper(dispatcher)
            }
            4 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                ProductDimensionsMapper(dispatcher)
            }
            5 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                BrandMapper(dispatcher)
            }
            6 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Here the dispatcher is the first constructor argument, unlike ids 1 and 2, where
                // it is passed last.
                val dispatcher = DispatcherModule.defaultDispatcher(scope)
                val searchResultsClickMapper = scope.resolve(SearchResultsClickMapper::class, null, null) as SearchResultsClickMapper
                val productPropertiesMapper = scope.resolve(ProductPropertiesMapper::class, null, null) as ProductPropertiesMapper
                SearchResultsListClickTrackingEventMapper(dispatcher, searchResultsClickMapper, productPropertiesMapper)
            }
            7 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // The service creator is read from orderApiFactory.value on the resolved config
                // each time this definition runs; it is not itself resolved from the scope.
                val serviceCreator = (scope.resolve(LimelightApiConfig::class, null, null) as LimelightApiConfig).orderApiFactory.value
                val responseMapper = scope.resolve(InvoiceResponseAndMediaBaseUrlToInvoiceMapper::class, null, null) as InvoiceResponseAndMediaBaseUrlToInvoiceMapper
                val errorMapper = scope.resolve(ThrowableToErrorMapper::class, null, null) as ThrowableToErrorMapper
                val basicAuthManager = scope.resolve(BasicAuthManager::class, null, null) as BasicAuthManager
                InvoiceRepositoryImpl(serviceCreator, responseMapper, errorMapper, basicAuthManager)
            }
            8 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Dependencies are resolved inline as constructor arguments, which Kotlin
                // evaluates left to right, so the config is read before the two mappers are
                // resolved; id 8 reads productApiFactory where id 7 reads orderApiFactory.
                OnAirProductsRepositoryImpl(
                    (scope.resolve(LimelightApiConfig::class, null, null) as LimelightApiConfig).productApiFactory.value,
                    scope.resolve(OnAirProductsToSkuListMapper::class, null, null) as OnAirProductsToSkuListMapper,
                    scope.resolve(ThrowableToErrorMapper::class, null, null) as ThrowableToErrorMapper,
                )
            }
            9 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val logger = scope.resolve(TrackingEventLogger::class, null, null) as TrackingEventLogger
                InteractionTracker(logger)
            }
            10 -> {
                // AppStateHolder takes no arguments, so the scope is cast but not kept; the casts
                // still reject wrong argument types.
                first as DefinitionScope
                second as DefinitionParameters
                AppStateHolder()
            }
            11 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Ids 11 and 23 both build a country code provider from the same config handle
                // type, but they are two different classes: this one comes from the search
                // package, and 23 uses the misc one through the import alias.
                val localizedConfig = scope.resolve(LocalizedConfigRepositoryHandle::class, null, null) as LocalizedConfigRepositoryHandle
                SelectedCountryCodeProvider(localizedConfig)
            }
            12 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Ids 12, 13, 14 and 24 each wrap the resolved TrackingCallbacks in a different
                // use case and take nothing else.
                val tracking = scope.resolve(TrackingCallbacks::class, null, null) as TrackingCallbacks
                TrackBeginCheckoutUseCase(tracking)
            }
            13 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val tracking = scope.resolve(TrackingCallbacks::class, null, null) as TrackingCallbacks
                ReplaceCachedPageOriginProductSkuUseCase(tracking)
            }
            14 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val tracking = scope.resolve(TrackingCallbacks::class, null, null) as TrackingCallbacks
                TrackChangeConsentsSettingsUseCase(tracking)
            }
            15 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // SessionRepository is also resolved by ids 18, 19 and 26; whether they share one
                // instance depends on how the scope registers that type.
                val statisticsDataSource = scope.resolve(StreamStatisticsDataSource::class, null, null) as StreamStatisticsDataSource
                val sessionRepository = scope.resolve(SessionRepository::class, null, null) as SessionRepository
                TrackStreamShareEventForStatisticsUseCase(statisticsDataSource, sessionRepository)
            }
            16 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val tvShowRepository = scope.resolve(TvShowRepository::class, null, null) as TvShowRepository
                GetLiveTvVideoReferenceUrlObjectsUseCase(tvShowRepository)
            }
            17 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // This definition depends on GetWishListItemsFlowUseCase, the type that id 22
                // constructs; if the scope builds that type through id 22, resolving it here also
                // runs that branch and its five resolutions.
                val recentProductsRepository = scope.resolve(RecentProductsRepository::class, null, null) as RecentProductsRepository
                val getWishListItemsFlowUseCase = scope.resolve(GetWishListItemsFlowUseCase::class, null, null) as GetWishListItemsFlowUseCase
                val productLoader = scope.resolve(ProductLoader::class, null, null) as ProductLoader
                val recentProductMapper = scope.resolve(RecentProductMapper::class, null, null) as RecentProductMapper
                GetRecentProductsFlowUseCase(recentProductsRepository, getWishListItemsFlowUseCase, productLoader, recentProductMapper)
            }
            18 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val sessionRepository = scope.resolve(SessionRepository::class, null, null) as SessionRepository
                val basketService = scope.resolve(BasketService::class, null, null) as BasketService
                // BasketRepositoryRef is resolved here and again by id 22 for the wish list use
                // case.
                val basketRepository = scope.resolve(BasketRepositoryRef::class, null, null) as BasketRepositoryRef
                UpdateBasketItemUseCase(sessionRepository, basketService, basketRepository)
            }
            19 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val sessionRepository = scope.resolve(SessionRepository::class, null, null) as SessionRepository
                ObserveSessionUseCase(sessionRepository)
            }
            20 -> {
                // As with id 10, there are no collaborators, and both casts run only to check the
                // argument types.
                first as DefinitionScope
                second as DefinitionParameters
                DefaultProductMapper()
            }
            21 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val forceUpdateRepository = scope.resolve(InAppUpdatesRepository::class, null, null) as InAppUpdatesRepository
                // The resolved InAppUpdatesRepository is the installer's only dependency.
                InAppUpdatesInstaller(forceUpdateRepository)
            }
            22 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val wishListRepository = scope.resolve(WishListRepository::class, null, null) as WishListRepository
                // Five dependencies are resolved one after another, in the order the constructor
                // takes them, with the basket reference shared in type with id 18.
                val talleVik = scope.resolve(TalleVik::class, null, null) as TalleVik
                val paymentMethods = scope.resolve(DefaultPaymentMethods::class, null, null) as DefaultPaymentMethods
                val basketRepository = scope.resolve(BasketRepositoryRef::class, null, null) as BasketRepositoryRef
                val wishListItemMapper = scope.resolve(WishListItemMapper::class, null, null) as WishListItemMapper
                GetWishListItemsFlowUseCase(wishListRepository, talleVik, paymentMethods, basketRepository, wishListItemMapper)
            }
            23 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val localizedConfig = scope.resolve(LocalizedConfigRepositoryHandle::class, null, null) as LocalizedConfigRepositoryHandle
                // The alias keeps this class apart from the provider built by id 11, so the two
                // ids yield distinct types from the same handle.
                MiscSelectedCountryCodeProvider(localizedConfig)
            }
            24 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val tracking = scope.resolve(TrackingCallbacks::class, null, null) as TrackingCallbacks
                // This is the fourth tracking use case alongside ids 12 to 14, built solely from
                // TrackingCallbacks.
                TrackChangeUserPasswordUseCase(tracking)
            }
            25 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val repository = scope.resolve(SearchSuggestionsRepository::class, null, null) as SearchSuggestionsRepository
                // The suggestions repository is the use case's only dependency.
                SearchSuggestionsUseCase(repository)
            }
            26 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val monitorRepository = scope.resolve(MonitorRepository::class, null, null) as MonitorRepository
                val sessionRepository = scope.resolve(SessionRepository::class, null, null) as SessionRepository
                // The monitor repository is passed first and the session repository second.
                SendLogUseCase(monitorRepository, sessionRepository)
            }
            27 -> {
                val scope = first as DefinitionScope
                second as DefinitionParameters
                // Like the else branch, this takes its dispatcher from CatalogDispatchers rather
                // than DispatcherModule.
                val dispatcher = CatalogDispatchers.defaultDispatcher(scope)
                CatalogItemMapper(dispatcher)
            }
            28 -> {
                // The arguments have different roles here: first must be a String describing the
                // model and second the Throwable raised while mapping it, so passing a scope and
                // parameters, as every other id expects, throws a cast exception.
                val modelInformation = first as String
                val throwable = second as Throwable
                // The throwable is passed first so that it reaches the error log together with the
                // message, into which the model text is interpolated.
                AppLog.tree.e(throwable, "Could not map $modelInformation tpo SKU")
                // Unit is returned explicitly so that this branch still yields a value; callers
                // receive Unit, not null and not a constructed object.
                Unit
            }
            else -> {
                // Catch-all for every id not matched above, such as 29 or -1, so an unexpected id
                // builds a SearchMapper instead of throwing.
                val scope = first as DefinitionScope
                second as DefinitionParameters
                val dispatcher = CatalogDispatchers.defaultDispatcher(scope)
                // SearchMapper takes only the catalog dispatcher, the same shape as the
                // CatalogItemMapper built by id 27.
                SearchMapper(dispatcher)
            }
        }
    }
}

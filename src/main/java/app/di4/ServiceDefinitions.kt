/*
 * Builds one object per integer index for a Koin container. Each call to invoke casts its two
 * arguments, looks up the constructor's dependencies in the given scope and returns a newly
 * constructed mapper, repository, data source or use case. Lookups go through scope.get with a
 * class and no qualifier, except for the two SharedPreferences, which are told apart by name.
 * Mappers and CPU-side use cases take the dispatcher from defaultDispatcher, while the preference
 * and product data sources also take one from ioDispatcher. The only state is the index fixed at
 * construction, so an instance yields the same kind of object on every call.
 */
package app.di4

import android.content.SharedPreferences
import app.auth.AuthHeaders
import app.application.di.ApplicationRepositoryHolder
import app.basket.service.BasketService
import app.coroutines.scopeDispatcher
import app.data.dynamic.ListViewTrackingSink
import app.data.preferences.PreferencesDataSourceImpl
import app.data.variant.ProductVariantListTypeMapper
import app.data.variant.SearchFilterGroupMapper
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.dispatch.DispatcherHolder
import app.domain.consent.ConsentManager
import app.domain.recents.BankingDataSource
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.update.InAppUpdatesDismisser
import app.domain.update.InAppUpdatesRepository
import app.dynamiccontent.mapper2.BannerMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.inactivity.InactivityRepository
import app.logging.Logger2
import app.monitor.MonitorRepository
import app.network2.LimelightApiConfig
import app.network2.LocalizedBackendApiConfig
import app.product.mapper.RegisterForRenreZoMapper
import app.reporting.ErrorReporter
import app.repositories.CheckoutRepositoryHolderAltThree
import app.session.SessionRepositoryHolder
import app.show.LiveShowMapper
import app.renrezo.error.HttpErrorMapper
import tracking.listener.TrackingCallbacks
import app.tracking.mapper.ShareDestinationMapper
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.tracking.mapper5.ProductDimensionsMapper
import app.video.ProductVideoMapper
import app.wishlist.repository.WishListRepository
import checkout.state.CheckoutStateHolder
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.order.history.OrderHistoryRepositoryImpl
import de.galronia.app.data.order.history.mapper.OrderHistoryResponseToOrderMapper
import de.galronia.app.data.product.ProductRepositoryImpl
import de.galronia.app.data.product.mapper.BaseUrlAndProductResponseAndStockResponseToProductMapper
import de.galronia.app.data.product.mapper.SkuListToCommaSeparatedBaseSkusMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper
import de.galronia.app.data.tracking.creatorprofile.mapper.CreatorProfileTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.search.SearchClickMapper
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.domain.basket.usecase.DeleteLocalBasketUseCase
import de.galronia.app.domain.inactivity.RestartInactivityTimerUseCase
import de.galronia.app.domain.product.usecase.GetProductPreselectedVariantUseCase
import de.galronia.app.domain.recents.usecase.RemoveRecentProductsByBaseSkusUseCase
import de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import remoteconfig.RemoteConfigRepository
import session.SessionRepository
import order.OrderInsightsMapper
import sku.mapper.SkuMapper
import tracking.mapper.SearchResultProductMapper

/**
 * Koin definition bodies selected by [index]; index 28 is instead the error
 * callback used when a recorded stream show cannot be mapped.
 */
class ServiceDefinitions(val index: Int) : Function2<Any, Any, Any> {
    /**
     * Both arguments are typed Any because one signature serves two shapes. For every index except
     * 28, the first must be a Koin Scope and the second a ParametersHolder, and a mismatch throws
     * ClassCastException at the cast before anything is looked up. The result is the built object,
     * or Unit for index 28.
     */
    override fun invoke(scopeArg: Any, paramsArg: Any): Any {
        // Any index not listed, such as 29 or -1, falls through to else and yields a
        // DispatcherHolder instead of failing, so a wrong index surfaces later as a type error
        // wherever the caller casts the result.
        when (index) {
            0 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                val dispatcher = defaultDispatcher(scope)
                return LiveShowMapper(dispatcher)
            }
            1 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Arguments are evaluated left to right, so a missing PropertyScreenNameMapper
                // binding makes Koin throw before the other three are looked up. The share mapper
                // is requested by its concrete ShareDestinationMapperImpl class, so the binding
                // must be registered under that class.
                return CreatorProfileTrackingEventMapper(
                    scope.get(PropertyScreenNameMapper::class, null, null), scope.get(PropertyPageTypeMapper::class, null, null), scope.get(ShareDestinationMapper.ShareDestinationMapperImpl::class, null, null), defaultDispatcher(scope)
                )
            }
            2 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val dispatcher = defaultDispatcher(scope)
                // Indexes 2 and 3 take the same two dependencies in the same order and differ only
                // in which nested FailureErrorMapper subtype is built.
                return FailureErrorMapper.CustomerNotFoundMapper(errorReporter, dispatcher)
            }
            3 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val dispatcher = defaultDispatcher(scope)
                return FailureErrorMapper.NoCredentialsMapper(
                    errorReporter,
                    dispatcher
                )
            }
            4 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Indexes 4, 5 and 7 build mappers whose sole dependency is the default
                // dispatcher.
                return BannerMapper(defaultDispatcher(scope))
            }
            5 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return SkuMapper(defaultDispatcher(scope))
            }
            6 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // The dimensions mapper is looked up from the scope while the dispatcher comes
                // from defaultDispatcher, and both go into the impression-item mapper in that
                // order.
                return IndexedProductToProductPropertyItemMapper(
                    scope.get(
                        ProductDimensionsMapper::class, null, null
                    ), defaultDispatcher(scope)
                )
            }
            7 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return ProductVariantListTypeMapper(defaultDispatcher(scope))
            }
            8 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Here the dispatcher is the first argument, ahead of the two looked-up mappers,
                // unlike index 6 where it comes last.
                return SearchClickMapper(
                    defaultDispatcher(scope),
                    scope.get(SearchResultProductMapper::class, null, null),
                    scope.get(SearchFilterGroupMapper::class, null, null)
                )
            }
            9 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // The repository receives the order history service taken from the config's value
                // property, not the config itself, together with two response mappers, the
                // throwable mapper and the auth headers.
                return OrderHistoryRepositoryImpl(
                    scope.get<LimelightApiConfig>(LimelightApiConfig::class, null, null).orderHistoryService.value,
                    scope.get(OrderHistoryResponseToOrderMapper::class, null, null),
                    scope.get(OrderInsightsMapper::class, null, null),
                    scope.get(ThrowableToErrorMapper::class, null, null),
                    scope.get(AuthHeaders::class, null, null)
                )
            }
            10 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // LimelightApiConfig is looked up twice, once for each service; whether both
                // lookups return the same instance depends on how that config is bound.
                val productService = scope.get<LimelightApiConfig>(LimelightApiConfig::class, null, null).productService.value
                val stockService = scope.get<LimelightApiConfig>(LimelightApiConfig::class, null, null).stockService.value
                // The config service comes from LocalizedBackendApiConfig, a different config
                // class from the product and stock services above.
                val configService = scope.get<LocalizedBackendApiConfig>(LocalizedBackendApiConfig::class, null, null).configService.value
                val productVideoMapper: ProductVideoMapper = scope.get(ProductVideoMapper::class, null, null)
                val skuMapper: SkuMapper = scope.get(SkuMapper::class, null, null)
                val skuListMapper: SkuListToCommaSeparatedBaseSkusMapper = scope.get(SkuListToCommaSeparatedBaseSkusMapper::class, null, null)
                val productMapper: BaseUrlAndProductResponseAndStockResponseToProductMapper = scope.get(BaseUrlAndProductResponseAndStockResponseToProductMapper::class, null, null)
                val renreZoMapper: RegisterForRenreZoMapper = scope.get(RegisterForRenreZoMapper::class, null, null)
                val throwableToErrorMapper: ThrowableToErrorMapper = scope.get(ThrowableToErrorMapper::class, null, null)
                val registrationErrorMapper: HttpErrorMapper.RegistrationErrorMapper = scope.get(HttpErrorMapper.RegistrationErrorMapper::class, null, null)
                val confirmationErrorMapper: HttpErrorMapper.ConfirmationErrorMapper = scope.get(HttpErrorMapper.ConfirmationErrorMapper::class, null, null)
                val highlightedProductsMapper: ByteArrayToHighlightedProductSkuListMapper = scope.get(ByteArrayToHighlightedProductSkuListMapper::class, null, null)
                // All thirteen looked-up dependencies are gathered into named locals first, so
                // their lookup order is fixed and a missing binding fails at a readable line; the
                // constructor call below only arranges them together with the two dispatchers,
                // fifteen arguments in all.
                val remoteConfigRepository: RemoteConfigRepository = scope.get(RemoteConfigRepository::class, null, null)
                // The default dispatcher is resolved before the IO one, but passed after it.
                val dispatcher = defaultDispatcher(scope)
                val io = ioDispatcher(scope)
                // The IO dispatcher goes in the second-to-last slot and the default dispatcher in
                // the last. If both parameters share a type, swapping them would still compile, so
                // this order must be kept in line with the constructor.
                return ProductRepositoryImpl(
                    productService,
                    stockService,
                    configService,
                    productVideoMapper,
                    skuMapper,
                    skuListMapper,
                    productMapper,
                    renreZoMapper,
                    throwableToErrorMapper,
                    registrationErrorMapper,
                    confirmationErrorMapper,
                    highlightedProductsMapper,
                    remoteConfigRepository,
                    io,
                    dispatcher
                )
            }
            11 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Two SharedPreferences bindings are told apart by the names app_preferences and
                // shop_preferences; the data source receives the IO dispatcher first, then the app
                // one, then the shop one.
                return PreferencesDataSourceImpl(
                    ioDispatcher(scope),
                    scope.get(SharedPreferences::class, named("app_preferences"), null),
                    scope.get(SharedPreferences::class, named("shop_preferences"), null)
                )
            }
            12 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Built with no dependencies, so nothing is looked up in the scope.
                return DataStoreHolder()
            }
            13 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // TrackingCallbacks is the shared sink for indexes 13, 22 and 25; this one also
                // needs the live show repository.
                return TrackStreamingPlayerEventUseCase(scope.get(TrackingCallbacks::class, null, null), scope.get(SocialLiveShowRepository::class, null, null))
            }
            14 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Indexes 14 to 20 and 22 to 27 each wrap exactly one looked-up dependency, so a
                // missing binding for that one type is the only way these branches fail.
                return TrackListViewUseCase(scope.get(ListViewTrackingSink::class, null, null))
            }
            15 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // The explicit type argument matches the class passed, so the result is typed
                // ConsentManager without a cast.
                return ApplicationRepositoryHolder(scope.get<ConsentManager>(ConsentManager::class, null, null))
            }
            16 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return DeleteLocalBasketUseCase(scope.get(BasketService::class, null, null))
            }
            17 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return RestartInactivityTimerUseCase(scope.get(InactivityRepository::class, null, null))
            }
            18 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return RemoveRecentProductsByBaseSkusUseCase(scope.get(BankingDataSource::class, null, null))
            }
            19 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return CheckoutRepositoryHolderAltThree(scope.get(CheckoutStateHolder::class, null, null))
            }
            20 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return GetUserCustomerIdUseCase(scope.get(SessionRepository::class, null, null))
            }
            21 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Unlike its neighbours, this use case looks nothing up and depends only on the
                // default dispatcher.
                return GetProductPreselectedVariantUseCase(defaultDispatcher(scope))
            }
            22 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return TrackSearchSuggestionEventUseCase(scope.get(TrackingCallbacks::class, null, null))
            }
            23 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return AddItemsToWishListUseCase(scope.get(WishListRepository::class, null, null))
            }
            24 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // The holder wraps the same SessionRepository binding that index 20 passes to
                // GetUserCustomerIdUseCase.
                return SessionRepositoryHolder(scope.get<SessionRepository>(SessionRepository::class, null, null))
            }
            25 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return TrackUserDetailsForPersonalizationUseCase(scope.get(TrackingCallbacks::class, null, null))
            }
            26 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return InAppUpdatesDismisser(scope.get(InAppUpdatesRepository::class, null, null))
            }
            27 -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                return HandleFirebasePerformanceMonitoringTraceUseCase(scope.get(MonitorRepository::class, null, null))
            }
            28 -> {
                // In this branch the arguments are the show that could not be mapped and the error
                // raised while mapping it, not a scope and parameters; passing a Scope here throws
                // ClassCastException.
                val show = scopeArg as StreamingShowResponse.Show
                val throwable = paramsArg as Throwable
                // The show is inserted into the message through string interpolation, so the log
                // names the model that failed next to the throwable's stack trace.
                Logger2.errorLogger.logError(throwable, "Failed to map recorded stream show model: $show")
                // Nothing is built; Unit only satisfies the Any return type, so callers must not
                // expect an object from index 28.
                return Unit
            }
            else -> {
                val scope = scopeArg as Scope
                val it = paramsArg as ParametersHolder
                // Every index outside 0 to 28 ends here, wrapping the dispatcher returned by
                // scopeDispatcher for this scope in a DispatcherHolder.
                return DispatcherHolder(scopeDispatcher(scope))
            }
        }
    }
}

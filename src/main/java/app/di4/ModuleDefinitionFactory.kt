/*
 * Turns a numeric definition id into a newly built object whose constructor arguments all come
 * from a Koin Scope. An instance is fixed to one id when it is created, so every call to invoke
 * takes the same branch and builds the same type. Each dependency is looked up by type alone, with
 * no qualifier and no parameters, so the result depends on what the scope has registered for that
 * type. The ParametersHolder passed to invoke is never read. Nothing here keeps the object it
 * builds, so each call to invoke builds a new one.
 */
package app.di4

import app.analytics3.AmplitudeLoggerProvider
import app.network2.LimelightApiConfig
import app.network2.LocalizedApiConfiguration
import app.data.util.UserBankingDetailsMapper
import app.basket.service.BasketService
import cache.Cache
import app.category.repository.CategoryRepositoryImpl
import category.CategoryDao
import category.mapper.CategoryPairMapper
import category.mapper.CategoryRecordToCategoryMapper
import checkout.state.CheckoutStateHolder
import app.domain.consent.ConsentManager
import app.tallevik.TalleVik
import de.galronia.app.data.dynamiccontent.mapper.DynamicBannerToElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicVideoToElementMapper
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper
import de.galronia.app.data.livemessage.LiveMessagesRepositoryImpl
import de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToProductPropertyMapper
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToTrackingEventMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.livetv.LiveTvEventsTrackingDelegate
import de.galronia.app.data.tracking.livetv.mapper.LiveTvTrackingEventProductViewToProductPropertyMapper
import de.galronia.app.data.tracking.navigation.NavigationTrackingInformationToNavigationPropertyMapMapper
import de.galronia.app.data.tracking.product.ProductEventsTrackingDelegate
import de.galronia.app.domain.checkout.usecase.PersistValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromBrandNameUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.PersistShowAsSurveyedUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.voucher.usecase.ValidateUpcomingStreamVoucherUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import de.galronia.search.search.data.mapper.SearchAppliedParamsMapper
import app.dynamiccontent.mapper2.TargetToDestinationMapper
import dispatcher.defaultDispatcher
import app.error.mapper2.ThrowableToErrorMapper
import errorreporting.ErrorReporter
import app.domain.update.InAppUpdatesObserver
import app.domain.update.InAppUpdatesRepository
import app.livemessage.LiveMessageRequestMapper
import livestream.LiveStreamRepository
import app.monitor.MonitorRepository
import app.data.wishlist.NavigationScreenNameMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.tracking.mapper5.ProductPropertiesMapper
import product.repository.holder.ProductRepositoryHolder
import app.product.tracking.AddToCartEventMapper
import app.product.tracking.ProductPropertyMapper
import app.product.tracking.UndoRemoveWishListMapper
import searchdispatcher.DispatcherModule
import app.domain.search.SearchHistoryRepository
import search.mapper.SearchRedirectFiltersMapper
import app.data.variant.SearchResultsKeyMapper
import session.SessionRepository
import app.data.preferences.SettingsStore
import sku.mapper.SkuMapper
import app.domain.zenvivel.SocialLiveShowRepository
import app.follow.StreamerFollowingStateMapper
import app.domain.video.StreamingShowRepositoryHolder
import fenviria.survey.SurveyRepository
import app.tracking.streaming3.SurveyTrackingEventMapper
import tracking.listener.TrackingCallbacks
import app.tracking7.TrackingRepositoryHolder
import app.tracking.product2.ProductTrackingStore
import app.tracking.livetv.TvPlayerTrackingMapper
import app.domain.tvshowlist.UserRepository
import app.voucher.VoucherRepository
import app.wishlist.repository.WishListRepository

/** Builds the Koin factory or single instance selected by [definitionId]. */
class ModuleDefinitionFactory(@JvmField val definitionId: Int) : Function2<Scope, ParametersHolder, Any> {
  /**
   * The when has an else branch, so every Int produces an object. If a needed type is missing from
   * the scope, scope.get throws before the constructor runs, and no partly built object comes
   * back. Callers receive Any and must cast the result to the type they expect for their id.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (definitionId) {
    // Id 0 hands the scope's ErrorReporter to the parameter named jobErrorReporter. Its dispatcher
    // comes from the scope.defaultDispatcher() extension, as in most branches below.
    0 -> ByteArrayToHighlightedProductSkuListMapper(
      jobErrorReporter = scope.get<ErrorReporter>(qualifier = null, parameters = null),
      skuMapper = scope.get<SkuMapper>(qualifier = null, parameters = null),
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 1 needs nothing from the scope except the default dispatcher.
    1 -> SurveyTrackingEventMapper(
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 2 likewise takes only the default dispatcher.
    2 -> LiveStreamRepository(
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 3 builds the nested InvalidStreetNumberMapper type, not OrderFailureErrorMapper itself.
    3 -> OrderFailureErrorMapper.InvalidStreetNumberMapper(
      errorReporter = scope.get<ErrorReporter>(qualifier = null, parameters = null),
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 4 resolves three sub-mappers: banner, video and target-to-destination. Each must already
    // be registered in the scope, or this branch throws.
    4 -> DynamicDataModelAndDeviceTypeToDynamicElementMapper(
      bannerMapper = scope.get<DynamicBannerToElementMapper>(qualifier = null, parameters = null),
      videoMapper = scope.get<DynamicVideoToElementMapper>(qualifier = null, parameters = null),
      targetToDestinationMapper = scope.get<TargetToDestinationMapper>(qualifier = null, parameters = null),
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 5 needs only the default dispatcher.
    5 -> UserBankingDetailsMapper(
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 6 needs a NavigationScreenNameMapper as well as the dispatcher.
    6 -> NavigationTrackingInformationToNavigationPropertyMapMapper(
      navigationScreenNameMapper = scope.get<NavigationScreenNameMapper>(qualifier = null, parameters = null),
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 7 needs only the default dispatcher.
    7 -> SearchResultsKeyMapper(
      dispatcher = scope.defaultDispatcher(),
    )
    // Id 8 passes the scope's ProductPropertiesMapper as productPropertyToTrackingPropertyMapper.
    // Ids 12 and 13 resolve the same type too.
    8 -> ListClickTrackingParametersWishlistToTrackingEventMapper(
      dispatcher = scope.defaultDispatcher(),
      productPropertyMapper = scope.get<ListClickTrackingParametersWishlistToProductPropertyMapper>(qualifier = null, parameters = null),
      productPropertyToTrackingPropertyMapper = scope.get<ProductPropertiesMapper>(qualifier = null, parameters = null),
    )
    // Id 9 reads lazyApiService.value while it builds the repository, so the lazy service is
    // created at this point if it was not already. The repository receives the service object, not
    // the lazy wrapper.
    9 -> LiveMessagesRepositoryImpl(
      serviceProvider = scope.get<LocalizedApiConfiguration>(qualifier = null, parameters = null).lazyApiService.value,
      liveMessageRequestMapper = scope.get<LiveMessageRequestMapper>(qualifier = null, parameters = null),
      errorMapper = scope.get<ThrowableToErrorMapper>(qualifier = null, parameters = null),
    )
    // Id 10 forces LimelightApiConfig.lazyService in the same way. It also pulls a DAO, two
    // category mappers, the settings store and the error mapper.
    10 -> CategoryRepositoryImpl(
      serviceProvider = scope.get<LimelightApiConfig>(qualifier = null, parameters = null).lazyService.value,
      settingsStore = scope.get<SettingsStore>(qualifier = null, parameters = null),
      categoryDao = scope.get<CategoryDao>(qualifier = null, parameters = null),
      categoryPairMapper = scope.get<CategoryPairMapper>(qualifier = null, parameters = null),
      categoryRecordToCategoryMapper = scope.get<CategoryRecordToCategoryMapper>(qualifier = null, parameters = null),
      errorMapper = scope.get<ThrowableToErrorMapper>(qualifier = null, parameters = null),
    )
    // Id 11 has no dependencies and is built straight away with its no-argument constructor.
    11 -> AmplitudeLoggerProvider()
    // Id 12 resolves nine dependencies. Its errorMapper slot takes
    // TrackingEventNameAndThrowableToTrackingEventMapper, not the ThrowableToErrorMapper used by
    // ids 9 and 10.
    12 -> ProductEventsTrackingDelegate(
      trackingEventLogger = scope.get<TrackingEventLogger>(qualifier = null, parameters = null),
      appsFlyerDataSource = scope.get<AppsFlyerDataSource>(qualifier = null, parameters = null),
      cache = scope.get<Cache>(qualifier = null, parameters = null),
      productToProductPropertyMapper = scope.get<ProductPropertyMapper>(qualifier = null, parameters = null),
      productToProductPropertiesMapper = scope.get<ProductPropertiesMapper>(qualifier = null, parameters = null),
      addToCartEventMapper = scope.get<AddToCartEventMapper>(qualifier = null, parameters = null),
      errorMapper = scope.get<TrackingEventNameAndThrowableToTrackingEventMapper>(qualifier = null, parameters = null),
      undoRemoveWishListMapper = scope.get<UndoRemoveWishListMapper>(qualifier = null, parameters = null),
      trackingDataSource = scope.get<AmplitudeTrackingDataSource>(qualifier = null, parameters = null),
    )
    // Id 13 resolves four dependencies. It shares TrackingEventLogger with id 12 and
    // ProductPropertiesMapper with ids 8 and 12.
    13 -> LiveTvEventsTrackingDelegate(
      trackingEventLogger = scope.get<TrackingEventLogger>(qualifier = null, parameters = null),
      trackingProductEventMapper = scope.get<TvPlayerTrackingMapper>(qualifier = null, parameters = null),
      trackingMapper = scope.get<LiveTvTrackingEventProductViewToProductPropertyMapper>(qualifier = null, parameters = null),
      trackingPropertiesMapper = scope.get<ProductPropertiesMapper>(qualifier = null, parameters = null),
    )
    // Id 14 wraps the scope's ProductTrackingStore as the delegate of a ProductRepositoryHolder.
    14 -> ProductRepositoryHolder(
      delegate = scope.get<ProductTrackingStore>(qualifier = null, parameters = null),
    )
    // Id 15 builds the nested SearchResultsProduct variant of TrackListClickUseCase, using only
    // TrackingCallbacks.
    15 -> TrackListClickUseCase.SearchResultsProduct(
      trackingCallbacks = scope.get<TrackingCallbacks>(qualifier = null, parameters = null),
    )
    // TalleVik is also resolved by id 28. Both see the same instance only if TalleVik is
    // registered as a single.
    16 -> InitializeServiceConsentUseCase(
      repository = scope.get<ConsentManager>(qualifier = null, parameters = null),
      talleVik = scope.get<TalleVik>(qualifier = null, parameters = null),
    )
    // Id 17 combines the session repository, the SocialLiveShowRepository and the following-state
    // mapper.
    17 -> GetStreamersFollowingStateMapUseCase(
      sessionRepository = scope.get<SessionRepository>(qualifier = null, parameters = null),
      socialLiveShowRepository = scope.get<SocialLiveShowRepository>(qualifier = null, parameters = null),
      streamerFollowingStateMapper = scope.get<StreamerFollowingStateMapper>(qualifier = null, parameters = null),
    )
    // Id 18 needs only the SurveyRepository.
    18 -> PersistShowAsSurveyedUseCase(
      surveyRepository = scope.get<SurveyRepository>(qualifier = null, parameters = null),
    )
    // Id 19 needs only the VoucherRepository.
    19 -> ValidateUpcomingStreamVoucherUseCase(
      repository = scope.get<VoucherRepository>(qualifier = null, parameters = null),
    )
    // Id 20 needs only the CheckoutStateHolder.
    20 -> PersistValidPaymentOptionsForOrderUseCase(
      checkoutStateHolder = scope.get<CheckoutStateHolder>(qualifier = null, parameters = null),
    )
    // Id 21 resolves seven dependencies, including the same CheckoutStateHolder type used by id
    // 20. The two use cases share one holder only if that type is registered as a single.
    21 -> LogoutUseCase(
      sessionRepository = scope.get<SessionRepository>(qualifier = null, parameters = null),
      checkoutStateHolder = scope.get<CheckoutStateHolder>(qualifier = null, parameters = null),
      monitorRepository = scope.get<MonitorRepository>(qualifier = null, parameters = null),
      userRepository = scope.get<UserRepository>(qualifier = null, parameters = null),
      wishListRepository = scope.get<WishListRepository>(qualifier = null, parameters = null),
      basketService = scope.get<BasketService>(qualifier = null, parameters = null),
      trackingCallbacks = scope.get<TrackingCallbacks>(qualifier = null, parameters = null),
    )
    // Id 22 resolves the user and session repositories in the order its parameters are written.
    22 -> GetUserDetailsUseCase(
      userRepository = scope.get<UserRepository>(qualifier = null, parameters = null),
      sessionRepository = scope.get<SessionRepository>(qualifier = null, parameters = null),
    )
    // Id 23 wraps the SocialLiveShowRepository, the same type id 17 resolves, as the delegate of a
    // StreamingShowRepositoryHolder.
    23 -> StreamingShowRepositoryHolder(
      delegate = scope.get<SocialLiveShowRepository>(qualifier = null, parameters = null),
    )
    // Id 24 combines the WishListRepository, TrackingCallbacks and the session repository.
    24 -> RemoveFromWishListUseCase(
      repository = scope.get<WishListRepository>(qualifier = null, parameters = null),
      trackingCallbacks = scope.get<TrackingCallbacks>(qualifier = null, parameters = null),
      sessionRepository = scope.get<SessionRepository>(qualifier = null, parameters = null),
    )
    // Id 25 needs only the SearchHistoryRepository.
    25 -> CacheSearchResultQueryFromBrandNameUseCase(
      repository = scope.get<SearchHistoryRepository>(qualifier = null, parameters = null),
    )
    // Id 26 builds TrackingRepositoryHolder from TrackingCallbacks. Ids 15, 21 and 24 resolve that
    // type too.
    26 -> TrackingRepositoryHolder(
      trackingCallbacks = scope.get<TrackingCallbacks>(qualifier = null, parameters = null),
    )
    // Id 27 needs only the InAppUpdatesRepository.
    27 -> InAppUpdatesObserver(
      repository = scope.get<InAppUpdatesRepository>(qualifier = null, parameters = null),
    )
    // LocalizedConfigRepositoryCarrier has no import, so it is resolved from package app.di4. Any
    // id other than 0 to 28, negative ids included, falls through to the else branch below. That
    // branch is the only one that gets its dispatcher through
    // DispatcherModule.defaultDispatcher(scope) instead of the scope.defaultDispatcher()
    // extension.
    28 -> LocalizedConfigRepositoryCarrier(
      talleVik = scope.get<TalleVik>(qualifier = null, parameters = null),
    )
    else -> SearchAppliedParamsMapper(
      searchRedirectFiltersMapper = scope.get<SearchRedirectFiltersMapper>(qualifier = null, parameters = null),
      dispatcher = DispatcherModule.defaultDispatcher(scope),
    )
  }
}

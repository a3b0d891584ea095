/*
 * Builds one object per id, where the id is fixed when the factory is constructed. Ids 0 through
 * 28 each produce a mapper, repository, tracker, use case or SharedPreferences, mostly from
 * collaborators pulled out of a DependencyScope. Each of those branches expects the scope as the
 * first argument and DefinitionParameters as the second, and checks the second only by casting it.
 * Most branches call scope.resolve once per collaborator and pass the results to a constructor
 * positionally, and ten of them also take the scope's default dispatcher. Any other id logs an
 * error for a Show and a Throwable and returns Unit.
 */
package app.di4

import android.content.Context
import android.content.SharedPreferences
import app.di.koin.AndroidContextResolver
import app.data.catalog.BasePriceToMetricPriceMapper
import app.data.catalog.BasketItemUpdateMapper
import cohortmapper.CohortEntityToCohortMapper
import cohortmapper.CohortResponseToCohortEntityMapper
import cohortstore.CohortPreferences
import app.domain.consent.ConsentManager
import app.mapper.consent.ConsentPropertyMapper
import consentusecase.GetConsentUseCase
import consentusecase.UpdateConsentUseCase
import continueshopping.ContinueShoppingRepository
import countrycode.GetCountryCodeUseCase
import app.tallevik.TalleVikProvider
import countryusecase.GetTalleVikUseCase
import app.data.date.DateParsingMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.cohort.repository.CohortRepositoryImpl
import de.galronia.app.data.product.mapper.PriceResponseToPriceMapper
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.click.mapper.player.PlayerListClickTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.player.PlayerProductListInfoAndPageOriginToProductPropertyMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.product.ProductItemEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.mapper.CreatorTrackingPropertiesMapper
import de.galronia.app.data.tracking.streaming.mapper.RemoteDateStringMapper
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventParametersToTrackingEventMapper
import de.galronia.app.data.tracking.updates.ForceUpdateTracking
import de.galronia.app.data.tracking.view.ListViewTrackerImpl
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryOrderDetailsUseCase
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetFollowingStreamerStateUseCase
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.click.usecase.ListClickTracking
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import dispatchers.ScopeDispatchers
import app.experiment.ExperimentVariantMapper
import app.follow.StreamerFollowingStateMapper
import logging.AppLog
import network.ApiClients
import orderhistory.OrderHistoryRepository
import app.tracking.mapper5.PropertyPageTypeMapper
import params.DefinitionParameters
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import pricing.PriceFormats
import product.ProductRepository
import app.tracking.product2.ProductTrackingStore
import productusecase.GetProductsUseCase
import reflect.ClassReferences
import salesdriver.SalesDriverRepository
import scope.DependencyScope
import app.domain.search.SearchHistoryRepository
import session.SessionRepository
import app.tracking.mapper.ShareDestinationMapper
import app.social.SocialLiveMappers
import app.domain.zenvivel.SocialLiveShowRepository
import tracking.TrackingRepository
import tracking.listener.TrackingCallbacks
import app.tracking.streaming3.EventScreenNameMapper
import app.product.tracking.ProductPropertyMapper
import app.tracking.streaming3.ShowStreamTypeMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.domain.tvshowlist.UserRepository
import app.wishlist.repository.WishListRepository
import app.product.tracking.WishListAddToCartMapper
import app.wishlist.tracking.WishListItemPropertyMapper
import app.wishlist.usecase.GetWishListCountFlowUseCase

/**
 * Builds the dependency registered under [id] from the given scope; the last variant
 * logs a failed show mapping instead.
 */
class DefinitionFactory4(val id: Int) : Function2<Any?, Any?, Any> {

    /**
     * Runs the branch for id on every call and keeps no state of its own, so each call to a
     * constructor branch builds a separate object. Whether the collaborators it receives are
     * shared depends on what scope.resolve hands back for each class.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The branch is chosen from id alone and the arguments are never inspected to pick one. A
        // caller passing a Show and a Throwable with an id from 0 to 28 therefore fails at the
        // first cast and does not log.
        return when (id) {
            0 -> {
                // Casting to DependencyScope throws if p1 is null or of another type. Every
                // numbered branch opens with this check before resolving anything.
                val scope = p1 as DependencyScope
                // No branch reads the parameters, so only the type check of this cast matters. A
                // null or foreign second argument still makes the branch throw before anything is
                // built.
                p2 as DefinitionParameters
                // The dispatcher comes from ScopeDispatchers for this scope and is the only
                // constructor argument, as in branches 1 and 3 through 7.
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                DateParsingMapper(dispatcher)
            }
            // Same shape as branch 0: the dispatcher is the only dependency, here for
            // ExperimentVariantMapper.
            1 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                ExperimentVariantMapper(dispatcher)
            }
            // Builds the streaming event mapper from seven resolved mappers plus the default
            // dispatcher.
            2 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                // Each resolve call passes null for both extra arguments, and the result is cast
                // to the requested class. A registration of an incompatible type therefore throws
                // ClassCastException at this point, not later.
                val creatorTrackingPropertiesMapper = scope.resolve(
                    ClassReferences.kotlinClass(CreatorTrackingPropertiesMapper::class.java), null, null
                ) as CreatorTrackingPropertiesMapper
                val eventScreenNameMapper = scope.resolve(
                    ClassReferences.kotlinClass(EventScreenNameMapper::class.java), null, null
                ) as EventScreenNameMapper
                val remoteDateStringMapper = scope.resolve(
                    ClassReferences.kotlinClass(RemoteDateStringMapper::class.java), null, null
                ) as RemoteDateStringMapper
                val propertyScreenNameMapper = scope.resolve(
                    ClassReferences.kotlinClass(PropertyScreenNameMapper::class.java), null, null
                ) as PropertyScreenNameMapper
                val productPropertiesMapper = scope.resolve(
                    ClassReferences.kotlinClass(ProductPropertiesMapper::class.java), null, null
                ) as ProductPropertiesMapper
                val showStreamTypeMapper = scope.resolve(
                    ClassReferences.kotlinClass(ShowStreamTypeMapper::class.java), null, null
                ) as ShowStreamTypeMapper
                // RecordedShowMapper is a nested type of SocialLiveMappers and is looked up by
                // that nested class.
                val recordedShowMapper = scope.resolve(
                    ClassReferences.kotlinClass(SocialLiveMappers.RecordedShowMapper::class.java), null, null
                ) as SocialLiveMappers.RecordedShowMapper
                // The dispatcher is fetched after all mappers and goes eighth, last in the
                // argument list.
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                // Arguments are passed positionally in the order they were resolved. Keep this
                // order in step with the constructor if either changes.
                StreamingTrackingEventParametersToTrackingEventMapper(
                    creatorTrackingPropertiesMapper,
                    eventScreenNameMapper,
                    remoteDateStringMapper,
                    propertyScreenNameMapper,
                    productPropertiesMapper,
                    showStreamTypeMapper,
                    recordedShowMapper,
                    dispatcher
                )
            }
            // Dispatcher-only branch for ConsentPropertyMapper.
            3 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                ConsentPropertyMapper(dispatcher)
            }
            // Dispatcher-only branch for BasketItemUpdateMapper.
            4 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                BasketItemUpdateMapper(dispatcher)
            }
            // Dispatcher-only branch for ShareDestinationMapper.
            5 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                ShareDestinationMapper(dispatcher)
            }
            // Dispatcher-only branch for PropertyPageTypeMapper.
            6 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                PropertyPageTypeMapper(dispatcher)
            }
            // ForceUpdateEventMapper is nested inside ForceUpdateTracking and, like branches 0 to
            // 6 except 2, needs only the dispatcher.
            7 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                ForceUpdateTracking.ForceUpdateEventMapper(dispatcher)
            }
            // Builds the price mapper from four pricing collaborators, with the dispatcher as the
            // fifth and last argument.
            8 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val basePriceToMetricPriceMapper = scope.resolve(
                    ClassReferences.kotlinClass(BasePriceToMetricPriceMapper::class.java), null, null
                ) as BasePriceToMetricPriceMapper
                // The formatter is the nested Formatter type of PriceFormats and is resolved by
                // that class.
                val priceFormatter = scope.resolve(
                    ClassReferences.kotlinClass(PriceFormats.Formatter::class.java), null, null
                ) as PriceFormats.Formatter
                val referencePriceMapper = scope.resolve(
                    ClassReferences.kotlinClass(ReferencePriceMapper::class.java), null, null
                ) as ReferencePriceMapper
                val originalPriceMapper = scope.resolve(
                    ClassReferences.kotlinClass(OriginalPriceMapper::class.java), null, null
                ) as OriginalPriceMapper
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                PriceResponseToPriceMapper(
                    basePriceToMetricPriceMapper,
                    priceFormatter,
                    referencePriceMapper,
                    originalPriceMapper,
                    dispatcher
                )
            }
            // Unlike branches 2 and 8, the dispatcher here is fetched first and passed as the
            // first constructor argument. Keep that position if the constructor's parameters
            // change.
            9 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val dispatcher = ScopeDispatchers.defaultDispatcher(scope)
                // The player product list mapper is resolved by its full class, then the generic
                // product property mapper, then the creator mapper.
                val productPropertyInfoMapper = scope.resolve(
                    ClassReferences.kotlinClass(PlayerProductListInfoAndPageOriginToProductPropertyMapper::class.java),
                    null,
                    null
                ) as PlayerProductListInfoAndPageOriginToProductPropertyMapper
                val productPropertyMapper = scope.resolve(
                    ClassReferences.kotlinClass(ProductPropertyMapper::class.java), null, null
                ) as ProductPropertyMapper
                // CreatorTrackingPropertiesMapper is also resolved in branch 2, so both builders
                // receive whatever the scope returns for that class.
                val creatorTrackingPropertiesMapper = scope.resolve(
                    ClassReferences.kotlinClass(CreatorTrackingPropertiesMapper::class.java), null, null
                ) as CreatorTrackingPropertiesMapper
                PlayerListClickTrackingEventMapper(
                    dispatcher,
                    productPropertyInfoMapper,
                    productPropertyMapper,
                    creatorTrackingPropertiesMapper
                )
            }
            // Assembles the cohort repository from a remote API value, a database DAO, stored
            // preferences, two mappers and the Amplitude data source.
            10 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                // ApiClients is resolved and its cohortApiProvider's value is read immediately.
                // The repository therefore receives that value, not the holder, and building this
                // definition triggers the read.
                val cohortApiProvider = (scope.resolve(
                    ClassReferences.kotlinClass(ApiClients::class.java), null, null
                ) as ApiClients).cohortApiProvider.value
                // The DAO comes from calling cohortDao() on the resolved HseDatabase while the
                // repository is being built.
                val cohortDao = (scope.resolve(
                    ClassReferences.kotlinClass(HseDatabase::class.java), null, null
                ) as HseDatabase).cohortDao()
                val cohortPreferences = scope.resolve(
                    ClassReferences.kotlinClass(CohortPreferences::class.java), null, null
                ) as CohortPreferences
                // Two mappers convert between cohort forms: one from entity to cohort, one from
                // response to entity. They are passed in that order.
                val cohortEntityToCohortMapper = scope.resolve(
                    ClassReferences.kotlinClass(CohortEntityToCohortMapper::class.java), null, null
                ) as CohortEntityToCohortMapper
                val cohortResponseToCohortEntityMapper = scope.resolve(
                    ClassReferences.kotlinClass(CohortResponseToCohortEntityMapper::class.java), null, null
                ) as CohortResponseToCohortEntityMapper
                // The Amplitude data source is the sixth and last argument. Branch 11 resolves the
                // same class.
                val source = scope.resolve(
                    ClassReferences.kotlinClass(AmplitudeTrackingDataSource::class.java), null, null
                ) as AmplitudeTrackingDataSource
                CohortRepositoryImpl(
                    cohortApiProvider,
                    cohortDao,
                    cohortPreferences,
                    cohortEntityToCohortMapper,
                    cohortResponseToCohortEntityMapper,
                    source
                )
            }
            // Builds the list view tracker from the Amplitude source, the personalization source
            // and two list view mappers.
            11 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val source = scope.resolve(
                    ClassReferences.kotlinClass(AmplitudeTrackingDataSource::class.java), null, null
                ) as AmplitudeTrackingDataSource
                val personalizationDataSource = scope.resolve(
                    ClassReferences.kotlinClass(PersonalizationDataSource::class.java), null, null
                ) as PersonalizationDataSource
                // mapper handles product list view parameters and mapper1 handles product variant
                // list view parameters. They go third and fourth in the constructor call, so
                // swapping them changes which parameter receives which.
                val mapper = scope.resolve(
                    ClassReferences.kotlinClass(ProductListViewTrackingParametersToTrackingEventMapper::class.java),
                    null,
                    null
                ) as ProductListViewTrackingParametersToTrackingEventMapper
                val mapper1 = scope.resolve(
                    ClassReferences.kotlinClass(ProductVariantListViewTrackingParametersToTrackingEventMapper::class.java),
                    null,
                    null
                ) as ProductVariantListViewTrackingParametersToTrackingEventMapper
                ListViewTrackerImpl(source, personalizationDataSource, mapper, mapper1)
            }
            // Returns a SharedPreferences object rather than a constructed class.
            12 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                scope.resolve(
                    ClassReferences.kotlinClass(ShopPreferencesModule::class.java), null, null
                ) as ShopPreferencesModule
                // The Android Context is obtained through AndroidContextResolver using the scope,
                // not through scope.resolve.
                val context: Context = AndroidContextResolver.resolveContext(scope)
                // Mode 0 is Context.MODE_PRIVATE. Because the name is fixed, every call opens the
                // same preferences file, so all holders of the result read and write one store.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("ShopPreferences", 0)
                // The preferences object itself is the result; nothing wraps it.
                sharedPreferences
            }
            // Builds the product item tracking delegate from eight collaborators, covering
            // AppsFlyer, logging, wish list and product mapping, a tracking store and callbacks.
            13 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val appsFlyerDataSource = scope.resolve(
                    ClassReferences.kotlinClass(AppsFlyerDataSource::class.java), null, null
                ) as AppsFlyerDataSource
                val logger = scope.resolve(
                    ClassReferences.kotlinClass(TrackingEventLogger::class.java), null, null
                ) as TrackingEventLogger
                val wishListItemPropertyMapper = scope.resolve(
                    ClassReferences.kotlinClass(WishListItemPropertyMapper::class.java), null, null
                ) as WishListItemPropertyMapper
                val productPropertyMapper = scope.resolve(
                    ClassReferences.kotlinClass(ProductPropertyMapper::class.java), null, null
                ) as ProductPropertyMapper
                val productTrackingStore = scope.resolve(
                    ClassReferences.kotlinClass(ProductTrackingStore::class.java), null, null
                ) as ProductTrackingStore
                val wishListAddToCartMapper = scope.resolve(
                    ClassReferences.kotlinClass(WishListAddToCartMapper::class.java), null, null
                ) as WishListAddToCartMapper
                // The mapper that turns an event name and a Throwable into a tracking event is
                // resolved by its full class.
                val trackingEventMapper = scope.resolve(
                    ClassReferences.kotlinClass(TrackingEventNameAndThrowableToTrackingEventMapper::class.java),
                    null,
                    null
                ) as TrackingEventNameAndThrowableToTrackingEventMapper
                val trackingCallbacks = scope.resolve(
                    ClassReferences.kotlinClass(TrackingCallbacks::class.java), null, null
                ) as TrackingCallbacks
                // All eight arguments are positional, in resolution order, with TrackingCallbacks
                // last.
                ProductItemEventsTrackingDelegate(
                    appsFlyerDataSource,
                    logger,
                    wishListItemPropertyMapper,
                    productPropertyMapper,
                    productTrackingStore,
                    wishListAddToCartMapper,
                    trackingEventMapper,
                    trackingCallbacks
                )
            }
            // TrackingRepository is resolved here and in branches 15, 21 and 26. This branch also
            // needs ContinueShoppingRepository, passed second.
            14 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val trackingRepository = scope.resolve(
                    ClassReferences.kotlinClass(TrackingRepository::class.java), null, null
                ) as TrackingRepository
                val continueShoppingRepository = scope.resolve(
                    ClassReferences.kotlinClass(ContinueShoppingRepository::class.java), null, null
                ) as ContinueShoppingRepository
                TrackContinueShoppingUseCase(trackingRepository, continueShoppingRepository)
            }
            // TrackListClickUseCase is nested inside ListClickTracking and takes only the tracking
            // repository.
            15 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val trackingRepository = scope.resolve(
                    ClassReferences.kotlinClass(TrackingRepository::class.java), null, null
                ) as TrackingRepository
                ListClickTracking.TrackListClickUseCase(trackingRepository)
            }
            // TalleVikProvider is also resolved by branches 21 and 23. Here it is the sole
            // argument of GetTalleVikUseCase.
            16 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val talleVikProvider = scope.resolve(
                    ClassReferences.kotlinClass(TalleVikProvider::class.java), null, null
                ) as TalleVikProvider
                GetTalleVikUseCase(talleVikProvider)
            }
            // Builds the streamer following state use case from the session repository, the social
            // live show repository and the state mapper, in that order.
            17 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val sessionRepository = scope.resolve(
                    ClassReferences.kotlinClass(SessionRepository::class.java), null, null
                ) as SessionRepository
                val showRepository = scope.resolve(
                    ClassReferences.kotlinClass(SocialLiveShowRepository::class.java), null, null
                ) as SocialLiveShowRepository
                val streamerFollowingStateMapper = scope.resolve(
                    ClassReferences.kotlinClass(StreamerFollowingStateMapper::class.java), null, null
                ) as StreamerFollowingStateMapper
                GetFollowingStreamerStateUseCase(sessionRepository, showRepository, streamerFollowingStateMapper)
            }
            // Branches 18 and 20 both resolve ConsentManager, one to read consent and one to
            // update it.
            18 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val consentManager = scope.resolve(
                    ClassReferences.kotlinClass(ConsentManager::class.java), null, null
                ) as ConsentManager
                GetConsentUseCase(consentManager)
            }
            // Neither cast result is used, yet both casts still run, so even this branch without
            // dependencies rejects a wrong scope or parameters argument.
            19 -> {
                p1 as DependencyScope
                p2 as DefinitionParameters
                // The use case takes no constructor arguments, and a new one is created on every
                // call.
                ValidateVoucherUseCase()
            }
            20 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val consentManager = scope.resolve(
                    ClassReferences.kotlinClass(ConsentManager::class.java), null, null
                ) as ConsentManager
                UpdateConsentUseCase(consentManager)
            }
            21 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val sessionRepository = scope.resolve(
                    ClassReferences.kotlinClass(SessionRepository::class.java), null, null
                ) as SessionRepository
                val wishListRepository = scope.resolve(
                    ClassReferences.kotlinClass(WishListRepository::class.java), null, null
                ) as WishListRepository
                val userRepository = scope.resolve(
                    ClassReferences.kotlinClass(UserRepository::class.java), null, null
                ) as UserRepository
                val trackingRepository = scope.resolve(
                    ClassReferences.kotlinClass(TrackingRepository::class.java), null, null
                ) as TrackingRepository
                val talleVikProvider = scope.resolve(
                    ClassReferences.kotlinClass(TalleVikProvider::class.java), null, null
                ) as TalleVikProvider
                val orderHistoryRepository = scope.resolve(
                    ClassReferences.kotlinClass(OrderHistoryRepository::class.java), null, null
                ) as OrderHistoryRepository
                // Six collaborators go in positionally. TalleVikProvider and
                // OrderHistoryRepository are resolved from the same scope as the session and wish
                // list repositories.
                LoginUseCase(
                    sessionRepository,
                    wishListRepository,
                    userRepository,
                    trackingRepository,
                    talleVikProvider,
                    orderHistoryRepository
                )
            }
            // Resolves the sales driver repository and the product repository, passing them in
            // that order.
            22 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val salesDriverRepository = scope.resolve(
                    ClassReferences.kotlinClass(SalesDriverRepository::class.java), null, null
                ) as SalesDriverRepository
                val productRepository = scope.resolve(
                    ClassReferences.kotlinClass(ProductRepository::class.java), null, null
                ) as ProductRepository
                GetSalesDriverProductsUseCase(salesDriverRepository, productRepository)
            }
            // Takes the same TalleVikProvider as branch 16 but wraps it in GetCountryCodeUseCase.
            23 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val talleVikProvider = scope.resolve(
                    ClassReferences.kotlinClass(TalleVikProvider::class.java), null, null
                ) as TalleVikProvider
                GetCountryCodeUseCase(talleVikProvider)
            }
            // The wish list count use case depends only on WishListRepository, which branch 21
            // also resolves.
            24 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val wishListRepository = scope.resolve(
                    ClassReferences.kotlinClass(WishListRepository::class.java), null, null
                ) as WishListRepository
                GetWishListCountFlowUseCase(wishListRepository)
            }
            // The order history repository is resolved and passed before the session repository.
            25 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val orderHistoryRepository = scope.resolve(
                    ClassReferences.kotlinClass(OrderHistoryRepository::class.java), null, null
                ) as OrderHistoryRepository
                val sessionRepository = scope.resolve(
                    ClassReferences.kotlinClass(SessionRepository::class.java), null, null
                ) as SessionRepository
                GetOrderHistoryOrderDetailsUseCase(orderHistoryRepository, sessionRepository)
            }
            // Collaborators are resolved as user, session, tracking but passed as user, tracking,
            // session. Only the argument order matters to the constructor, so keep it matched when
            // editing.
            26 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val userRepository = scope.resolve(
                    ClassReferences.kotlinClass(UserRepository::class.java), null, null
                ) as UserRepository
                val sessionRepository = scope.resolve(
                    ClassReferences.kotlinClass(SessionRepository::class.java), null, null
                ) as SessionRepository
                val trackingRepository = scope.resolve(
                    ClassReferences.kotlinClass(TrackingRepository::class.java), null, null
                ) as TrackingRepository
                UpdateAccountTypeEventPropertyUseCase(userRepository, trackingRepository, sessionRepository)
            }
            // The search history clearing use case needs only SearchHistoryRepository.
            27 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val searchHistoryRepository = scope.resolve(
                    ClassReferences.kotlinClass(SearchHistoryRepository::class.java), null, null
                ) as SearchHistoryRepository
                RemoveAllSearchHistoryItemsUseCase(searchHistoryRepository)
            }
            // Default is a nested type of GetProductsUseCase, built here with the product
            // repository alone.
            28 -> {
                val scope = p1 as DependencyScope
                p2 as DefinitionParameters
                val productRepository = scope.resolve(
                    ClassReferences.kotlinClass(ProductRepository::class.java), null, null
                ) as ProductRepository
                GetProductsUseCase.Default(productRepository)
            }
            else -> {
                // Reached for any id other than 0 through 28, including negative ones. A
                // DependencyScope arriving here fails this cast, and p2 must be a Throwable.
                val show = p1 as Show
                val throwable = p2 as Throwable
                // The Show is joined into the message through its string form, while the throwable
                // is passed as a separate argument to AppLog.instance.error.
                AppLog.instance.error(
                    throwable,
                    "There was an error mapping to CreatorShowUiModel.Recorded the show with " + show
                )
                // Unit satisfies the non-null Any return type of Function2. Callers of this
                // variant get no object back.
                Unit
            }
        }
    }
}

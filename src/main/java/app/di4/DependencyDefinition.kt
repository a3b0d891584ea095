/*
 * Builds one object graph node per call, picked by a fixed integer that each DependencyDefinition
 * carries. A caller invokes the instance like a function, passing a Scope2 and a ParametersHolder.
 * invoke branches on index, asks scope for each constructor dependency by class, then calls the
 * constructor and returns the result typed as Any?, so the caller must cast it. Indices 0 to 28
 * each map to one concrete type, and every other index falls through to a
 * LocalizedBackendConfigurationHolder. invoke keeps no state of its own, so the only order it
 * needs is that each dependency can be resolved from scope when the branch runs.
 */
package app.di4

import android.app.Application
import com.urbanairship.UAirship
import app.data.catalog.TrackingSourceMapper
import app.data.catalog.VerifyBasketConflictMapper
import app.data.dynamic.ListViewTrackingSink
import app.data.livetv.AddToWishListItemMapper
import app.data.util.UtilityMapper
import app.data.variant.SearchResultsKeyMapper
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.domain.consent.ConsentManager
import app.domain.misc.LocalizedBackendConfigurationHolder
import app.domain.recents.BankingDataSource
import app.domain.search.SearchHistoryRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.survey.StreamingShowRepositoryProvider
import app.domain.sync.ApplicationRepositoryHolderD
import app.domain.tvshowlist.UserRepository
import app.domain.video.StreamingShowRepositoryWrapper
import app.config.holder.UserSessionHolder
import app.tallevik.TalleVik
import app.checkout.mapping.VoucherFailureMapper
import app.address.mapper.VerificationStatusMapper
import fenviria.survey.SurveyRepository
import app.tracking.mapper3.AudienceTrackingMapper
import app.tracking.mapper5.EventNameMapper
import app.tracking.streaming3.SurveyTrackingEventMapper
import app.tracking5.InteractionTracker
import app.data.wishlist.NavigationScreenNameMapper
import app.data.preferences.SettingsStore
import cache.Cache
import remoteconfig.RemoteConfigRepository
import jalrezo.ShowAndCustomerIdMapper
import dorviza.UtmParamsMapper
import altarix.LinkTrackingMapper
import altarix.UtmUrlMapper
import tracking.listener.TrackingCallbacks
import product.sku.ProductSkuNormalizer
import w9.ErrorReporter
import Ps.Scope2
import Ls.ParametersHolder
import Xf.CohortEntityToCohortMapper
import Xh.CartBinding
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyAddressToValidatedAddressMapper
import de.galronia.app.data.basket.mapper.BasketItemUpstreamToBasketItemRequestBodyMapper
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.dynamiccontent.ContentfulDataSource
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.tracking.account.RegistrationEventsTrackingDelegate
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.basket.BasketEventsTrackingDelegate
import de.galronia.app.data.tracking.checkout.CheckoutEventsTrackingDelegate
import de.galronia.app.data.tracking.click.ListClickTrackingDelegate
import de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToProductPropertyMapper
import de.galronia.app.data.tracking.click.mapper.wishlist.WishListItemToProductPropertyItemMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate
import de.galronia.app.data.tracking.creatorsuggestions.CreatorTrackingDelegate
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.ImpressionTrackingDelegate
import de.galronia.app.data.tracking.livetv.LiveTvEventsTrackingDelegate
import de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper
import de.galronia.app.data.tracking.login.LoginEventsTrackingDelegate
import de.galronia.app.data.tracking.navigation.NavigationTrackingInformationToNavigationPropertyMapMapper
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationDataSourceImpl
import de.galronia.app.data.tracking.personalization.PersonalizationEventNameValidator
import de.galronia.app.data.tracking.post.PostTrackingDelegate
import de.galronia.app.data.tracking.product.ProductEventsTrackingDelegate
import de.galronia.app.data.tracking.product.ProductItemEventsTrackingDelegate
import de.galronia.app.data.tracking.promotion.PromotionEventsTrackingDelegate
import de.galronia.app.data.tracking.recommendation.RecommendationTrackingDelegate
import de.galronia.app.data.tracking.search.SearchEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.CreatorProfileEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.StreamingEventsTrackingDelegate
import de.galronia.app.data.tracking.userproperties.UserPropertiesTrackingDelegate
import de.galronia.app.data.tracking.updates.AppUpdateEventsTrackingDelegate
import de.galronia.app.data.tracking.video.VideoEventsEventTrackingDelegate
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantViewMapper
import de.galronia.app.data.updates.InAppUpdatesRepositoryImpl
import de.galronia.app.domain.product.usecase.FindDimensionsByTypeUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.SubmitShowRatingUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutShippingInfoUseCase
import de.galronia.app.domain.tracking.click.usecase.ClearListInfoUseCase
import de.galronia.app.domain.tvshow.usecase.TrackLiveTvEventUseCase
import de.galronia.app.data.tracking.TrackingRepositoryImpl

/**
 * A function object over (Scope2, ParametersHolder) whose public index is set once at construction
 * and never changes, so one instance always produces the same type. Several instances with
 * different indices can share one class body instead of needing a class per type.
 */
class DependencyDefinition(val index: Int) : (Scope2, ParametersHolder) -> Any? {
    /**
     * Gets its result by running exactly one branch of the when below. Each branch resolves its
     * dependencies first and passes them to the constructor as the branch's last expression, which
     * becomes the return value. Every branch calls a constructor, so each invocation yields a
     * newly built object even when the same index is used twice.
     */
    override fun invoke(scope: Scope2, parametersHolder: ParametersHolder): Any? {
        // The when is exhaustive only through its else branch. For example, index 29, index 1000
        // and index -1 all reach the else branch rather than failing, so a wrong index silently
        // yields a LocalizedBackendConfigurationHolder instead of an error.
        return when (index) {
            // Index 0 yields an EventNameMapper, whose constructor receives only the value from
            // defaultDispatcher(scope).
            0 -> {
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val defaultDispatcher = defaultDispatcher(scope)
                EventNameMapper(defaultDispatcher)
            }

            // Indices 0, 1, 2, 5, 7, 11 and 26 each pass only the value of
            // defaultDispatcher(scope) to their constructor and make no other use of scope in
            // their construction call.
            1 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                TvPropertiesToListNameMapper(defaultDispatcher)
            }

            2 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                AddToWishListItemMapper(defaultDispatcher)
            }

            // Indices 3, 6 and 8 share one shape: the ErrorReporter from scope goes first and the
            // default dispatcher second. Arguments are positional, so swapping them would only
            // compile if the constructor accepted that order.
            3 -> {
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val defaultDispatcher = defaultDispatcher(scope)
                VoucherFailureMapper(errorReporter, defaultDispatcher)
            }

            // The VerificationStatusMapper is resolved before the dispatcher, but only the
            // argument order in the constructor call matters. Here the mapper is passed first and
            // the dispatcher second.
            4 -> {
                val verificationStatusMapper: VerificationStatusMapper = scope.get(VerificationStatusMapper::class, null, null)
                val defaultDispatcher = defaultDispatcher(scope)
                AddressValidationResponseBodyAddressToValidatedAddressMapper(
                    verificationStatusMapper,
                    defaultDispatcher
                )
            }

            5 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                ShowAndCustomerIdMapper(defaultDispatcher)
            }

            6 -> {
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val defaultDispatcher = defaultDispatcher(scope)
                VerifyBasketConflictMapper(errorReporter, defaultDispatcher)
            }

            7 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                CohortEntityToCohortMapper(defaultDispatcher)
            }

            8 -> {
                val errorReporter: ErrorReporter = scope.get(ErrorReporter::class, null, null)
                val defaultDispatcher = defaultDispatcher(scope)
                // The constructed type is the class nested inside FailureErrorMapper, not
                // FailureErrorMapper itself. The ErrorReporter and dispatcher are passed in the
                // same order as in indices 3 and 6.
                FailureErrorMapper.InvalidStreetNumberOrderMapper(errorReporter, defaultDispatcher)
            }

            // Index 9 needs two mappers plus the dispatcher. They are passed as normalizer,
            // tracking source mapper, dispatcher, matching the order in which they are fetched.
            9 -> {
                val productSkuNormalizer: ProductSkuNormalizer = scope.get(
                    ProductSkuNormalizer::class, null, null
                )
                val trackingSourceMapper: TrackingSourceMapper = scope.get(
                    TrackingSourceMapper::class,
                    null, null
                )
                val defaultDispatcher = defaultDispatcher(scope)
                BasketItemUpstreamToBasketItemRequestBodyMapper(
                    productSkuNormalizer, trackingSourceMapper, defaultDispatcher
                )
            }

            // Index 10 is the only branch besides 16 that touches neither scope nor a dispatcher,
            // so it can be built even from a scope that holds nothing.
            10 -> UtilityMapper()

            11 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                NavigationScreenNameMapper(defaultDispatcher)
            }

            // The SearchResultsKeyMapper is fetched by class and handed to
            // ProductVariantViewMapper ahead of the dispatcher.
            12 -> {
                val searchResultsKeyMapper: SearchResultsKeyMapper = scope.get(
                    SearchResultsKeyMapper::class,
                    null, null
                )
                val defaultDispatcher = defaultDispatcher(scope)
                ProductVariantViewMapper(searchResultsKeyMapper, defaultDispatcher)
            }

            // Unlike indices 4, 9 and 12, this branch passes the dispatcher as the first
            // constructor argument and the WishListItemToProductPropertyItemMapper second. The
            // local name wishListItemMapper is shortened from the type name, but it holds that
            // same type.
            13 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                val wishListItemMapper: WishListItemToProductPropertyItemMapper = scope.get(
                    WishListItemToProductPropertyItemMapper::class,
                    null, null
                )
                ListClickTrackingParametersWishlistToProductPropertyMapper(defaultDispatcher, wishListItemMapper)
            }

            // Index 14 is the largest branch: it resolves 37 dependencies from scope, one per
            // constructor parameter, and unlike most mapper branches it takes no dispatcher. If
            // any single lookup cannot be satisfied, the TrackingRepositoryImpl is never
            // constructed.
            14 -> {
                val trackingEventLogger: TrackingEventLogger = scope.get(TrackingEventLogger::class, null, null)
                val amplitudeTrackingDataSource: AmplitudeTrackingDataSource = scope.get(
                    AmplitudeTrackingDataSource::class,
                    null, null
                )
                val firebaseDataSource: FirebaseDataSource = scope.get(FirebaseDataSource::class, null, null)
                // This lookup asks for the PersonalizationDataSource type, while index 17
                // constructs the PersonalizationDataSourceImpl class. Whatever scope returns for
                // this type is what the repository receives.
                val personalizationDataSource: PersonalizationDataSource = scope.get(
                    PersonalizationDataSource::class, null, null
                )
                // The same SettingsStore type is also requested by index 15 for the in-app updates
                // repository.
                val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
                val contentfulDataSource: ContentfulDataSource = scope.get(
                    ContentfulDataSource::class,
                    null, null
                )
                val appsFlyerDataSource: AppsFlyerDataSource = scope.get(AppsFlyerDataSource::class, null, null)
                val cache: Cache = scope.get(Cache::class, null, null)
                val productItemEventsTrackingDelegate: ProductItemEventsTrackingDelegate = scope.get(
                    ProductItemEventsTrackingDelegate::class, null, null
                )
                val promotionEventsTrackingDelegate: PromotionEventsTrackingDelegate = scope.get(
                    PromotionEventsTrackingDelegate::class, null, null
                )
                val recommendationTrackingDelegate: RecommendationTrackingDelegate = scope.get(
                    RecommendationTrackingDelegate::class, null, null
                )
                val productEventsTrackingDelegate: ProductEventsTrackingDelegate = scope.get(
                    ProductEventsTrackingDelegate::class,
                    null, null
                )
                val consentEventsTrackingDelegate: ConsentEventsTrackingDelegate = scope.get(
                    ConsentEventsTrackingDelegate::class,
                    null, null
                )
                val registrationEventsTrackingDelegate: RegistrationEventsTrackingDelegate = scope.get(
                    RegistrationEventsTrackingDelegate::class, null, null
                )
                val loginEventsTrackingDelegate: LoginEventsTrackingDelegate = scope.get(
                    LoginEventsTrackingDelegate::class,
                    null, null
                )
                val streamingEventsTrackingDelegate: StreamingEventsTrackingDelegate = scope.get(
                    StreamingEventsTrackingDelegate::class, null, null
                )
                val creatorProfileEventsTrackingDelegate: CreatorProfileEventsTrackingDelegate = scope.get(
                    CreatorProfileEventsTrackingDelegate::class, null, null
                )
                val liveTvEventsTrackingDelegate: LiveTvEventsTrackingDelegate = scope.get(
                    LiveTvEventsTrackingDelegate::class, null, null
                )
                val appUpdateEventsTrackingDelegate: AppUpdateEventsTrackingDelegate = scope.get(
                    AppUpdateEventsTrackingDelegate::class, null, null
                )
                val userPropertiesTrackingDelegate: UserPropertiesTrackingDelegate = scope.get(
                    UserPropertiesTrackingDelegate::class, null, null
                )
                val checkoutEventsTrackingDelegate: CheckoutEventsTrackingDelegate = scope.get(
                    CheckoutEventsTrackingDelegate::class, null, null
                )
                val basketEventsTrackingDelegate: BasketEventsTrackingDelegate = scope.get(
                    BasketEventsTrackingDelegate::class,
                    null, null
                )
                val searchEventsTrackingDelegate: SearchEventsTrackingDelegate = scope.get(
                    SearchEventsTrackingDelegate::class,
                    null, null
                )
                val impressionTrackingDelegate: ImpressionTrackingDelegate = scope.get(
                    ImpressionTrackingDelegate::class,
                    null, null
                )
                val listClickTrackingDelegate: ListClickTrackingDelegate = scope.get(
                    ListClickTrackingDelegate::class,
                    null, null
                )
                val listViewTrackingSink: ListViewTrackingSink = scope.get(
                    ListViewTrackingSink::class, null, null
                )
                val postTrackingDelegate: PostTrackingDelegate = scope.get(
                    PostTrackingDelegate::class,
                    null, null
                )
                val creatorTrackingDelegate: CreatorTrackingDelegate = scope.get(
                    CreatorTrackingDelegate::class,
                    null, null
                )
                val videoEventsEventTrackingDelegate: VideoEventsEventTrackingDelegate = scope.get(
                    VideoEventsEventTrackingDelegate::class, null, null
                )
                // CartBinding and the tracking delegates before it are each looked up by their own
                // class, with both further arguments to scope.get left null, exactly as in every
                // other lookup in this file.
                val cartBinding: CartBinding = scope.get(CartBinding::class, null, null)
                val interactionTracker: InteractionTracker = scope.get(
                    InteractionTracker::class,
                    null, null
                )
                val utmUrlMapper: UtmUrlMapper = scope.get(UtmUrlMapper::class, null, null)
                val navigationTrackingInformationToNavigationPropertyMapMapper: NavigationTrackingInformationToNavigationPropertyMapMapper = scope.get(
                    NavigationTrackingInformationToNavigationPropertyMapMapper::class, null, null
                )
                val utmParamsMapper: UtmParamsMapper = scope.get(UtmParamsMapper::class, null, null)
                val linkTrackingMapper: LinkTrackingMapper = scope.get(LinkTrackingMapper::class, null, null)
                val trackingEventNameAndThrowableToTrackingEventMapper: TrackingEventNameAndThrowableToTrackingEventMapper = scope.get(
                    TrackingEventNameAndThrowableToTrackingEventMapper::class, null, null
                )
                val surveyTrackingEventMapper: SurveyTrackingEventMapper = scope.get(
                    SurveyTrackingEventMapper::class,
                    null, null
                )
                // All 37 arguments are positional and listed in the same order as the lookups
                // above. Adding, removing or reordering a dependency needs matching changes to the
                // lookup, this list and the TrackingRepositoryImpl constructor.
                TrackingRepositoryImpl(
                    trackingEventLogger,
                    amplitudeTrackingDataSource,
                    firebaseDataSource,
                    personalizationDataSource,
                    settingsStore,
                    contentfulDataSource,
                    appsFlyerDataSource,
                    cache,
                    productItemEventsTrackingDelegate,
                    promotionEventsTrackingDelegate,
                    recommendationTrackingDelegate,
                    productEventsTrackingDelegate,
                    consentEventsTrackingDelegate,
                    registrationEventsTrackingDelegate,
                    loginEventsTrackingDelegate,
                    streamingEventsTrackingDelegate,
                    creatorProfileEventsTrackingDelegate,
                    liveTvEventsTrackingDelegate,
                    appUpdateEventsTrackingDelegate,
                    userPropertiesTrackingDelegate,
                    checkoutEventsTrackingDelegate,
                    basketEventsTrackingDelegate,
                    searchEventsTrackingDelegate,
                    impressionTrackingDelegate,
                    listClickTrackingDelegate,
                    listViewTrackingSink,
                    postTrackingDelegate,
                    creatorTrackingDelegate,
                    videoEventsEventTrackingDelegate,
                    cartBinding,
                    interactionTracker,
                    utmUrlMapper,
                    navigationTrackingInformationToNavigationPropertyMapMapper,
                    utmParamsMapper,
                    linkTrackingMapper,
                    trackingEventNameAndThrowableToTrackingEventMapper,
                    surveyTrackingEventMapper
                )
            }

            // Index 15 combines the local SettingsStore with the RemoteConfigRepository and needs
            // no dispatcher.
            15 -> {
                val settingsStore: SettingsStore = scope.get(SettingsStore::class, null, null)
                val remoteConfigRepository: RemoteConfigRepository = scope.get(
                    RemoteConfigRepository::class, null, null
                )
                InAppUpdatesRepositoryImpl(settingsStore, remoteConfigRepository)
            }

            // Index 16 builds its mapper with no arguments and no scope lookup, like index 10.
            16 -> {
                BaseUrlAndOrderItemResponseToOrderItemMapper()
            }

            // Index 17 builds PersonalizationDataSourceImpl from six arguments. The Application
            // comes from scope like any other dependency, and TalleVik is the same type the else
            // branch resolves.
            17 -> {
                val application: Application = scope.get(Application::class, null, null)
                val talleVik: TalleVik = scope.get(TalleVik::class, null, null)
                val personalizationEventNameValidator: PersonalizationEventNameValidator = scope.get(
                    PersonalizationEventNameValidator::class, null, null
                )
                val audienceTrackingMapper: AudienceTrackingMapper = scope.get(
                    AudienceTrackingMapper::class,
                    null, null
                )
                // UAirship is the Airship SDK's main object. It is resolved from scope here rather
                // than obtained directly from the SDK, so this branch depends on scope having it
                // bound.
                val airship: UAirship = scope.get(
                    UAirship::class, null, null
                )
                // This is the only branch that uses ioDispatcher(scope) rather than
                // defaultDispatcher(scope), so this data source is the only type here constructed
                // with the IO dispatcher.
                val ioDispatcher = ioDispatcher(scope)
                PersonalizationDataSourceImpl(
                    application, talleVik, personalizationEventNameValidator,
                    audienceTrackingMapper, airship, ioDispatcher
                )
            }

            // Indices 18, 19 and 24 each wrap a single TrackingCallbacks from scope in a use case.
            // Their construction differs only in the class built.
            18 -> {
                val trackingCallbacks: TrackingCallbacks = scope.get(
                    TrackingCallbacks::class, null, null
                )
                TrackCheckoutShippingInfoUseCase(trackingCallbacks)
            }

            19 -> {
                val trackingCallbacks: TrackingCallbacks = scope.get(
                    TrackingCallbacks::class, null, null
                )
                ClearListInfoUseCase(trackingCallbacks)
            }

            // ApplicationRepositoryHolderD receives only the ConsentManager resolved from scope.
            20 -> {
                val consentManager: ConsentManager = scope.get(ConsentManager::class, null, null)
                ApplicationRepositoryHolderD(consentManager)
            }

            // Indices 21 and 27 both depend solely on SocialLiveShowRepository but build different
            // types: a StreamingShowRepositoryProvider here and a StreamingShowRepositoryWrapper
            // at 27.
            21 -> {
                val socialLiveShowRepository: SocialLiveShowRepository = scope.get(
                    SocialLiveShowRepository::class, null, null
                )
                StreamingShowRepositoryProvider(socialLiveShowRepository)
            }

            // The SurveyRepository comes from the fenviria.survey package, and
            // SubmitShowRatingUseCase takes it as its only constructor argument.
            22 -> {
                val surveyRepository: SurveyRepository = scope.get(SurveyRepository::class, null, null)
                SubmitShowRatingUseCase(surveyRepository)
            }

            // PersistRecentBaseSkuFromVariantUseCase is given a BankingDataSource resolved by that
            // class and nothing else.
            23 -> {
                val bankingDataSource: BankingDataSource = scope.get(
                    BankingDataSource::class, null, null
                )
                PersistRecentBaseSkuFromVariantUseCase(bankingDataSource)
            }

            24 -> {
                val trackingCallbacks: TrackingCallbacks = scope.get(
                    TrackingCallbacks::class, null, null
                )
                TrackLiveTvEventUseCase(trackingCallbacks)
            }

            // UserSessionHolder is constructed around the UserRepository resolved from scope, with
            // no dispatcher.
            25 -> {
                val userRepository: UserRepository = scope.get(UserRepository::class, null, null)
                UserSessionHolder(userRepository)
            }

            // FindDimensionsByTypeUseCase is the only use case in this file that takes a
            // dispatcher instead of a repository or callbacks.
            26 -> {
                val defaultDispatcher = defaultDispatcher(scope)
                FindDimensionsByTypeUseCase(defaultDispatcher)
            }

            // This branch resolves the same SocialLiveShowRepository class as index 21, so both
            // wrappers receive whatever scope returns for that one type.
            27 -> {
                val socialLiveShowRepository: SocialLiveShowRepository = scope.get(
                    SocialLiveShowRepository::class, null, null
                )
                StreamingShowRepositoryWrapper(socialLiveShowRepository)
            }

            // CacheSearchResultQueryFromCategoryPathUseCase needs only the SearchHistoryRepository
            // from scope.
            28 -> {
                val searchHistoryRepository: SearchHistoryRepository = scope.get(
                    SearchHistoryRepository::class, null, null
                )
                CacheSearchResultQueryFromCategoryPathUseCase(searchHistoryRepository)
            }

            else -> {
                // This branch runs for every index outside 0 to 28. For example, both index 29 and
                // index -5 end here and return a LocalizedBackendConfigurationHolder built from
                // TalleVik, the same type index 17 also resolves.
                val talleVik: TalleVik = scope.get(TalleVik::class, null, null)
                LocalizedBackendConfigurationHolder(talleVik)
            }
        }
    }
}

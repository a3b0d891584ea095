/*
 * One Function2 object stands in for many different two-argument callbacks, and its fixed kind
 * picks which one runs on each invoke. Most kinds are Koin definition bodies: they take the Scope
 * as p1, and for kinds 15 and 16 a ParametersHolder as p2, resolve dependencies with scope.get and
 * return a newly built mapper, view model, data source, DAO or dispatcher. The other kinds fit
 * other call shapes: a fold step over coroutine context elements, Compose Saver save steps that
 * reduce a state object to a saveable value, an error logger and a call into a composable lambda.
 * Each branch casts p1 and p2 to the types it expects, so whoever creates an instance must pair
 * the kind with matching arguments, or the cast throws ClassCastException. The only state is the
 * kind and the file-level twoLineMessage lambda that kind 22 runs.
 */
package app.di

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.res.stringResource
import categories.tracking.CategoriesTrackingValve
import categories.tracking.CategoryClickListener
import category.CategoryRepository
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.checkout.mapper.MarketConsentSendMapper
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer
import de.galronia.app.categories.mapper.CategoriesMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseMapper
import de.galronia.app.data.remoteconfig.RemoteConfigDataSourceImpl
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoryPromoListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import de.galronia.app.domain.wishlist.usecase.AddItemsToWishListUseCase
import de.galronia.app.dynamiccontent.mapper.GridDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.mapper.OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper
import de.galronia.app.dynamiccontent.resolver.CategoriesResolver
import de.galronia.app.dynamiccontent.resolver.DynamicDeepLinkProductListToProductGridUiStateResolver
import de.galronia.app.dynamiccontent.resolver.DynamicProductListToProductGridUiStateResolver
import de.galronia.app.dynamiccontent.resolver.DynamicProductSliderToProductCarouselUiStateResolver
import de.galronia.app.dynamiccontent.resolver.DynamicPromotionBarToPromotionBarUiStateResolver
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToClickedDimensionMapper
import de.galronia.app.zenvivel.common.follow.mapper.StreamerFollowMapper
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.tracking.StreamsFeedVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.show.upcoming.UpcomingShowTeaserViewModel
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import debug.DebugRepository
import dispatchers.DispatcherProvider
import dispatchers.defaultDispatcher
import app.dynamiccontent.mapper.DestinationToScreenMapper
import app.dynamiccontent.mapper.DynamicElementMapper
import app.dynamiccontent.mapper.ErrorMapper
import dynamiccontentmapping.ProductTileUiMapper
import dynamiccontentmapping.PromotionItemMapper
import app.dynamiccontent.mapper.StringMapper
import dynamiccontentmapping.VoucherToPromotionBarMapper
import dynamicpage.DynamicContentCache
import dynamicpage.DynamicContentRepository
import dynamicpage.DynamicPageContentLoader
import app.streaming.mapping.FeedShowStatusMapper
import feed.mapper.PostTrackingInfoMapper
import follow.FollowOriginToStreamerToggleFollowingInformationOriginMapper
import follow.FollowingStateToFollowUiStateMapper
import app.checkout.mapping.InstallmentPlanMapper
import app.checkout.mapping.VerifyOrderInstallmentPlanMapper
import kotlinx.coroutines.ThreadContextElement
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.container.PostRepositoryContainer
import productdetail.ProductAvailabilityMapper
import productmapper.SizeLabelMapper
import app.product.reducer.RecentProductsReducer
import app.product.reducer.RemoveWithEntryIdReducer
import app.product.reducer.ToggleCompleteReducer
import app.tracking8.ProductVisibleItemsProcessor
import promotion.InternalPromotionEntryMapper
import promotion.InternalPromotionTrackingInfoMapper
import app.tracking.mapper5.PromoTrackingMapper
import recommendation2.EmptyBasketRecommendationsMapper
import app.registration.mapper.BirthdayValidator
import remoteconfig.ConfigStore
import remoteconfigclient.RemoteConfigClient
import app.search.mapper.SearchResultScreenMapper
import app.session.flow.SessionFlowHolder
import streaming.StreamingShowRepository
import streaming.StreamingShowStateHolder
import theme.TextStyles
import timber.log.Timber
import upcoming.mapper.CompleteStateMapper
import upcoming.mapper.ErrorToUiStateMapper
import upcoming.mapper.ShowAndIndexMapper
import voucher.usecase.ApplyVoucherUseCase
import app.wishlist.repository.WishListRepository
import wishlist.WishListSyncManager
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import wishlistmigration.GetWishListMigrationFlowUseCase
import app.data.livetv.WishListMigrationItemMapper
import wishlistui.WishListViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Composable that stacks two body-styled text lines vertically and is run only through kind 22.
 * stringResource resolves each literal id against the app's resources at composition time, so an
 * id that is missing from the resources fails while this composable draws rather than at startup.
 */
private val twoLineMessage: @Composable () -> Unit = {
    Column {
        // Column lays out its children in call order, so this text appears above the next one.
        Text(text = stringResource(2132018039), style = TextStyles.body)
        // Second line, placed directly below the first with the same body style.
        Text(text = stringResource(2132018040), style = TextStyles.body)
    }
}

// Koin definitions and saver/compose lambdas, selected by kind.
class ServiceDefinitions(
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Returns Any? because the branches yield unrelated types (a mapper, a List, Unit, a DAO, a
     * context element), so each caller casts the result back to what it expects. Branches that
     * only need a scope never look at p2, and kinds 10, 22 and the Saver branches never use p1 as
     * a Scope.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            // Has the shape of a fold step: p1 is what has been found so far and p2 is the next
            // context element. If it is used as the operation of a fold that starts from null, the
            // result is the first ThreadContextElement visited, or null if there is none. Example:
            // with an accumulator of null and an element E that is a ThreadContextElement, the
            // result is E; with an accumulator of X, the result stays X whatever the element is.
            0 -> {
                val found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element?
                found ?: (element as? ThreadContextElement<*>)
            }
            // Builds a mapper whose only dependency is the scope's default dispatcher.
            1 -> {
                val scope = p1 as Scope
                FollowingStateToFollowUiStateMapper(scope.defaultDispatcher())
            }
            // Needs two label mappers plus the default dispatcher, all taken from the same scope.
            2 -> {
                val scope = p1 as Scope
                val dimensionTypeMapper = scope.get<DimensionTypeToDimensionTypeUiLabelMapper>()
                val sizeLabelMapper = scope.get<SizeLabelMapper>()
                val dispatcher = scope.defaultDispatcher()
                // The constructor takes the size label mapper first, before the dimension type
                // mapper, so the order of the get calls above does not follow the parameter list;
                // keep this argument order when editing.
                ProductLoadCompleteStateToClickedDimensionMapper(sizeLabelMapper, dimensionTypeMapper, dispatcher)
            }
            // Kinds 3 to 6, 8, 9, 12, 27 and the fallback branch all follow one pattern: the
            // default dispatcher from the scope is the only constructor argument.
            3 -> {
                val scope = p1 as Scope
                PostTrackingInfoMapper(scope.defaultDispatcher())
            }
            4 -> {
                val scope = p1 as Scope
                ProductAvailabilityMapper(scope.defaultDispatcher())
            }
            5 -> {
                val scope = p1 as Scope
                EmptyBasketRecommendationsMapper(scope.defaultDispatcher())
            }
            6 -> {
                val scope = p1 as Scope
                MarketConsentSendMapper(scope.defaultDispatcher())
            }
            // Grid mapper that gets both the product item mapper and the tile mapper from the
            // scope, plus the default dispatcher.
            7 -> {
                val scope = p1 as Scope
                val productItemMapper = scope.get<CommonProductInformationProviderToProductItemUiModelMapper>()
                val productTileUiMapper = scope.get<ProductTileUiMapper>()
                val dispatcher = scope.defaultDispatcher()
                GridDynamicElementUiStateMapper(productItemMapper, productTileUiMapper, dispatcher)
            }
            8 -> {
                val scope = p1 as Scope
                SearchResultScreenMapper(scope.defaultDispatcher())
            }
            9 -> {
                val scope = p1 as Scope
                CategoriesMapper(scope.defaultDispatcher())
            }
            // Needs nothing from the scope, so p1 is not cast here and any value passed for it is
            // ignored.
            10 -> BirthdayValidator()
            // Constructs the Impl type nested in PriceMapper with the localized config handle and
            // the default dispatcher.
            11 -> {
                val scope = p1 as Scope
                val localizedConfigRepository = scope.get<LocalizedConfigRepositoryHandle>()
                val dispatcher = scope.defaultDispatcher()
                PriceMapper.Impl(localizedConfigRepository, dispatcher)
            }
            12 -> {
                val scope = p1 as Scope
                NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer(
                    scope.defaultDispatcher(),
                )
            }
            // The value this definition produces is a dispatcher, not a service. It is taken from
            // the DispatcherProvider in the scope, so that provider must be resolvable or the get
            // throws.
            13 -> {
                val scope = p1 as Scope
                scope.get<DispatcherProvider>().dispatcher()
            }
            // androidContext() throws if Koin was started without an Android context, so this
            // branch only works in an Android-started Koin application. The visible-items
            // processor and the tracking factory both come from the scope.
            14 -> {
                val scope = p1 as Scope
                val context = scope.androidContext()
                val visibleItemsProcessor = scope.get<ProductVisibleItemsProcessor>()
                val trackVisibleItemsFactory = scope.get<TrackVisibleItemsUseCase.Factory>()
                StreamsFeedVisibleProductItemsTrackingDelegate(context, visibleItemsProcessor, trackVisibleItemsFactory)
            }
            // This is the first branch that reads p2: the caller must supply a DynamicPageInfo as
            // the first parameter, for example through parametersOf, or the lookup at index 0
            // fails.
            15 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // elementAt checks the parameter at index 0 against the DynamicPageInfo class. Any
                // further parameters are ignored.
                val info = params.elementAt<DynamicPageInfo>(0, DynamicPageInfo::class)
                val applyVoucherUseCase = scope.get<ApplyVoucherUseCase>()
                val localizedConfigRepository = scope.get<LocalizedConfigRepositoryHandle>()
                val validateVoucherUseCase = scope.get<ValidateVoucherUseCase>()
                val voucherToPromotionBarMapper = scope.get<VoucherToPromotionBarMapper>()
                // The page info goes in first, followed by the four voucher and config
                // collaborators in the order they were resolved.
                DynamicPromotionBarToPromotionBarUiStateResolver(
                    info,
                    applyVoucherUseCase,
                    localizedConfigRepository,
                    validateVoucherUseCase,
                    voucherToPromotionBarMapper,
                )
            }
            // Builds the dynamic content view model from the DynamicPageInfo parameter plus 29
            // collaborators taken from the scope. The constructor receives them in exactly the
            // order they are resolved below, so adding or moving a dependency means changing both
            // the get list and the argument list at the same position.
            16 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // As in kind 15, index 0 of the parameters must hold the page info. Requesting
                // this definition without parameters fails here before any dependency is resolved.
                val info = params.elementAt<DynamicPageInfo>(0, DynamicPageInfo::class)
                val trackScreenImpression = scope.get<TrackDynamicContentScreenImpressionEventUseCase>()
                val dynamicContentRepository = scope.get<DynamicContentRepository>()
                val dynamicPageContentLoader = scope.get<DynamicPageContentLoader>()
                val dynamicContentCache = scope.get<DynamicContentCache>()
                val categoryRepository = scope.get<CategoryRepository>()
                val postRepositoryContainer = scope.get<PostRepositoryContainer>()
                val postTrackingUseCase = scope.get<PostTrackingUseCase>()
                val productSliderResolver = scope.get<DynamicProductSliderToProductCarouselUiStateResolver>()
                val productListResolver = scope.get<DynamicProductListToProductGridUiStateResolver>()
                val deepLinkProductListResolver = scope.get<DynamicDeepLinkProductListToProductGridUiStateResolver>()
                val categoriesResolver = scope.get<CategoriesResolver>()
                val toggleCompleteReducer = scope.get<ToggleCompleteReducer>()
                val dynamicElementMapper = scope.get<DynamicElementMapper>()
                val destinationToScreenMapper = scope.get<DestinationToScreenMapper>()
                val postCarouselMapper = scope.get<IndexedPostToPostCarouselItemUiModelMapper>()
                // Three separate use cases cache a search query: one from a category path, one
                // from a campaign id and one from a search term. Each is resolved by its own type.
                val cacheFromCategoryPath = scope.get<CacheSearchResultQueryFromCategoryPathUseCase>()
                val cacheFromCampaignId = scope.get<CacheSearchResultQueryFromCampaignIdUseCase>()
                val cacheFromSearchTerm = scope.get<CacheSearchResultQueryFromSearchTermUseCase>()
                val getRecentProductsFlow = scope.get<GetRecentProductsFlowUseCase>()
                val trackOverlayEvent = scope.get<TrackOverlayEventUseCase>()
                val trackPromotionBarClick = scope.get<TrackPromotionBarClickUseCase>()
                val productItemMapper = scope.get<CommonProductInformationProviderToProductItemUiModelMapper>()
                val removeWithEntryIdReducer = scope.get<RemoveWithEntryIdReducer>()
                val errorMapper = scope.get<ErrorMapper>()
                val recentProductsReducer = scope.get<RecentProductsReducer>()
                val categoryClickListener = scope.get<CategoryClickListener>()
                val categoriesTrackingValve = scope.get<CategoriesTrackingValve>()
                val productListEffectMapper = scope.get<OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper>()
                val stringMapper = scope.get<StringMapper>()
                // Arguments are passed positionally, and several have similar roles (three cache
                // use cases, three resolvers), so putting two of the same type in the wrong order
                // would still compile only if their types matched. Here every type is distinct, so
                // a swap shows up as a type error.
                DynamicContentViewModel(
                    info,
                    trackScreenImpression,
                    dynamicContentRepository,
                    dynamicPageContentLoader,
                    dynamicContentCache,
                    categoryRepository,
                    postRepositoryContainer,
                    postTrackingUseCase,
                    productSliderResolver,
                    productListResolver,
                    deepLinkProductListResolver,
                    categoriesResolver,
                    toggleCompleteReducer,
                    dynamicElementMapper,
                    destinationToScreenMapper,
                    postCarouselMapper,
                    cacheFromCategoryPath,
                    cacheFromCampaignId,
                    cacheFromSearchTerm,
                    getRecentProductsFlow,
                    trackOverlayEvent,
                    trackPromotionBarClick,
                    productItemMapper,
                    removeWithEntryIdReducer,
                    errorMapper,
                    recentProductsReducer,
                    categoryClickListener,
                    categoriesTrackingValve,
                    productListEffectMapper,
                    stringMapper,
                )
            }
            // Builds the internal promotion view model. Eleven of its dependencies come from the
            // scope, and one is constructed on the spot.
            17 -> {
                val scope = p1 as Scope
                val entryMapper = scope.get<InternalPromotionEntryMapper>()
                val trackPromotionClick = scope.get<TrackInternalPromotionClickEventUseCase>()
                val trackVisibleBanners = scope.get<TrackVisibleBannersForPromotionUseCase>()
                val trackingInfoMapper = scope.get<InternalPromotionTrackingInfoMapper>()
                val trackCategoriesForPromotion = scope.get<TrackCategoriesForPromotionUseCase>()
                val trackVisibleItemsFactory = scope.get<TrackVisibleItemsUseCase.Factory>()
                val promotionItemMapper = scope.get<PromotionItemMapper>()
                // Built here with new instead of scope.get, so each view model created by this
                // definition gets its own processor for indexed products, shared with nothing
                // else.
                val processor = VisibleItemsProcessor<IndexedValue<Product>>(scope.defaultDispatcher(), Int.MAX_VALUE)
                // ProductList and PromotionList are two distinct nested types of the list-click
                // use case. Each is resolved separately and passed in its own constructor
                // position.
                val trackProductListClick = scope.get<TrackListClickUseCase.ProductList>()
                val trackPromotionListClick = scope.get<TrackListClickUseCase.PromotionList>()
                val trackCategoryPromoListClick = scope.get<TrackCategoryPromoListClickUseCase>()
                val trackListView = scope.get<TrackListViewUseCase>()
                InternalPromotionViewModel(
                    entryMapper,
                    trackPromotionClick,
                    trackVisibleBanners,
                    trackingInfoMapper,
                    trackCategoriesForPromotion,
                    trackVisibleItemsFactory,
                    promotionItemMapper,
                    processor,
                    trackProductListClick,
                    trackPromotionListClick,
                    trackCategoryPromoListClick,
                    trackListView,
                )
            }
            // Builds the wish list view model from six scope dependencies, passed in the order
            // they are resolved. No parameters are read.
            18 -> {
                val scope = p1 as Scope
                val addItemsToWishList = scope.get<AddItemsToWishListUseCase>()
                val wishListRepository = scope.get<WishListRepository>()
                val getIsWishListMigratedFlow = scope.get<GetIsWishListMigratedFlowUseCase>()
                val debugRepository = scope.get<DebugRepository>()
                val getWishListMigrationFlow = scope.get<GetWishListMigrationFlowUseCase>()
                val wishListSyncManager = scope.get<WishListSyncManager>()
                WishListViewModel(
                    addItemsToWishList,
                    wishListRepository,
                    getIsWishListMigratedFlow,
                    debugRepository,
                    getWishListMigrationFlow,
                    wishListSyncManager,
                )
            }
            // Builds the upcoming show teaser view model from nineteen scope dependencies and
            // takes no parameters, so p2 is ignored.
            19 -> {
                val scope = p1 as Scope
                val sessionFlowHolder = scope.get<SessionFlowHolder>()
                val trackStreamingEvent = scope.get<TrackStreamingEventUseCase>()
                val trackListView = scope.get<TrackListViewUseCase>()
                val trackProductListClick = scope.get<TrackListClickUseCase.ProductList>()
                val getUpcomingShowAndProductList = scope.get<GetUpcomingShowAndProductListUseCase>()
                val getUserDetails = scope.get<GetUserDetailsUseCase>()
                val toggleStreamerFollowingState = scope.get<ToggleStreamerFollowingStateUseCase>()
                val trackScreen = scope.get<TrackScreenUseCase>()
                val streamingShowRepository = scope.get<StreamingShowRepository>()
                val streamingShowStateHolder = scope.get<StreamingShowStateHolder>()
                val teaserStreamMapper = scope.get<UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper>()
                val completeStateMapper = scope.get<CompleteStateMapper>()
                val errorToUiStateMapper = scope.get<ErrorToUiStateMapper>()
                val streamerFollowMapper = scope.get<StreamerFollowMapper>()
                val followOriginMapper = scope.get<FollowOriginToStreamerToggleFollowingInformationOriginMapper>()
                val feedShowStatusMapper = scope.get<FeedShowStatusMapper>()
                val showAndIndexMapper = scope.get<ShowAndIndexMapper>()
                val getStreamersFollowingStateMap = scope.get<GetStreamersFollowingStateMapUseCase>()
                val navigationTrackingManager = scope.get<NavigationTrackingManager>()
                // The constructor order matches the resolution order above one for one. The two
                // follow-related mappers and the following-state use case are separate types, so
                // each must be registered in the scope.
                UpcomingShowTeaserViewModel(
                    sessionFlowHolder,
                    trackStreamingEvent,
                    trackListView,
                    trackProductListClick,
                    getUpcomingShowAndProductList,
                    getUserDetails,
                    toggleStreamerFollowingState,
                    trackScreen,
                    streamingShowRepository,
                    streamingShowStateHolder,
                    teaserStreamMapper,
                    completeStateMapper,
                    errorToUiStateMapper,
                    streamerFollowMapper,
                    followOriginMapper,
                    feedShowStatusMapper,
                    showAndIndexMapper,
                    getStreamersFollowingStateMap,
                    navigationTrackingManager,
                )
            }
            // Saver save step for a text field scroller position. The scope is only cast, and the
            // position becomes a two-element list: the offset, then whether the orientation is
            // vertical. Any matching restore must read index 0 as the offset and index 1 as that
            // flag.
            20 -> {
                p1 as SaverScope
                val position = p2 as TextFieldScrollerPosition
                // Example: an offset of 42f with vertical orientation saves as [42.0, true].
                // Horizontal orientation saves false, because the comparison is only against
                // Vertical.
                listOf(position.offset, position.orientation == Orientation.Vertical)
            }
            // Error callback: logs the failing indexed value together with the throwable, then
            // returns Unit so the caller gets no result. For a failure at index 2 the message
            // reads "Error transforming IndexedValue(index=2, value=…) to Item", because
            // simpleName of the nested class is just Item.
            21 -> {
                val modelInformation = p1 as IndexedValue<*>
                val throwable = p2 as Throwable
                Timber.e(throwable, "Error transforming $modelInformation to ${ProductProperty.Item::class.simpleName}")
                Unit
            }
            // Runs the file-level composable, with the Composer from p1 and the Int from p2 passed
            // straight through. The unchecked cast assumes the lambda accepts exactly those two
            // arguments at runtime; if it does not, the call fails when it runs rather than at the
            // cast.
            22 -> {
                @Suppress("UNCHECKED_CAST")
                (twoLineMessage as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
                Unit
            }
            // Saver save step that ignores the SaverScope beyond the cast and returns a single
            // property read from p2 after casting it to the shown type.
            23 -> {
                p1 as SaverScope
                (p2 as i1.n_2).d
            }
            // Same shape as kind 23, but for a different state type: only the cast scope and one
            // property of p2 take part.
            24 -> {
                p1 as SaverScope
                (p2 as e1.U_2).a
            }
            // Builds the remote config data source from the remote config client, the config store
            // and the default dispatcher, in that order.
            25 -> {
                val scope = p1 as Scope
                val remoteConfigClient = scope.get<RemoteConfigClient>()
                val configStore = scope.get<ConfigStore>()
                val dispatcher = scope.defaultDispatcher()
                RemoteConfigDataSourceImpl(remoteConfigClient, configStore, dispatcher)
            }
            // Produces a DAO rather than a new object: it resolves the database from the scope and
            // returns its recents DAO, so the DAO's lifetime follows whatever instance of the
            // database the scope hands out.
            26 -> {
                val scope = p1 as Scope
                scope.get<HseDatabase>().recentsDao()
            }
            // Promo tracking mapper, built from only the default dispatcher.
            27 -> {
                val scope = p1 as Scope
                PromoTrackingMapper(scope.defaultDispatcher())
            }
            // Combines the two installment plan mappers with the default dispatcher. The
            // constructor takes the general installment mapper before the verify-order one,
            // matching the order they are resolved.
            28 -> {
                val scope = p1 as Scope
                val installmentPlanMapper = scope.get<InstallmentPlanMapper>()
                val verifyOrderInstallmentPlanMapper = scope.get<VerifyOrderInstallmentPlanMapper>()
                val dispatcher = scope.defaultDispatcher()
                AggregatedVerifyOrderResponseMapper(installmentPlanMapper, verifyOrderInstallmentPlanMapper, dispatcher)
            }
            else -> {
                // Reached for kind 29 and also for any kind not listed above, negative ones
                // included, so an unexpected kind builds this mapper instead of failing. A new
                // kind therefore needs its own branch before the else.
                val scope = p1 as Scope
                WishListMigrationItemMapper(scope.defaultDispatcher())
            }
        }
}

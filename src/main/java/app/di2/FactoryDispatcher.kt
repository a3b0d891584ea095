/*
 * Builds dependency objects for thirty cases, choosing the case from the arity value given at
 * construction and running it through a single invoke(p1, p2) entry point that is typed Any? in
 * and out. In 28 of the 30 branches, p1 is cast to Ps.a_2 and p2 to Ls.a_2. The object is then
 * constructed from lookups on that scope, from Bs.b_2.a(scope), and from the defaultDispatcher,
 * ioDispatcher or mainDispatcher helpers. A few ViewModel branches also read positional values out
 * of the parameters. Branches 19 and 20 take other inputs instead: a category root with a
 * Throwable, and a product-list scope with a range. The class keeps no state besides arity, so
 * calls do not depend on one another or on their order.
 */
package app.di2

import app.basket.holder.BasketRepositoryRef
import app.callbacks.CategoryFilterMapper
import app.callbacks.FilterUiModelToSearchFilterMapper
import app.checkout.mapper.DispatcherRepositoryFactory
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.data.database.ReAuthenticationInterceptorQualifiers
import app.data.preferences.SettingsStore
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.experiment.ExperimentVariantMapper
import app.experiment.client.ExperimentClient
import app.follow.mapper.FollowingStateToFollowUiStateMapper
import app.mapper.TvShowHeadlineMapper
import formats.PreviousOrderItemVariantTypeMapper
import app.product.usecase.ProductLoader
import app.resetpassword.ResetPasswordRequestMapper
import ym.SearchFilterMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.search.mapper.SearchRequestSortToSortAttributeUiModelMapper
import searchresult.GetSearchResultUseCase
import app.renrezo.error.HttpErrorMapper
import app.streaming.mapping.RelativeTimeMapper
import app.tracking.mapper.ShareDestinationMapper
import tracking.mapper3.MediaTypeMapper
import app.tracking.mapper4.VideoTrackingPropertiesMapper
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.streaming3.ShowStreamTypeMapper
import app.tvshow.tracking.TvShowTrackingInfoProvider
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import app.checkout.old.model.InstallmentSelection
import app.registration.mapper.WaitingForEmailMapper
import app.productlist.di.ProductListScope
import app.setpassword.mapper.SetNewPasswordMapper
import app.setpassword.mapper.SetNewPasswordErrorMapper
import address2.DeliveryAddressMapper
import app.ui.range.FloatRange
import de.galronia.app.basket.BasketViewModel
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.checkout.old.mapper.InstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.checkout.old.mapper.LegacyCheckoutMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToPaymentMethodCompleteMapper
import de.galronia.app.checkout.old.viewmodel.InstallmentPlanSelectionViewModel
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.experiment.datasource.ExperimentDataSourceImpl
import de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper
import de.galronia.app.data.tracking.video.mapper.VideoTrackingEventParametersToTrackingEventMapper
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelFlowUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase
import de.galronia.app.domain.tvshow.usecase.TrackLiveTvEventUseCase
import de.galronia.app.dynamiccontent.mapper.GridDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.resolver.DynamicProductListToProductGridUiStateResolver
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.product.detail.mapper.ProductDetailDimensionSelectionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToClickedDimensionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToPriceUiModelMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.productlist.util.VisibleItemsFlowProvider
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.result.mapper.FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper
import de.galronia.app.setpassword.SetNewPasswordViewModel
import de.galronia.app.setpassword.mapper.SetNewPasswordUiMapper
import de.galronia.app.zenvivel.feed.post.mapper.PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import de.galronia.app.tvshow.LiveTvShowViewModel
import de.galronia.app.tvshow.mapper.TvShowUiStateMappingValuesToTvShowUiStateMapper
import feed.mapper.PostLikesUiMapper
import productmapper.AvailabilityMapper
import productmapper.DeliveryTimeMapper
import productmapper.EnergyInformationMapper
import productmapper.MediaCarouselMapper
import productmapper.ProductAvailabilityFlags
import productmapper.RecommendationsMapper
import productmapper.ShareIntentMapper
import productmapper.StickyLayoutMapper
import productmapper.VideoItemMapper

/** Several two-argument lambdas in one class; [arity] selects the one that runs. */
class FactoryDispatcher(val arity: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The branch is picked by arity alone, never by the arguments. In each branch the casts come
     * first, so a null or wrongly typed p1 or p2 makes a cast throw before any constructor runs.
     * The result is Any?, so callers must cast it back to the type their branch produces; for
     * example, arity 0 yields a RelativeTimeMapper.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Values 0 through 28 each have their own branch, and every other Int falls to else,
        // including negatives and anything 29 or above. For example, arity 29 or arity -1 both
        // return a ResetPasswordRequestMapper instead of throwing. Adding a new case therefore
        // needs a new number below the else branch.
        return when (arity) {
            0 -> {
                // Casting p1 gives scope the static type that Bs.b_2.a, defaultDispatcher and the
                // scope lookups below are compiled against. The same two-line cast pattern opens
                // every branch except 19 and 20.
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Arguments are positional, with Bs.b_2.a(scope) first and the default dispatcher
                // second. PostLikesUiMapper and DeliveryAddressMapper below use the same
                // two-argument shape.
                RelativeTimeMapper(
                    Bs.b_2.a(scope),
                    defaultDispatcher(scope),
                )
            }
            1 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // The mapper is built from the default dispatcher alone, with no scope lookup.
                FollowingStateToFollowUiStateMapper(
                    defaultDispatcher(scope),
                )
            }
            2 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                PostLikesUiMapper(
                    Bs.b_2.a(scope),
                    defaultDispatcher(scope),
                )
            }
            3 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Passes fourteen positional arguments: Bs.b_2.a(scope), then twelve mappers and
                // flags, each fetched from scope with its own class and cast to that class, and
                // finally the default dispatcher. If any lookup yields a value of another type,
                // its cast throws and no mapper is built. The order must track the constructor's
                // parameter list exactly.
                ProductLoadCompleteToProductDetailUiModelMapper(
                    Bs.b_2.a(scope),
                    (scope.a(ShareIntentMapper::class, null, null) as ShareIntentMapper),
                    (scope.a(MediaCarouselMapper::class, null, null) as MediaCarouselMapper),
                    (scope.a(
                        EnergyInformationMapper::class
                    , null, null) as EnergyInformationMapper),
                    (scope.a(VideoItemMapper::class, null, null) as VideoItemMapper),
                    (scope.a(
                        ProductDetailDimensionSelectionMapper::class
                    , null, null) as ProductDetailDimensionSelectionMapper),
                    (scope.a(
                        ProductLoadCompleteStateToClickedDimensionMapper::class
                    , null, null) as ProductLoadCompleteStateToClickedDimensionMapper),
                    (scope.a(DeliveryTimeMapper::class, null, null) as DeliveryTimeMapper),
                    (scope.a(StickyLayoutMapper::class, null, null) as StickyLayoutMapper),
                    (scope.a(
                        RecommendationsMapper::class
                    , null, null) as RecommendationsMapper),
                    (scope.a(
                        ProductAvailabilityFlags::class
                    , null, null) as ProductAvailabilityFlags),
                    (scope.a(
                        ProductLoadCompleteStateToPriceUiModelMapper::class
                    , null, null) as ProductLoadCompleteStateToPriceUiModelMapper),
                    (scope.a(AvailabilityMapper::class, null, null) as AvailabilityMapper),
                    defaultDispatcher(scope),
                )
            }
            4 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                DeliveryAddressMapper(
                    Bs.b_2.a(scope),
                    defaultDispatcher(scope),
                )
            }
            5 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Combines Bs.b_2.a(scope), two scope lookups (DispatcherRepositoryFactory and
                // LegacyCheckoutMapper) and the default dispatcher, in that order.
                OrderSummaryToPaymentMethodCompleteMapper(
                    Bs.b_2.a(scope),
                    (scope.a(
                        DispatcherRepositoryFactory::class
                    , null, null) as DispatcherRepositoryFactory),
                    (scope.a(
                        LegacyCheckoutMapper::class
                    , null, null) as LegacyCheckoutMapper),
                    defaultDispatcher(scope),
                )
            }
            6 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Here five scope lookups come before Bs.b_2.a(scope), unlike the mappers above,
                // where it comes first. The position follows this reducer's constructor, so keep
                // it when editing.
                FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer(
                    (scope.a(
                        GetSearchResultUseCase::class
                    , null, null) as GetSearchResultUseCase),
                    (scope.a(
                        CategoryFilterMapper::class
                    , null, null) as CategoryFilterMapper),
                    (scope.a(
                        FilterGroupUiModelMapper::class
                    , null, null) as FilterGroupUiModelMapper),
                    (scope.a(
                        SearchFilterMapper::class
                    , null, null) as SearchFilterMapper),
                    (scope.a(
                        FilterUiModelToSearchFilterMapper::class
                    , null, null) as FilterUiModelToSearchFilterMapper),
                    Bs.b_2.a(scope),
                    defaultDispatcher(scope),
                )
            }
            7 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper(
                    defaultDispatcher(scope),
                )
            }
            8 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // TvShowHeadlineMapper is fetched from scope here and again in branch 16, so both
                // consumers draw it from the same kind of lookup.
                TvShowUiStateMappingValuesToTvShowUiStateMapper(
                    (scope.a(
                        TvShowHeadlineMapper::class
                    , null, null) as TvShowHeadlineMapper),
                    defaultDispatcher(scope),
                )
            }
            9 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Like branches 1, 7, 10, 27, 28 and else, this mapper needs only the default
                // dispatcher.
                WaitingForEmailMapper(
                    defaultDispatcher(scope),
                )
            }
            10 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                SearchRequestSortToSortAttributeUiModelMapper(
                    defaultDispatcher(scope),
                )
            }
            11 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // The reducer is given the per-post mapper fetched from scope, along with the
                // default dispatcher.
                PostProductAndLikesInfoPageToCompletePostsUiStateReducer(
                    (scope.a(
                        PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper::class
                    , null, null) as PostProductAndLikesInfoAndIndexToPostUiModelLoadedMapper),
                    defaultDispatcher(scope),
                )
            }
            12 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Reads the existing ProductDetailUiState.Initial value instead of calling a
                // constructor, and nothing from scope feeds it.
                ProductDetailUiState.Initial
            }
            13 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Creates a fresh provider on each call, with the type argument fixed to Any, so
                // any element type the caller uses is unchecked at this point.
                VisibleItemsFlowProvider<Any>()
            }
            14 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // This resolver receives no dispatcher, only the ProductLoader and the grid
                // element mapper from scope, in that order.
                DynamicProductListToProductGridUiStateResolver(
                    (scope.a(ProductLoader::class, null, null) as ProductLoader),
                    (scope.a(
                        GridDynamicElementUiStateMapper::class
                    , null, null) as GridDynamicElementUiStateMapper),
                )
            }
            15 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // The value requested with index 0 and Ar.d_2::class is cast to Ar.d_2, and the
                // next one, with index 1, is cast to InstallmentSelection. The caller must
                // therefore supply them in that order, or the casts throw.
                val flow =
                    parameters.a(
                        0,
                        Ar.d_2::class
                    ) as Ar.d_2
                val installmentSelection =
                    parameters.a(
                        1,
                        InstallmentSelection::class
                    ) as InstallmentSelection
                // The two caller-supplied values go first, then two mappers from scope, then the
                // default dispatcher and finally the main dispatcher. If the two dispatchers share
                // a type, the compiler would not catch them being swapped.
                InstallmentPlanSelectionViewModel(
                    flow,
                    installmentSelection,
                    (scope.a(
                        InstallmentPlanSelectionCompleteUiStateMapper::class
                    , null, null) as InstallmentPlanSelectionCompleteUiStateMapper),
                    (scope.a(
                        InstallmentSummaryMapper::class
                    , null, null) as InstallmentSummaryMapper),
                    defaultDispatcher(scope),
                    mainDispatcher(scope)
                )
            }
            16 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Index 0, cast to TvChannel, is the only value this branch takes from parameters.
                // The eight other constructor arguments all come from scope.
                val tvChannel =
                    parameters.a(
                        0,
                        TvChannel::class
                    ) as TvChannel
                // The channel is passed first. TrackListClickUseCase.Products is fetched by its
                // nested class, so the scope must resolve that exact class.
                LiveTvShowViewModel(
                    tvChannel,
                    (scope.a(
                        GetLiveTvShowListUseCase::class
                    , null, null) as GetLiveTvShowListUseCase),
                    (scope.a(
                        TvShowHeadlineMapper::class
                    , null, null) as TvShowHeadlineMapper),
                    (scope.a(
                        TrackScreenUseCase::class
                    , null, null) as TrackScreenUseCase),
                    (scope.a(
                        TvShowTrackingInfoProvider::class
                    , null, null) as TvShowTrackingInfoProvider),
                    (scope.a(
                        NavigationTrackingManager::class
                    , null, null) as NavigationTrackingManager),
                    (scope.a(
                        GetOnAirProductByTvChannelFlowUseCase::class,
                        null,
                        null
                    ) as GetOnAirProductByTvChannelFlowUseCase),
                    (scope.a(
                        TrackListClickUseCase.Products::class
                    , null, null) as TrackListClickUseCase.Products),
                    (scope.a(
                        TrackLiveTvEventUseCase::class
                    , null, null) as TrackLiveTvEventUseCase),
                )
            }
            17 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Index 0 is cast to String and handed over as uuid. A missing or non-String value
                // makes the cast throw before the ViewModel exists.
                val uuid =
                    parameters.a(
                        0,
                        String::class
                    ) as String
                // Passes uuid first, then five dependencies from scope: the use case, three
                // mappers and the account-creation tracking use case.
                SetNewPasswordViewModel(
                    uuid,
                    (scope.a(
                        SetNewPasswordUseCase::class
                    , null, null) as SetNewPasswordUseCase),
                    (scope.a(
                        SetNewPasswordMapper::class
                    , null, null) as SetNewPasswordMapper),
                    (scope.a(
                        SetNewPasswordUiMapper::class
                    , null, null) as SetNewPasswordUiMapper),
                    (scope.a(
                        SetNewPasswordErrorMapper::class
                    , null, null) as SetNewPasswordErrorMapper),
                    (scope.a(
                        TrackSuccessfullyCreatedAccountUseCase::class
                    , null, null) as TrackSuccessfullyCreatedAccountUseCase),
                )
            }
            18 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // All ten constructor arguments come from scope lookups and none from parameters.
                // They cover the basket use cases, the tracking use cases and BasketRepositoryRef,
                // in constructor order.
                BasketViewModel(
                    (scope.a(
                        AddItemToBasketUseCase::class
                    , null, null) as AddItemToBasketUseCase),
                    (scope.a(
                        RemoveItemFromBasketUseCase::class
                    , null, null) as RemoveItemFromBasketUseCase),
                    (scope.a(
                        UpdateBasketItemUseCase::class
                    , null, null) as UpdateBasketItemUseCase),
                    (scope.a(
                        FetchBasketUseCase::class, null, null) as FetchBasketUseCase),
                    (scope.a(
                        RemoveMultipleItemsFromBasketUseCase::class
                    , null, null) as RemoveMultipleItemsFromBasketUseCase),
                    (scope.a(
                        SetTakeBackFlagByBasketItemSkuUseCase::class,
                        null,
                        null
                    ) as SetTakeBackFlagByBasketItemSkuUseCase),
                    (scope.a(
                        TrackRemovedProductsFromBasketUseCase::class
                    , null, null) as TrackRemovedProductsFromBasketUseCase),
                    (scope.a(
                        TrackBasketItemQuantityChangeUseCase::class
                    , null, null) as TrackBasketItemQuantityChangeUseCase),
                    (scope.a(
                        RemoveProductItemTrackingInformationByVariantSkusUseCase::class,
                        null,
                        null
                    ) as RemoveProductItemTrackingInformationByVariantSkusUseCase),
                    (scope.a(
                        BasketRepositoryRef::class
                    , null, null) as BasketRepositoryRef),
                )
            }
            19 -> {
                // In this branch p1 must be a Category.Root and p2 a Throwable, not a scope and
                // parameters pair; otherwise the casts throw.
                val root =
                    p1 as Category.Root
                val throwable =
                    p2 as Throwable
                // The message embeds root's string form and the simple name of CategoryUiModel,
                // giving "Could not map root category: <root> to CategoryUiModel". It is passed
                // with throwable to gt.a_2.a.e, and the branch returns whatever that call returns.
                gt.a_2.a.e(throwable, "Could not map root category: $root to ${CategoryUiModel::class.simpleName}")
            }
            20 -> {
                // p1 must be a ProductListScope and p2 a FloatRange for the casts to pass.
                val scope: ProductListScope = p1 as ProductListScope
                val range: FloatRange = p2 as FloatRange
                // Returns a two-element list with start before end. For example, a range from 10
                // to 250 gives a list holding 10 then 250, using the range's own values unchanged.
                listOf(range.start, range.end)
            }
            21 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Dispatchers go in two positions: the default dispatcher second and the IO
                // dispatcher last, with the variant mapper and experiment client between them.
                // Keep these positions aligned with the constructor.
                ExperimentDataSourceImpl(
                    (scope.a(SettingsStore::class, null, null) as SettingsStore),
                    defaultDispatcher(scope),
                    (scope.a(
                        ExperimentVariantMapper::class
                    , null, null) as ExperimentVariantMapper),
                    (scope.a(
                        ExperimentClient::class
                    , null, null) as ExperimentClient),
                    ioDispatcher(scope),
                )
            }
            22 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Built from the LocalizedConfigRepositoryContainer in scope alone.
                ReAuthenticationInterceptorQualifiers(
                    (scope.a(
                        LocalizedConfigRepositoryContainer::class
                    , null, null) as LocalizedConfigRepositoryContainer),
                )
            }
            // Returns the result of dao() on the HseDatabase fetched from scope, rather than the
            // database itself, so callers receive whatever dao() yields.
            23 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                (scope.a(
                    HseDatabase::class,
                    null,
                    null
                ) as HseDatabase).dao()
            }
            24 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Builds the nested RegistrationErrorMapper of HttpErrorMapper from the default
                // dispatcher only.
                HttpErrorMapper.RegistrationErrorMapper(
                    defaultDispatcher(
                        scope
                    ),
                )
            }
            25 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // MediaTypeMapper is fetched from scope and placed before the default dispatcher.
                PostTrackingInfoToListNameMapper(
                    (scope.a(
                        MediaTypeMapper::class
                    , null, null) as MediaTypeMapper),
                    defaultDispatcher(scope),
                )
            }
            26 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // ShareDestinationMapperImpl is requested and cast by its concrete nested class,
                // not by ShareDestinationMapper, so the scope has to resolve that implementation
                // class. The three other mappers precede it, and the default dispatcher comes
                // last.
                VideoTrackingEventParametersToTrackingEventMapper(
                    (scope.a(
                        VideoTrackingPropertiesMapper::class
                    , null, null) as VideoTrackingPropertiesMapper),
                    (scope.a(
                        ShowStreamTypeMapper::class
                    , null, null) as ShowStreamTypeMapper),
                    (scope.a(
                        PropertyPageTypeMapper::class
                    , null, null) as PropertyPageTypeMapper),
                    scope.a(
                        ShareDestinationMapper.ShareDestinationMapperImpl::class,
                        null,
                        null
                    ) as ShareDestinationMapper.ShareDestinationMapperImpl,
                    defaultDispatcher(scope),
                )
            }
            27 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Built from the default dispatcher alone.
                PreviousOrderItemVariantTypeMapper(
                    defaultDispatcher(scope),
                )
            }
            28 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // Built from the default dispatcher alone.
                DeliveryAddressesToUserAddressesMapper(
                    defaultDispatcher(scope),
                )
            }
            else -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parameters: Ls.a_2 = p2 as Ls.a_2
                // The else branch, reached for every arity outside 0 through 28. It still requires
                // p1 to be a Ps.a_2 and p2 an Ls.a_2.
                ResetPasswordRequestMapper(
                    defaultDispatcher(scope),
                )
            }
        }
    }

}

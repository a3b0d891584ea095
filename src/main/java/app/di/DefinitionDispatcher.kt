/*
 * Maps an integer kind to one of thirty branches of a single two-argument function, so one class
 * can stand in for many separate lambdas. Most branches treat the first argument as a Koin Scope
 * and build an object by resolving each constructor dependency with get by class alone, passing no
 * qualifier and no parameters. Many also pass the dispatcher from defaultDispatcher or the Android
 * context from the scope. Kinds 17 and 19 additionally read caller-supplied values from the second
 * argument as a ParametersHolder. The other branches do unrelated work: a fold step over a
 * coroutine context element, a clamped list, an error log, a two-element list and remote config
 * setup.
 */
package app.di

import app.di.dispatchers.defaultDispatcher
import app.logging.Logger
import remoteconfig.RemoteConfigDefaultsListener
import remoteconfig.FirebaseConfigStore
import app.tvshow.navigation.TvShowFragmentArgs
import app.data.livetv.WishListItemEntityMapper
import app.mapping.VideoSourceMapper
import app.koin.modules.RenreZoDeepLinkMapper
import app.search.mapper.CategoryInterestMapper
import app.streaming.mapping.FeedShowStatusMapper
import checkout2.CheckoutAddressReducer
import app.checkout.mapper.MarketConsentMapper
import app.checkout.mapper.MarketConsentSendMapper
import app.checkout.mapper.OrderItemsMapper
import app.checkout.mapper.PurchasedItemMapper
import app.dynamiccontent.mapper.CampaignTrackingInfoMapper
import app.registration.mapper.RegisterAccountMapper
import app.ixlarel.RenreZoVariantMapper
import rn.LikePostReducer
import rn.FollowStateReducer
import rn.LoadMoreErrorReducer
import app.jalnorel.RecordedShowsProcessor
import app.preview2.DynamicPreviewViewModel
import lorrolio.SearchSuggestionOriginMapper
import app.follow.mapping.FollowingStateToFollowUiStateMapper
import app.follow.mapping.FollowOriginToStreamerToggleFollowingInformationOriginMapper
import app.repositories.CheckoutRepositoryHolderAltThree
import app.domain.sync.ApplicationRepositoryHolder
import app.domain.sync.ApplicationStateHolder
import app.data.migrations.MigrationPair
import app.security.CryptographyManager
import app.data.catalog.BasePriceToMetricPriceMapper
import app.data.catalog.WeeeTakeBackMapper
import app.tracking.mapper2.TrackingSourceMapper
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import formats.PreviousOrderItemVariantTypeMapper
import sku.mapper.SkuMapper
import app.repository.container.RepositoryContainer
import app.serialization.JsonProvider
import app.session.flow.SessionFlowHolder
import feed.mapper.PostLikesUiMapper
import app.tvshow.tracking.TvShowScreenTracker
import productmapper.AppLabelMapper
import com.google.android.gms.tasks.Tasks
import de.galronia.app.checkout.old.mapper.PlacedOrderToPlacedOrderUiModelMapper
import de.galronia.app.checkout.old.viewmodel.CheckOutConfirmationViewModel
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.basket.mapper.BasketItemResponseToCheckoutItemBasketMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.order.invoice.mapper.InvoiceItemVariantResponseToInvoiceItemVariantMapper
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.post.usecase.GetPostProductAndLikesInfoPageUseCase
import de.galronia.app.domain.post.usecase.TogglePostLikeStatusUseCase
import de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSearchSuggestionEventUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudiencePurchaseUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackOrderConfirmationUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase
import de.galronia.app.dynamiccontent.mapper.ProductSliderToCarouselUiStateMapper
import de.galronia.app.dynamiccontent.resolver.DynamicProductSliderToProductCarouselUiStateResolver
import de.galronia.app.search.suggestion.tracking.SearchSuggestionTrackerImpl
import de.galronia.app.zenvivel.common.follow.mapper.StreamerFollowMapper
import de.galronia.app.zenvivel.feed.post.PostsViewModel
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import de.galronia.app.tvshow.TvShowViewModel
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import de.galronia.app.tvshow.mapper.IndexedProductsTrackingParametersMapper
import de.galronia.app.tvshow.mapper.TvShowUiStateMappingValuesToTvShowUiStateMapper
import de.galronia.app.tvshow.mapper.TvShowWithVideoInformationToTrackingListNameMapper
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Two-argument functions bundled into one class; [kind] selects which one runs.
 * Most of them are Koin definitions that build an object from the given [Scope].
 */
class DefinitionDispatcher(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The branch is chosen anew on every call, and nothing is cached here, so each call resolves
     * dependencies again and returns whatever the scope hands back. The casts are not guarded: a
     * branch that expects a Scope throws ClassCastException on any other first value before
     * anything is built.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // Acts as a fold step. It counts context elements of type F0_2 and passes every other
        // element through with first unchanged.
        0 -> {
            // The second argument must be a coroutine context element. Any other value throws
            // ClassCastException, even in the case that would just return first.
            val element = second as CoroutineContext.Element
            if (element is app.mapper3.F0_2<*>) {
                // A first value that is not an Int, including null, counts as 1. For example, null
                // with a matching element yields 2, and 4 with a matching element yields 5.
                val count = first as? Int ?: 1
                // A count of exactly zero returns the element itself rather than a number, so the
                // type of the result depends on the input.
                if (count == 0) element else count + 1
            } else first
        }
        // The mapper built here is the StreamerFollowMapper type that kind 19 resolves by class
        // for PostsViewModel.
        1 -> StreamerFollowMapper(
            (first as Scope).defaultDispatcher(),
            first.get<FollowOriginToStreamerToggleFollowingInformationOriginMapper>(FollowOriginToStreamerToggleFollowingInformationOriginMapper::class, null, null),
        )
        // Koin's androidContext throws when the application was started without an Android
        // context. Kinds 11, 12 and 14 depend on that setup in the same way.
        2 -> FeedShowStatusMapper(
            (first as Scope).androidContext(),
            first.defaultDispatcher(),
        )
        // Built from the default dispatcher alone. Kinds 5 to 8, 10, 27 and 28 follow the same
        // one-argument pattern.
        3 -> CategoryInterestMapper((first as Scope).defaultDispatcher())
        // Argument order matters here: the formatted-price mapper comes first and the dispatcher
        // second.
        4 -> BasketPricesMapper(
            (first as Scope).get<PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper>(PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper::class, null, null),
            first.defaultDispatcher(),
        )
        5 -> CheckoutAddressReducer((first as Scope).defaultDispatcher())
        // Produces the MarketConsentMapper type that kind 18 resolves by class.
        6 -> MarketConsentMapper((first as Scope).defaultDispatcher())
        7 -> CampaignTrackingInfoMapper((first as Scope).defaultDispatcher())
        8 -> RenreZoDeepLinkMapper((first as Scope).defaultDispatcher())
        // The tracking list name mapper is resolved first and passed ahead of the dispatcher.
        9 -> IndexedProductsTrackingParametersMapper(
            (first as Scope).get<TvShowWithVideoInformationToTrackingListNameMapper>(TvShowWithVideoInformationToTrackingListNameMapper::class, null, null),
            first.defaultDispatcher(),
        )
        10 -> RegisterAccountMapper((first as Scope).defaultDispatcher())
        11 -> RenreZoVariantMapper(
            (first as Scope).androidContext(),
            first.defaultDispatcher(),
        )
        // Produces the LikePostReducer type that kind 19 resolves by class for PostsViewModel.
        12 -> LikePostReducer(
            (first as Scope).androidContext(),
            first.defaultDispatcher(),
        )
        // Takes no dispatcher. All three collaborators come from the scope in the order the
        // constructor declares.
        13 -> SearchSuggestionTrackerImpl(
            (first as Scope).get<TrackSearchSuggestionEventUseCase>(TrackSearchSuggestionEventUseCase::class, null, null),
            first.get<TrackInteractionEventUseCase>(TrackInteractionEventUseCase::class, null, null),
            first.get<SearchSuggestionOriginMapper>(SearchSuggestionOriginMapper::class, null, null),
        )
        14 -> RecordedShowsProcessor(
            (first as Scope).androidContext(),
            first.defaultDispatcher(),
        )
        // Pairs the use case for sales-driver products with the mapper to carousel UI state. Both
        // are looked up with a null qualifier, so only their default bindings are found.
        15 -> DynamicProductSliderToProductCarouselUiStateResolver(
            (first as Scope).get<GetSalesDriverProductsUseCase>(GetSalesDriverProductsUseCase::class, null, null),
            first.get<ProductSliderToCarouselUiStateMapper>(ProductSliderToCarouselUiStateMapper::class, null, null),
        )
        // Ignores both arguments and resolves nothing, so it succeeds even when first is not a
        // Scope.
        16 -> DynamicPreviewViewModel()
        // Reads TvShowFragmentArgs from parameter position 0, so the caller must supply them when
        // requesting the view model. The other six dependencies come from the scope.
        17 -> TvShowViewModel(
            (second as ParametersHolder).elementAt<TvShowFragmentArgs>(0, TvShowFragmentArgs::class),
            (first as Scope).get<TvShowUiStateMappingValuesToTvShowUiStateMapper>(TvShowUiStateMappingValuesToTvShowUiStateMapper::class, null, null),
            first.get<CommonProductInformationProviderToProductItemUiModelMapper>(CommonProductInformationProviderToProductItemUiModelMapper::class, null, null),
            first.get<GetTvShowDetailsUseCase>(GetTvShowDetailsUseCase::class, null, null),
            first.get<TrackScreenUseCase>(TrackScreenUseCase::class, null, null),
            first.get<TvShowVisibleItemsTrackingDelegate>(TvShowVisibleItemsTrackingDelegate::class, null, null),
            first.get<TvShowScreenTracker>(TvShowScreenTracker::class, null, null),
        )
        // Resolves eighteen collaborators by class, in argument order. If any one is missing from
        // the scope, creation fails at that get and none of the later ones are resolved.
        18 -> CheckOutConfirmationViewModel(
            (first as Scope).get<CheckoutRepositoryHolderAltThree>(CheckoutRepositoryHolderAltThree::class, null, null),
            first.get<TrackScreenUseCase>(TrackScreenUseCase::class, null, null),
            first.get<TrackOrderEventForRecommendationsUseCase>(TrackOrderEventForRecommendationsUseCase::class, null, null),
            first.get<ApplicationRepositoryHolder>(ApplicationRepositoryHolder::class, null, null),
            first.get<ApplicationStateHolder>(ApplicationStateHolder::class, null, null),
            first.get<MarketConsentUseCase.GetMarketConsentUseCase>(MarketConsentUseCase.GetMarketConsentUseCase::class, null, null),
            first.get<MarketConsentUseCase.SendMarketConsentUseCase>(MarketConsentUseCase.SendMarketConsentUseCase::class, null, null),
            first.get<BannerConsentImpressionTrackingUseCase>(BannerConsentImpressionTrackingUseCase::class, null, null),
            first.get<BannerConsentButtonClickTrackingUseCase>(BannerConsentButtonClickTrackingUseCase::class, null, null),
            first.get<BannerConsentSubmissionTrackingUseCase>(BannerConsentSubmissionTrackingUseCase::class, null, null),
            first.get<TrackAudiencePurchaseUseCase>(TrackAudiencePurchaseUseCase::class, null, null),
            first.get<TrackOrderConfirmationUseCase>(TrackOrderConfirmationUseCase::class, null, null),
            first.get<RemoveProductItemTrackingInformationByVariantSkusUseCase>(RemoveProductItemTrackingInformationByVariantSkusUseCase::class, null, null),
            first.get<PlacedOrderToPlacedOrderUiModelMapper>(PlacedOrderToPlacedOrderUiModelMapper::class, null, null),
            first.get<MarketConsentMapper>(MarketConsentMapper::class, null, null),
            first.get<MarketConsentSendMapper>(MarketConsentSendMapper::class, null, null),
            first.get<OrderItemsMapper>(OrderItemsMapper::class, null, null),
            first.get<PurchasedItemMapper>(PurchasedItemMapper::class, null, null),
        )
        // Takes two Strings from parameter positions 0 and 1 before the scope lookups. Both have
        // the same type, so swapping them at the call site would silently fill the wrong
        // constructor slots. It also needs the types that kinds 1 and 12 build.
        19 -> PostsViewModel(
            (second as ParametersHolder).elementAt<String>(0, String::class),
            second.elementAt<String>(1, String::class),
            (first as Scope).get<SessionFlowHolder>(SessionFlowHolder::class, null, null),
            first.get<GetUserDetailsUseCase>(GetUserDetailsUseCase::class, null, null),
            first.get<GetPostProductAndLikesInfoPageUseCase>(GetPostProductAndLikesInfoPageUseCase::class, null, null),
            first.get<GetStreamersFollowingStateMapUseCase>(GetStreamersFollowingStateMapUseCase::class, null, null),
            first.get<ToggleStreamerFollowingStateUseCase>(ToggleStreamerFollowingStateUseCase::class, null, null),
            first.get<TogglePostLikeStatusUseCase>(TogglePostLikeStatusUseCase::class, null, null),
            first.get<GetPostLikesUseCase>(GetPostLikesUseCase::class, null, null),
            first.get<StreamerFollowMapper>(StreamerFollowMapper::class, null, null),
            first.get<PostLikesUiMapper>(PostLikesUiMapper::class, null, null),
            first.get<PostProductAndLikesInfoPageToCompletePostsUiStateReducer>(PostProductAndLikesInfoPageToCompletePostsUiStateReducer::class, null, null),
            first.get<FollowStateReducer>(FollowStateReducer::class, null, null),
            first.get<LikePostReducer>(LikePostReducer::class, null, null),
            first.get<LoadMoreErrorReducer>(LoadMoreErrorReducer::class, null, null),
            first.get<PostTrackingUseCase>(PostTrackingUseCase::class, null, null),
            first.get<TrackScreenUseCase>(TrackScreenUseCase::class, null, null),
            first.get<TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase>(TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase::class, null, null),
            first.get<TrackListClickUseCase.Products>(TrackListClickUseCase.Products::class, null, null),
            first.get<RepositoryContainer>(RepositoryContainer::class, null, null),
            first.get<FollowingStateToFollowUiStateMapper>(FollowingStateToFollowUiStateMapper::class, null, null),
            first.get<AppLabelMapper>(AppLabelMapper::class, null, null),
            first.get<JsonProvider>(JsonProvider::class, null, null),
        )
        // The second argument must be the c_2 type from K. The list holds the results of k, l and
        // n, in that order.
        20 -> {
            val state = second as K.c_2
            // Only the middle value is clamped: 0.8f becomes 0.5f, -1.2f becomes -0.5f and 0.3f
            // stays 0.3f.
            listOf(state.k(), state.l().coerceIn(-0.5f, 0.5f), state.n())
        }
        // The first argument is the item that failed to map, and the second is the Throwable. The
        // item enters the message through string concatenation, so a null item prints as null.
        21 -> {
            Logger.instance.error(second as Throwable, "Couldn't map product item: " + first + " to " + ProductProperty.Item::class.simpleName)
            // Returning Unit gives callers that read the Any? result a non-null value.
            Unit
        }
        22 -> {
            val scope = first as s0.q_2
            val range = second as e1.m_2.a_2
            // range.a goes in first, unchanged. The second element comes from e1.C_2.a applied to
            // range.b, e1.C_2.i and the scope, in that argument order.
            arrayListOf(range.a, e1.C_2.a(range.b, e1.C_2.i, scope))
        }
        // Ignores both arguments. It builds the store, applies FETCH_INTERVAL to new settings and
        // starts asynchronous work whose completion goes to RemoteConfigDefaultsListener. The
        // store is returned at once, before that work finishes, so callers cannot assume the
        // settings or defaults are in place yet.
        23 -> {
            val manager = FirebaseConfigStore()
            val settingsBuilder = m9.f_2.a_2()
            settingsBuilder.a(FirebaseConfigStore.FETCH_INTERVAL)
            val settings = m9.f_2(settingsBuilder)
            // The logged fetch time is read before the new settings are passed on, so it reflects
            // the state from before this call.
            Logger.instance.info("Current fetch time: " + FirebaseConfigStore.getFirebaseConfig().c().b.b)
            val remoteConfig = FirebaseConfigStore.getFirebaseConfig()
            // The listener receives both the remote config and the new store, which ties the
            // outcome of the asynchronous work to the object this branch returns.
            Tasks.b(remoteConfig.c, m9.d_2(remoteConfig, settings)).addOnCompleteListener(RemoteConfigDefaultsListener(remoteConfig, manager))
            manager
        }
        // Wraps the CryptographyManager resolved from the scope.
        24 -> MigrationPair((first as Scope).get<CryptographyManager>(CryptographyManager::class, null, null))
        // Returns the DAO of the resolved database rather than a new object, so the database
        // binding must resolve first.
        25 -> (first as Scope).get<HseDatabase>(HseDatabase::class, null, null).dao()
        // Takes nine arguments with the dispatcher last. The seven mappers and the validator
        // before it are resolved in constructor order.
        26 -> BasketItemResponseToCheckoutItemBasketMapper(
            (first as Scope).get<SkuMapper>(SkuMapper::class, null, null),
            first.get<WeeeTakeBackMapper>(WeeeTakeBackMapper::class, null, null),
            first.get<TrackingSourceMapper>(TrackingSourceMapper::class, null, null),
            first.get<BasePriceToMetricPriceMapper>(BasePriceToMetricPriceMapper::class, null, null),
            first.get<BrandMapper>(BrandMapper::class, null, null),
            first.get<SalesDriverNameMapper>(SalesDriverNameMapper::class, null, null),
            first.get<MediaUriAndBaseUrlToImageUrlMapper>(MediaUriAndBaseUrlToImageUrlMapper::class, null, null),
            first.get<SalesDriverResponseValidator>(SalesDriverResponseValidator::class, null, null),
            first.defaultDispatcher(),
        )
        27 -> VideoSourceMapper((first as Scope).defaultDispatcher())
        // This is the last explicit kind. Every other value, including negatives and numbers above
        // 28, falls through to the invoice item variant mapper in the else branch, so a new kind
        // needs its own branch above it.
        28 -> WishListItemEntityMapper((first as Scope).defaultDispatcher())
        else -> InvoiceItemVariantResponseToInvoiceItemVariantMapper(
            (first as Scope).get<PreviousOrderItemVariantTypeMapper>(PreviousOrderItemVariantTypeMapper::class, null, null),
            first.defaultDispatcher(),
        )
    }
}

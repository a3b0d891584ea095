/*
 * Declares the Koin definitions for dynamic content. A shared API configuration and promotion
 * cache feed one ContentfulDataSource, whose mapper tree is built inline around one dispatcher,
 * and the repository on top of it serves the page-element use cases. The content page's resolvers,
 * mappers and use cases are factories, so each request gets a new instance. The view models take
 * their runtime input, the page info or the documents, from Koin parameters. Collaborators built
 * directly inside a lambda rather than fetched with get() belong only to the object that receives
 * them.
 */
package de.galronia.app.dynamiccontent

import android.app.DownloadManager
import app.di5.defaultDispatcher
import app.dynamiccontent.mapper2.BannerMapper
import app.dynamiccontent.mapper2.CountryCodeMapper
import app.dynamiccontent.mapper2.DownloadableMapper
import app.dynamiccontent.mapper2.EntryModelMapper
import app.dynamiccontent.mapper2.PageContainerMapper
import app.dynamiccontent.mapper2.PromotionBarMapper
import app.dynamiccontent.mapper2.TargetToDestinationMapper
import app.dynamiccontent.mapper2.TitleMapper
import app.dynamiccontent.repository.DynamicContentRepository
import app.network2.MobileApiConfiguration
import de.galronia.app.data.dynamiccontent.ContentfulDataSource
import de.galronia.app.data.dynamiccontent.DynamicContentRepositoryImpl
import de.galronia.app.data.dynamiccontent.mapper.AssetsAndTargetsAndEntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.mapper.CommonBannerDataToCommonBannerElementsMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicBannerToElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicVideoToElementMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryModelVideoToDynamicDataModelVideoMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryToEntryModelMapper
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import dynamicelements.GetDynamicElementsByIdUseCase
import dynamicelements.GetDynamicElementsByTitleUseCase
import dynamicelements.GetDynamicElementsFromHomeUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import app.dynamiccontent.mapper.DynamicElementMapper
import app.dynamiccontent.mapper.DownloadableReducer
import app.dynamiccontent.mapper.ErrorMapper
import app.dynamiccontent.mapper.ProductGridViewMapper
import app.durationformat.DurationFormatMapper
import app.product.reducer.RecentProductsReducer
import app.product.reducer.RemoveWithEntryIdReducer
import app.product.reducer.ToggleCompleteReducer
import app.product.usecase.ProductLoader
import categories.tracking.SimpleTrackingValve
import de.galronia.app.categories.tracking.CategoriesClickCachingHelperDelegate
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.dynamiccontent.mapper.OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper
import de.galronia.app.dynamiccontent.mapper.ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper
import de.galronia.app.dynamiccontent.mapper.ProductListViewToProductsMapper
import de.galronia.app.dynamiccontent.resolver.DynamicContentElementResolver
import de.galronia.app.dynamiccontent.resolver.DynamicPromotionBarToPromotionBarUiStateResolver
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import app.config.holder2.LocalizedConfigRepositoryVariant
import app.dynamiccontent.mapper.PromotionBarVoucherMapper
import voucher.usecase.ApplyVoucherUseCase
import de.galronia.app.dynamiccontent.resolver.DynamicProductListToProductGridUiStateResolver
import de.galronia.app.dynamiccontent.resolver.DynamicProductSliderToProductCarouselUiStateResolver
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.dynamiccontent.viewmodel.GetPostsByPageUseCase
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import feed.mapper.PostTrackingInfoMapper
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module
import promotion.tracking.PromotionItemMapper
import promotion.tracking.PromotionTrackingDataModelMapper
import sku.mapper.SkuMapper

/**
 * The dynamic content (the Shop page's dashboard and the content pages): the content service's
 * configuration, ContentfulDataSource with its mappers and the repository, as the program's
 * decompiled definitions (app.di2 KoinFactoryLambda 19, app.di4 ServiceFactory 18) build them,
 * and the use cases that read a page's elements.
 */
val dynamicContentModule: Module = module {
    // Declared as a single, so ContentfulDataSource and anything else asking for
    // MobileApiConfiguration share one instance and one lazily created API service; its four
    // dependencies are resolved by type from other modules.
    single { MobileApiConfiguration(get(), get(), get(), get()) }
    // This is one cache shared across the app. ContentfulDataSource gets it explicitly with
    // get<InternalPromotionCacheManager>(), so the data source and other users of the cache see
    // the same entries. Each of its two mappers calls defaultDispatcher() separately.
    single { InternalPromotionCacheManager(PromotionTrackingDataModelMapper(defaultDispatcher()), PromotionItemMapper(defaultDispatcher())) }
    single {
        // Every mapper in the data source's tree gets this one dispatcher. SkuMapper and
        // TitleMapper are each constructed twice below, so they are separate instances, not shared
        // ones.
        val d = defaultDispatcher()
        // Arguments are positional, so their order must match the constructor. The API service is
        // passed as a lambda, so the Koin lookup and the lazy value are only touched when the data
        // source invokes it, not when it is created.
        ContentfulDataSource(
            get(),
            PageContainerMapper(get(), d),
            EntryToEntryModelMapper(EntryModelMapper(get(), d), d),
            AssetsAndTargetsAndEntryModelToDynamicDataModelMapper(BannerMapper(d), SkuMapper(d), EntryModelVideoToDynamicDataModelVideoMapper(d), PromotionBarMapper(d), d),
            DownloadableMapper(d),
            DynamicDataModelAndDeviceTypeToDynamicElementMapper(
                DynamicBannerToElementMapper(SkuMapper(d), CommonBannerDataToCommonBannerElementsMapper(TitleMapper(d), d), d),
                DynamicVideoToElementMapper(TitleMapper(d), d),
                TargetToDestinationMapper(d),
                d,
            ),
            CountryCodeMapper(d),
            get<InternalPromotionCacheManager>(),
            { get<MobileApiConfiguration>().lazyApiService.value },
            d,
        )
    }
    // Bound under the DynamicContentRepository interface, so get() for that type yields this
    // implementation. The DownloadManager here comes from its own getSystemService call, not from
    // the single<DownloadManager> declared further down.
    single<DynamicContentRepository> {
        DynamicContentRepositoryImpl(androidContext(), get(), androidContext().getSystemService(DownloadManager::class.java), get(), get())
    }
    // The three element use cases are factories, so each injection builds a fresh use case around
    // the same repository single.
    factory { GetDynamicElementsFromHomeUseCase(get()) }
    factory { GetDynamicElementsByIdUseCase(get()) }
    factory { GetDynamicElementsByTitleUseCase(get()) }

    // The Shop page and content pages: DynamicContentViewModel with the page it shows (the
    // fragment's DynamicPageInfo), its mappers, reducers and the product-list resolver.
    factory { GetPostsByPageUseCase(get()) }
    // A factory, so every consumer gets its own instance; its one dependency is resolved by type.
    factory { TrackPromotionBarClickUseCase(get()) }
    // Each argument calls defaultDispatcher() separately, and the mapper is rebuilt for every
    // request.
    factory { IndexedPostToPostCarouselItemUiModelMapper(PostTrackingInfoMapper(defaultDispatcher()), DurationFormatMapper(defaultDispatcher()), androidContext(), defaultDispatcher()) }
    factory {
        // The ProductLoader is constructed inline rather than injected, so each resolver has its
        // own loader.
        DynamicProductListToProductGridUiStateResolver(
            ProductLoader(get(), get()),
            ProductListDynamicElementAndProductListToGridDynamicElementUiStateMapper(get(), defaultDispatcher()),
        )
    }
    // Product sliders: the sales drivers as a carousel.
    factory {
        // The sales-driver use case and the carousel mapper are built inline with fully qualified
        // names, so they exist only inside this resolver.
        DynamicProductSliderToProductCarouselUiStateResolver(
            de.galronia.app.domain.product.usecase.GetSalesDriverProductsUseCase(get(), get()),
            de.galronia.app.dynamiccontent.mapper.ProductSliderDynamicElementAndProductListToCarouselDynamicElementUiStateMapper(get(), defaultDispatcher()),
        )
    }
    // The view model hands itself as the parameter: a promotion bar is valid on its page's date.
    factory { params ->
        DynamicContentElementResolver(
            get(), get(), get(),
            DynamicPromotionBarToPromotionBarUiStateResolver(
                params.get<DynamicContentViewModel>().pageInfo, ApplyVoucherUseCase(get()), get(), ValidateVoucherUseCase(),
                PromotionBarVoucherMapper(defaultDispatcher(), LocalizedConfigRepositoryVariant.Fallback(get())),
            ),
            get(),
        )
    }
    // Campaign lists: the campaign's search results as a grid (GetSearchResultUseCase, searchResultModule).
    factory {
        // The two get() calls are resolved by the constructor's parameter types. The grid mapper
        // and its campaign tracking mapper are built inline for each resolver.
        de.galronia.app.dynamiccontent.resolver.DynamicDeepLinkProductListToProductGridUiStateResolver(
            get(), get(),
            de.galronia.app.dynamiccontent.mapper.DeepLinkProductListToCompleteGridUiStateMapper(
                get(), app.dynamiccontent.mapper.CampaignTrackingInfoMapper(defaultDispatcher()), defaultDispatcher()),
        )
    }
    // The dashboard's categories container: the root categories (GetChildCategoriesUseCase, homeModule).
    factory {
        // The category mapper chain is built inline. Only the final argument comes from Koin.
        de.galronia.app.dynamiccontent.resolver.CategoriesResolver(
            de.galronia.app.dynamiccontent.mapper.CategoriesContainerDynamicElementAndCategoryListToCategoriesContainerUiStateMapper(
                de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper(defaultDispatcher()), defaultDispatcher()),
            get(),
        )
    }
    // This view model has no dependencies; Koin keeps one per ViewModelStore owner.
    viewModel { ScreenRotationForTrackingViewModel() }
    // The download sheet of a content page's documents (DownloadBottomSheetFragment, which also reads the DownloadManager), with the documents as parameter 0.
    single<DownloadManager> { androidContext().getSystemService(DownloadManager::class.java) }
    // The ContentRepositoryAccess wrapper and the downloadable mapper are created inline for each
    // view model instance.
    viewModel { params -> app.lorlebex.DownloadBottomSheetViewModel(params.get(), dravorio.ContentRepositoryAccess(get()), app.dynamiccontent.mapper.DownloadableUiModelMapper(defaultDispatcher())) }
    viewModel { params ->
        val d = defaultDispatcher()
        // The first argument is the caller's parameter; every other get() is resolved by the type
        // at its position. Adding or reordering constructor parameters therefore means editing
        // this list in step. The reducers and mappers built here share the dispatcher d.
        DynamicContentViewModel(
            params.get(), get(), get(), get(), get(), get(), get(), get(),
            RemoveWithEntryIdReducer(d), DynamicElementMapper(d), ErrorMapper(d), get(),
            get(), get(), get(), get(), get(), get(), get(),
            RecentProductsReducer(androidContext(), d), DownloadableReducer(d), ToggleCompleteReducer(d),
            SimpleTrackingValve(), get<CategoriesClickCachingHelperDelegate>(),
            OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper(ProductListViewToProductsMapper(d), d),
            ProductGridViewMapper(get<Json>(), d),
        )
    }
}

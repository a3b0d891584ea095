package app.di2

import app.di5.defaultDispatcher
import app.dynamiccontent.mapper.DestinationToScreenMapper
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoryPromoListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import promotion.InternalPromotionEntryMapper
import promotion.InternalPromotionTrackingInfoMapper

internal object ExtraModule {
    /**
     * The screens' view models (KoinDefinitionLambda(5) registers each as a factory). So far the
     * internal promotion tracking's view model, with the mappers (app.di2.FactoryModule) and
     * tracking use cases (app.di2.DispatchFunction(6)) it takes while those modules are left out;
     * the other view models join as their classes compile. The repositories come from the data
     * modules.
     */
    val extraModule: Module = module {
        factory { InternalPromotionEntryMapper(defaultDispatcher()) }
        factory { InternalPromotionTrackingInfoMapper(defaultDispatcher()) }
        factory { DestinationToScreenMapper(defaultDispatcher()) }
        factory { TrackInternalPromotionClickEventUseCase(get()) }
        factory { TrackVisibleBannersForPromotionUseCase(get()) }
        factory { TrackCategoriesForPromotionUseCase(get()) }
        factory { TrackCategoryPromoListClickUseCase(get()) }
        factory { TrackListClickUseCase.Products(get()) }
        factory { TrackListClickUseCase.SearchResultsProduct(get()) }
        factory { TrackListViewUseCase(get()) }
        factory { TrackVisibleItemsUseCase.ProductsUseCase(get()) }
        factory { TrackVisibleItemsUseCase.WishListItemsUseCase(get()) }
        factory { TrackVisibleItemsUseCase.SearchResultsProductUseCase(get()) }
        factory { TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase(get()) }
        factory { TrackAddToBasketRecommendationsProductsUseCase(get()) }
        factory { InternalPromotionViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}

package de.galronia.app.wishlist

import app.config.holder2.LocalizedConfigRepositoryHandle
import app.di5.defaultDispatcher
import app.wishlist.visibility.WishListVisibleItemsProcessor
import cache.RemoveCachedWishlistItemsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.wishlist.click.WishListClickItemTrackingDelegate
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.wishlist.mapper.WishListItemToWishListItemUiModelMapper
import de.galronia.app.wishlist.mapper.WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer
import mappers.WishListItemUiModelToAddToWishListItemMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import productmapper.DimensionLabelMapper
import skus.CacheSkusOnSaleUseCase

/**
 * The wish list screen's view model with its mappers and the use cases only it asks for; the
 * wish list, basket, session and tracking repositories and the wish list use cases come from the
 * data and domain modules. The screen passes its WishListNavArgs (or null) as the parameter.
 */
val wishListModule: Module = module {
    factory { LocalizedConfigRepositoryHandle(get()) }
    factory { DimensionLabelMapper(defaultDispatcher()) }
    factory { PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper(get(), defaultDispatcher()) }
    factory { WishListItemToWishListItemUiModelMapper(androidContext(), get(), get(), defaultDispatcher()) }
    factory { WishListUiStateAndWishListItemOperationStatusToWishListUiStateReducer(androidContext(), get(), defaultDispatcher()) }
    factory { WishListItemUiModelToAddToWishListItemMapper(defaultDispatcher()) }
    factory { CacheSkusOnSaleUseCase(get()) }
    // The wish list's SKUs to base SKUs and its products to items (GetWishListItemsFlowUseCase).
    factory { product.sku.ProductSkuNormalizer(defaultDispatcher()) }
    factory { app.wishlist.WishListItemMapper(defaultDispatcher()) }
    factory { RemoveCachedWishlistItemsUseCase(get()) }
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { TrackBasketEventForRecommendationsUseCase(get()) }
    // The list's click and impression tracking.
    factory { TrackListClickUseCase.WishListItems(get()) }
    factory { WishListClickItemTrackingDelegate(get()) }
    factory { WishListVisibleItemsProcessor(defaultDispatcher()) }
    factory { WishListVisibleItemsTrackingDelegate(get(), get()) }
    viewModel { params ->
        WishListViewModel(
            params.getOrNull(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
}

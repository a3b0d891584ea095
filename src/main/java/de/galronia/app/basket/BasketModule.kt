/*
 * Each factory builds a new instance on every lookup, while each viewModel definition is kept per
 * Koin view model owner. Bare get() calls resolve by the constructor's parameter types, so the
 * order of definitions here does not matter, but each requested type needs one definition among
 * the loaded modules. Two definitions differ from plain construction: the list-view tracking use
 * case looks up its sink only when it tracks, and the basket fragment's view model takes the
 * basket flow from BasketService once, when it is created. The recommendations view model takes
 * its first argument from the parameters its caller passes.
 */
package de.galronia.app.basket

import app.basket.holder.BasketRepositoryHolder
import app.basket.holder.BasketRepositoryRef
import app.basket.service.BasketService
import app.data.dynamic.ListViewTrackingSink
import app.di5.defaultDispatcher
import app.productlist.IxbeRoViewModel
import app.tracking.tiles.ListClickTrackingParametersMapper
import de.galronia.app.domain.tracking.view.model.ListViewTrackingParameters
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.checkout.BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.basket.usecase.GetBasketWithCalculatedTotalsUseCase
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.basket.usecase.UpdateBasketItemUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackBeginCheckoutUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackCartOpenUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.productlist.click.ProductListProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import recommendation2.EmptyBasketRecommendationsMapper
import remoteconfig.GetShouldShowSoldOutDialogInBasketUseCase
import remoteconfig.IsFreeShippingOnTheFirstOrderEnabledUseCase
import mapping.ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper

/**
 * The basket screen's view models (BasketViewModel, shared by the activity's screens, and
 * BasketFragmentViewModel on the basket flow of BasketService) with the use cases and mappers
 * only they ask for; repositories come from the data module.
 */
val basketModule: Module = module {
    // Because these are factories, no two view models share a use case instance; any shared state
    // has to live in the repositories they are given.
    factory { AddItemToBasketUseCase(get(), get(), get()) }
    factory { RemoveItemFromBasketUseCase(get(), get()) }
    factory { UpdateBasketItemUseCase(get(), get(), get()) }
    factory { FetchBasketUseCase(get(), get()) }
    factory { RemoveMultipleItemsFromBasketUseCase(get(), get()) }
    factory { SetTakeBackFlagByBasketItemSkuUseCase(get(), get()) }
    factory { TrackRemovedProductsFromBasketUseCase(get()) }
    factory { TrackBasketItemQuantityChangeUseCase(get(), get()) }
    // Both holders take the same one dependency by type and get a fresh holder per lookup.
    factory { BasketRepositoryRef(get()) }
    factory { BasketRepositoryHolder(get()) }
    factory { GetEmptyBasketRecommendationsUseCase(get(), get(), get(), get()) }
    factory { GetBasketRecommendationsFlowUseCase(get(), get(), get()) }
    factory { GetShouldShowSoldOutDialogInBasketUseCase(get()) }
    factory { IsFreeShippingOnTheFirstOrderEnabledUseCase(get()) }
    factory { TrackBeginCheckoutUseCase(get()) }
    factory { GetBasketWithCalculatedTotalsUseCase(get(), get(), get(), get()) }
    factory { app.product.badge.VariantDimensionMapper(androidContext(), defaultDispatcher()) }
    // Its two get() arguments are resolved by type from definitions here or in other loaded
    // modules, such as the price and dimension mappers.
    factory { BasketItemAndBasketSoldOutInfoAndMaxProductItemVariantQuantityInBasketToBasketItemUiModelMapper(androidContext(), get(), get(), defaultDispatcher()) }
    factory { BasketPricesMapper(get(), defaultDispatcher()) }
    factory { app.product.badge.SavingsPercentMapper(defaultDispatcher()) }
    factory { SavingPercentIsAvailableAndIsNewInStoreToTagMapper(get(), defaultDispatcher()) }
    // Registered under the nested type, so a lookup must ask for
    // PriceMapper.PriceInformationToFormattedPriceMapper itself.
    factory { PriceMapper.PriceInformationToFormattedPriceMapper(get(), defaultDispatcher()) }
    factory { productmapper.ProductAvailabilityFlags(defaultDispatcher()) }
    factory { CommonProductInformationProviderToProductItemUiModelMapper(androidContext(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { TrackCartOpenUseCase(get()) }
    // Registered as the nested Products type only; asking for TrackListClickUseCase alone does not
    // find this definition.
    factory { TrackListClickUseCase.Products(get()) }
    // Built without dependencies; each requester gets its own delegate.
    factory { SearchSuggestionsNavDirectionsFlowProviderDelegate() }
    // The sink (ListViewTrackerImpl) is looked up when a list view is first tracked, so the screen
    // opens while it is not bound yet; the view model logs the failed tracking then.
    factory {
        // The Koin instance is captured when the definition runs, so the lambda below can resolve
        // the sink later without a scope.
        val koin = getKoin()
        // The anonymous sink forwards every call, and the use case sees an ordinary sink it can
        // hold from the start.
        TrackListViewUseCase(object : ListViewTrackingSink {
            // The real sink is resolved on each call; if none is bound, the lookup throws inside
            // this call rather than while the use case is built.
            override suspend fun trackListView(parameters: ListViewTrackingParameters) =
                koin.get<ListViewTrackingSink>().trackListView(parameters)
        })
    }
    // A new mapper on each lookup, on the default dispatcher like the other mappers here.
    factory { EmptyBasketRecommendationsMapper(defaultDispatcher()) }
    // Nine dependencies are resolved by type; the activity's screens share it by asking the
    // activity's owner for it.
    viewModel {
        BasketViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The full basket's recommendations: BasketFragment.showProductRecommendations hands their nav args.
    viewModel { params ->
        IxbeRoViewModel(
            params.get(),
            get(),
            ProductListVisibleProductsTrackerDelegate(get(), get(), IxbeRoNavArgsToTrackingListNameMapper(defaultDispatcher()),
                ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper(defaultDispatcher())),
            ProductListProductListClickTrackingDelegate(get(), ListClickTrackingParametersMapper(defaultDispatcher())),
        )
    }
    // getBasketFlow() is called once when this view model is created, so it keeps that flow for
    // its lifetime; the other eighteen arguments are resolved by type.
    viewModel {
        BasketFragmentViewModel(
            get<BasketService>().getBasketFlow(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}

/*
 * Registers the Koin definitions for the add-to-basket recommendations dialog. Its helpers are
 * factories, so each injection builds a new instance.
 */
package de.galronia.app.product.addtobasketrecommendation

import app.di5.defaultDispatcher
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationsProductListClickTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.impression.AddToBasketRecommendationsVisibleItemsTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.mapper.OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper
import app.recommendation.tracking2.AddToBasketRecommendationsVisibleProductsMapper
import app.recommendation2.ProductRecommendationAdapter
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The add-to-basket recommendations dialog: its view model (given the dialog's arguments first, as
 * the fragment passes them), the UI state mapper, the click and the impression tracking.
 */
internal val addToBasketRecommendationsModule: Module = module {
    factory { OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper(get(), defaultDispatcher()) }
    // The click delegate is handed the product-list variant of the list click use case, built here
    // around one resolved dependency.
    factory { AddToBasketRecommendationsProductListClickTrackingDelegate(TrackListClickUseCase.Products(get())) }
    // The adapter and visible-products mapper are built here on the default dispatcher rather than
    // resolved, so each delegate gets its own.
    factory { AddToBasketRecommendationsVisibleItemsTrackingDelegate(get(), ProductRecommendationAdapter(defaultDispatcher()), AddToBasketRecommendationsVisibleProductsMapper(defaultDispatcher())) }
    // params.get() takes the first value the caller passed through parametersOf. The four
    // remaining arguments are resolved by type.
    viewModel { params -> AddToBasketRecommendationsDialogViewModel(params.get(), get(), get(), get(), get()) }
}

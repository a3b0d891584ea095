package de.galronia.app.product.addtobasketrecommendation

import app.di5.defaultDispatcher
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationsProductListClickTrackingDelegate
import de.galronia.app.product.addtobasketrecommendation.mapper.OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The add-to-basket recommendations dialog: its view model (given the dialog's arguments first, as
 * the fragment passes them), the UI state mapper and the click tracking.
 */
internal val addToBasketRecommendationsModule: Module = module {
    factory { OperationStatusAndImageUrlToAddToBasketRecommendationsUiStateMapper(get(), defaultDispatcher()) }
    factory { AddToBasketRecommendationsProductListClickTrackingDelegate(TrackListClickUseCase.Products(get())) }
    viewModel { params -> AddToBasketRecommendationsDialogViewModel(params.get(), get(), get(), get()) }
}

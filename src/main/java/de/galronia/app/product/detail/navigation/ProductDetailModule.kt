package de.galronia.app.product.detail.navigation

import app.di5.defaultDispatcher
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.viewmodel.ProductDetailWebViewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import productinfo.ProductInformationMapper

/** The product page's pieces: the information document's mapper and the web view's view model. */
val productDetailModule: Module = module {
    factory { ProductInformationMapper(androidContext(), defaultDispatcher()) }
    factory { ProductToWebViewNavArgsMapper.ProductInformation(androidContext(), get(), defaultDispatcher()) }
    viewModel { ProductDetailWebViewViewModel(TrackScreenUseCase(get(), get(), get())) }
}

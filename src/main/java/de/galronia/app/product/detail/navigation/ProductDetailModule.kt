package de.galronia.app.product.detail.navigation

import app.di5.defaultDispatcher
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToClickedDimensionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToPriceUiModelMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper
import de.galronia.app.product.detail.viewmodel.ProductDetailWebViewViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import productinfo.ProductInformationMapper
import app.ixlarel.RenreZoConfirmationMapper
import app.ixlarel.RenreZoEmailReducer
import app.ixlarel.RenreZoRegistrationMapper
import app.ixlarel.RenreZoVariantMapper
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.product.renrezo.viewmodel.RegisterForRenreZoDialogViewModel
import de.galronia.app.product.renrezo.viewmodel.RenreZoConfirmationViewModel
import personalinfo.GetPersonalInformationFlowUseCase
import ui.collapse.ExpandCollapseHelper

/**
 * The product page's pieces: the information document's mapper and the web view's view model; the
 * stock reminder form's view model (given the variant first), its reducer and mappers; the stock
 * reminder confirmation's view model (given the confirmation id first).
 */
internal val productDetailModule: Module = module {
    factory { ProductInformationMapper(androidContext(), defaultDispatcher()) }
    factory { ProductToWebViewNavArgsMapper.ProductInformation(androidContext(), get(), defaultDispatcher()) }
    factory { ProductToWebViewNavArgsMapper.IngredientsMapper(defaultDispatcher()) }
    factory { ProductToWebViewNavArgsMapper.HazardWarningMapper(androidContext(), defaultDispatcher()) }
    viewModel { ProductDetailWebViewViewModel(TrackScreenUseCase(get(), get(), get())) }
    factory { ExpandCollapseHelper() }
    // The page's tracking: its view, an item added to the cart, the dialog's "continue shopping".
    factory { de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase(get()) }
    factory { de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase(get()) }
    factory { de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase(get(), get()) }
    // The load's performance trace (Firebase, while the statistics consent holds).
    factory { de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase(get()) }
    // The page's reducer (presentation/productdetail): the load's tracking source, the basket event for
    // recommendations, the tracked product info, the shop's country, the viewed product's interests.
    factory {
        de.galronia.app.presentation.productdetail.mapper.InitialLoadTrackingSourceToTrackingSourceMapper(
            app.tracking4.TvShowTrackingMapper(defaultDispatcher()), defaultDispatcher(),
        )
    }
    factory { app.tracking4.RecommendationBasketMapper(defaultDispatcher()) }
    factory { product.repository.holder.ProductRepositoryWrapper(get()) }
    factory { countrycode.GetSelectedCountryCodeUseCase(get()) }
    factory { de.galronia.app.domain.interests.UpdateInterestUseCase.CategoryInterestStrategy(get(), get()) }
    factory { de.galronia.app.domain.interests.UpdateInterestUseCase.SalesDriverInterestStrategy(get(), get()) }
    // The wish list toggle: the variant as a wish list item, its addition tracked.
    factory { app.tracking4.AddToWishListItemMapper(defaultDispatcher()) }
    factory { de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase(get()) }
    // The product's voucher: validated for the product, then its message and legal text.
    factory { voucher.ValidatePDPVoucherUseCase(get(), countrycode.GetSelectedCountryCodeUseCase(get())) }
    factory {
        de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper(
            defaultDispatcher(), androidContext(), legaltext.VoucherAndCountryCodeToLegalTextMapper(defaultDispatcher()),
        )
    }
    // The energy label's data sheet and the legal information as PDFs (PdfFragment).
    factory { productmapper.PdfNavMapper.EnergyEfficiencyPdfNavMapper(androidContext(), defaultDispatcher()) }
    factory { productmapper.PdfNavMapper.LegalsPdfNavMapper(androidContext(), defaultDispatcher()) }
    // The media carousel: the product's pictures and its video.
    factory { productmapper.MediaCarouselMapper(androidContext(), defaultDispatcher()) }
    // The cross-sell row.
    factory { productmapper.RecommendationsMapper(androidContext(), defaultDispatcher()) }
    // The page's UI model from its loaded state (ProductLoadCompleteToProductDetailUiModelMapper and the mappers it
    // joins: share, energy label, video, dimensions, delivery, sticky actions, badge, price, availability); a failure's UI state.
    factory { productmapper.ShareIntentMapper(androidContext(), app.ui.ShareIntentFactory(androidContext()), countrycode.GetSelectedCountryCodeUseCase(get()), defaultDispatcher()) }
    factory { productmapper.EnergyInformationMapper(defaultDispatcher()) }
    factory { productmapper.VideoItemMapper(defaultDispatcher()) }
    factory { productmapper.SizeLabelMapper(defaultDispatcher()) }
    factory { ProductLoadCompleteStateToProductDetailUiModelDimensionSelectionListMapper(get(), get(), defaultDispatcher()) }
    factory { ProductLoadCompleteStateToClickedDimensionMapper(get(), get(), defaultDispatcher()) }
    factory { productmapper.DeliveryTimeMapper(defaultDispatcher()) }
    factory { productmapper.StickyLayoutMapper(defaultDispatcher()) }
    factory { ProductLoadCompleteStateToPriceUiModelMapper(get(), get(), defaultDispatcher()) }
    factory { productmapper.AvailabilityMapper(androidContext(), defaultDispatcher()) }
    factory { productmapper.ProductPurchaseFlags(defaultDispatcher()) }
    factory {
        ProductLoadCompleteToProductDetailUiModelMapper(
            androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher(),
        )
    }
    factory { productmapper.ProductDetailStateMapper(androidContext(), defaultDispatcher()) }
    viewModel {
        de.galronia.app.pdf.viewmodel.PdfViewModel(
            de.galronia.app.domain.download.usecase.EnqueueFileDownloadUseCase(get()),
            de.galronia.app.domain.download.usecase.GetDownloadedFilePathByDownloadIdUseCase(get()),
        )
    }
    // The page's view model, given its nav args first; its state's toast and stock reminder mappers.
    factory { productmapper.ToastMapper(androidContext(), defaultDispatcher()) }
    factory { de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToVariantForRenreZoMapper(get(), defaultDispatcher()) }
    viewModel { params ->
        de.galronia.app.product.detail.viewmodel.ProductDetailViewModel(
            params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            productdetailsupport.InitialLoadTrackingSourceProvider(), de.galronia.app.product.detail.model.ProductDetailUiState.Initial,
            de.galronia.app.domain.tracking.click.usecase.ClearListInfoUseCase(get()),
            de.galronia.app.domain.tracking.click.usecase.ReplaceCachedPageOriginProductSkuUseCase(get()),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
    viewModel { params ->
        RegisterForRenreZoDialogViewModel(
            params.get(), RegisterForRenreZoUseCase(get(), get()), RenreZoEmailReducer(defaultDispatcher()),
            RenreZoRegistrationMapper(defaultDispatcher()), RenreZoVariantMapper(androidContext(), defaultDispatcher()),
            GetPersonalInformationFlowUseCase(get()),
        )
    }
    viewModel { params ->
        RenreZoConfirmationViewModel(
            params.get(), get(), countrycode.GetSelectedCountryCodeUseCase(get()), RenreZoConfirmationMapper(defaultDispatcher()),
        )
    }
}

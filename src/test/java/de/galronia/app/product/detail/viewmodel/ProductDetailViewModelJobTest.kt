package de.galronia.app.product.detail.viewmodel

import de.galronia.app.product.detail.fragment.ProductPageTest
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/** The product page's view model, as Koin makes it with the page's nav args, loads the product into the page's UI model. */
class ProductDetailViewModelJobTest : ProductPageTest() {
    @Test
    fun theViewModelMapsTheLoadedProductToItsUiModel() {
        openLink("https://www.shop.example/product/502210001")
        val viewModel = GlobalContext.get().get<ProductDetailViewModel> { parametersOf(ProductDetailNavArgs.Default(502210001L)) }
        val states = mutableListOf<ProductDetailUiState>()
        viewModel.getStateLiveData().observeForever { states += it }
        await({ "states: $states" }) { states.any { it is ProductDetailUiState.Complete } }
        val model = states.filterIsInstance<ProductDetailUiState.Complete>().first().productDetailUiModel
        assertEquals("Hyaluron-Serum 30 ml", model.productName)
        assertEquals("Lumen Skin", model.brand)
    }
}

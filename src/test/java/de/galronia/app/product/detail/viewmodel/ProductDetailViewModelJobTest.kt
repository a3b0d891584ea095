/*
 * Two tests of ProductDetailViewModel as Koin resolves it from its global context with a Default
 * nav arg for product 502210001; each test first calls openLink with that product's URL. The first
 * test observes the state LiveData, waits for a Complete state and checks the mapped name and
 * brand. The second test wraps the registered TrackingRepository in a java.lang.reflect.Proxy that
 * counts down a latch on clearListInfo. It loads that proxy over the Koin single before it
 * resolves the view model, then clears a ViewModelStore that holds the view model.
 */
package de.galronia.app.product.detail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import de.galronia.app.product.detail.fragment.ProductPageTest
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import tracking.TrackingRepository
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The product page's view model, as Koin makes it with the page's nav args, loads the product into the page's UI model. */
class ProductDetailViewModelJobTest : ProductPageTest() {
    @Test
    fun theViewModelMapsTheLoadedProductToItsUiModel() {
        openLink("https://www.shop.example/product/502210001")
        val viewModel = GlobalContext.get().get<ProductDetailViewModel> { parametersOf(ProductDetailNavArgs.Default(502210001L)) }
        val states = mutableListOf<ProductDetailUiState>()
        // observeForever needs no lifecycle owner and appends every emitted state, so a Complete
        // state that a later state replaces is still found by the wait.
        viewModel.getStateLiveData().observeForever { states += it }
        await({ "states: $states" }) { states.any { it is ProductDetailUiState.Complete } }
        // first() takes the earliest Complete state, and any later Complete states go unchecked.
        val model = states.filterIsInstance<ProductDetailUiState.Complete>().first().productDetailUiModel
        assertEquals("Hyaluron-Serum 30 ml", model.productName)
        assertEquals("Lumen Skin", model.brand)
    }

    /** Leaving the page (its view model cleared) clears the list info the page's tracking used. */
    @Test
    fun clearingTheViewModelClearsTheTrackedListInfo() {
        openLink("https://www.shop.example/product/502210001")
        // The real repository is kept so that every call through the proxy still reaches it, and
        // the proxy only observes the calls.
        val real = GlobalContext.get().get<TrackingRepository>()
        val cleared = CountDownLatch(1)
        val tracking = Proxy.newProxyInstance(TrackingRepository::class.java.classLoader, arrayOf(TrackingRepository::class.java)) { _, method, args ->
            if (method.name == "clearListInfo") cleared.countDown()
            // Reflection passes a null args array for methods without parameters, so orEmpty() is
            // needed before the spread into invoke.
            method.invoke(real, *args.orEmpty())
        } as TrackingRepository
        // The override is loaded before the view model is resolved below, so that Koin hands it
        // the proxy and not the real repository.
        GlobalContext.get().loadModules(listOf(module { single { tracking } }), allowOverride = true)
        val viewModel = GlobalContext.get().get<ProductDetailViewModel> { parametersOf(ProductDetailNavArgs.Default(502210001L)) }
        val store = ViewModelStore()
        // A factory that returns the already built instance puts the Koin-made view model into the
        // store, and the indexed get does the registering.
        ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
        })[ProductDetailViewModel::class.java]

        // ViewModelStore.clear() clears each view model it holds, which runs their onCleared.
        store.clear()
        // await returns false if clearListInfo is not called within 30 seconds, and the test then
        // fails with this message.
        assertTrue("list info cleared", cleared.await(30, TimeUnit.SECONDS))
    }
}

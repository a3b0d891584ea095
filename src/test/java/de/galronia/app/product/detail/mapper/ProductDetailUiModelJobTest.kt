/*
 * Maps product states to the product page's UI model without any view, using the Koin graph that
 * HseApplication starts under Robolectric. load fetches the pan 417530 through the page's use
 * cases, picks a variant and wraps it in a ProductLoad with a hand-built ProductStateInfo. map
 * then runs that load through ProductLoadCompleteToProductDetailUiModelMapper. The tests check the
 * price, dimensions, sticky actions and availability for an in-stock and a sold-out variant. They
 * also check the error state ProductDetailStateMapper gives a failed load. Koin is stopped after
 * each test, so the next test's application can start it again.
 */
package de.galronia.app.product.detail.mapper

import app.operation.OperationResult
import de.galronia.app.HseApplication
import de.galronia.app.domain.basket.model.ItemQuantity
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.recommendation.usecase.GetProductDetailsRecommendationsUseCase
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.presentation.productdetail.model.ProductStateInfo
import de.galronia.app.presentation.productdetail.model.TrackingStateFlags
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import productmapper.ProductDetailStateMapper

/** The product page's UI model: the app's Koin maps a stand-in product's loaded state (ProductLoadCompleteToProductDetailUiModelMapper). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class ProductDetailUiModelJobTest {
    companion object {
        /**
         * Calls BackendStandIn.shared() once before the class's tests, so the backend exists
         * before any application starts.
         */
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    @After fun tearDown() = stopKoin()

    /** The pan 417530 with a variant selected, loaded as ProductDetailFragment loads it (its use cases, its page state). */
    private fun load(variantSku: Long, isOneClickBuyEnabled: Boolean = false): ProductDetailAction2.Load.ProductLoad = runBlocking {
        val koin = GlobalContext.get()
        // The product must load, because a failed load fails this cast.
        val product = (koin.get<GetProductUseCase>().execute(417530L) as OperationResult.Success).data
        // single fails if the given SKU is not exactly one of the product's variants.
        val variant = product.variants.single { it.sku == variantSku }
        // The video is optional, so a failed video load leaves it null.
        val video = (koin.get<GetProductVideoUseCase>().execute(417530L) as? OperationResult.Success)?.data
        val recommendations = koin.get<GetProductDetailsRecommendationsUseCase>().execute(417530L)
        // The arguments are positional. The chosen variant's dimensions and SKU, product.voucher
        // and ItemQuantity.maxQuantity come from the loaded data, isOneClickBuyEnabled is passed
        // through, the quantity is 1, and the other values are fixed.
        ProductDetailAction2.Load.ProductLoad(product, ProductStateInfo(
            video, recommendations, false, false, variant.dimensions, null, variant.sku, null, null, ItemQuantity(1),
            null, null, true, TrackingStateFlags(), false, isOneClickBuyEnabled, true, false, false, null, null, null, null,
            product.voucher, null, ItemQuantity.maxQuantity,
        ))
    }

    private fun map(load: ProductDetailAction2.Load.ProductLoad) =
        runBlocking { GlobalContext.get().get<ProductLoadCompleteToProductDetailUiModelMapper>().map(load) }

    @Test
    fun aLoadedProductMapsToThePagesPriceDimensionsAndStickyActions() {
        val model = map(load(417530001L))

        assertEquals("Keramik-Bratpfanne 28 cm", model.productName)
        assertEquals("Item no. 417530001", model.productSkuLabel)
        assertTrue(model.isNew) // the stand-in's pan is new: the legal text names new goods
        val price = model.price!!
        // The asserted prices fit together: (49,99 − 39,99) / 49,99 ≈ 0.20, shown as -20%.
        assertEquals("39,99 €", price.price)
        assertEquals("49,99 €", price.strikethroughPriceLabel.toString())
        assertEquals("-20%", price.savingsPercent)
        // The selected variant contributes one dimension row, its SIZE value.
        assertEquals(listOf(ProductDetailUiModel.DimensionSelection.Standard("SIZE", "28 cm")), model.dimensionSelectionList)
        val actions = model.stickyLayoutActions
        // At quantity 1, only an increase is allowed.
        assertEquals("1", actions.currentQuantity)
        assertTrue(actions.isIncreaseQuantityAllowed)
        assertFalse(actions.isDecreaseQuantityAllowed)
        // One-click buy is off in this load and the variant is in stock, so neither button shows.
        assertFalse(actions.isButtonBuyNowVisible || actions.isButtonRenreZoVisible)
        assertFalse(model.availability!!.isSoldOut)
    }

    /** One-click buy is offered for a variant in stock; a sold-out one (417530002, no stock) offers the stock reminder. */
    @Test
    fun aSoldOutVariantOffersTheStockReminderInsteadOfOneClickBuy() {
        // Both loads pass the same flag, so only the variant's stock decides between Buy now and
        // the reminder.
        val inStock = map(load(417530001L, isOneClickBuyEnabled = true)).stickyLayoutActions
        assertTrue(inStock.isButtonBuyNowVisible)
        assertFalse(inStock.isButtonRenreZoVisible)

        val soldOut = map(load(417530002L, isOneClickBuyEnabled = true))
        assertFalse(soldOut.stickyLayoutActions.isButtonBuyNowVisible)
        assertTrue(soldOut.stickyLayoutActions.isButtonRenreZoVisible)
        assertTrue(soldOut.availability!!.isSoldOut)
        // The sold-out 24 cm variant still shows its own price, 34,99 €.
        assertEquals("34,99 €", soldOut.price!!.price)
    }

    /** A product the shop doesn't know fails to load: its page shows the no-stock error, with no retry. */
    @Test
    fun aProductThatFailsToLoadShowsItsErrorState() = runBlocking {
        val koin = GlobalContext.get()
        // The backend has no product 999999, so the use case must return an Error, or the cast
        // fails.
        val error = (koin.get<GetProductUseCase>().execute(999999L) as OperationResult.Error).error
        // The failure carries the SKU, which the formatted message must repeat.
        val failure = ProductDetailAction2.Failure.ProductLoad(999999L, null, false, TrackingStateFlags(), null, null, error)

        val state = koin.get<ProductDetailStateMapper>().map(failure) as ProductDetailUiState.Error.WithFormattedMessage
        assertEquals("Item no. 999999 is not in stock.", state.formattedMessage)
        // Retry is not offered for this error.
        assertFalse(state.isRetryAllowed)
    }
}

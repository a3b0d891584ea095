package de.galronia.app.domain.recommendation

import app.basket.service.BasketService
import app.operation.OperationResult
import de.galronia.app.KoinStoppedTest
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.recommendation.usecase.GetAddToBasketRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
import app.domain.recents.BankingDataSource
import app.wishlist.repository.WishListRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** H/G/E: the basket's and the add-to-basket dialog's recommendations, recently viewed products and upcoming shows, from the app's Koin modules against the backend stand-in. */
class RecommendationJobsTest : KoinStoppedTest() {
    /**
     * Builds a one-item basket for the given variant, with baseSku = variantSku / 1000; for
     * example, 417530001 gives 417530. Totals are 19.99, quantity is 1 and the item is in stock.
     */
    private fun basketWith(variantSku: Long) = Basket("b1", 19.99, 0.0, 0.0, 19.99, listOf(CheckoutItem.Basket(
        id = "item-1", referenceSavings = null, originalSavings = null, availableStockAmount = 5,
        currencyCode = "EUR", sku = variantSku, baseSku = variantSku / 1000, quantity = 1, imageUrl = null, brand = null,
        categoryPath = null, name = "Pfanne", shortName = "Pfanne", price = 19.99, stockLevel = StockLevel.AVAILABLE,
        variantDimensions = null, referencePrice = null, originalPrice = null, salesDriver = null, metricPrice = null,
        weeeTakeBack = WeeeTakeBack.NO, isAvailable = true, trackingSource = null,
    )))

    @Test
    fun theBasketShowsRecommendationsForItsProducts() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val koin = startAppKoin()
        // Emitting the basket gives the recommendations flow the products it bases its result on.
        koin.get<BasketService>().emitBasket(basketWith(417530001L))

        val ids = withTimeout(60_000) { koin.get<GetBasketRecommendationsFlowUseCase>().execute().first() }

        // The list must be non-empty and must leave out 417530, the base SKU of the product
        // already in the basket; the message prints the ids on failure.
        assertTrue(ids.toString(), !ids.isNullOrEmpty() && 417530L !in ids)
    }

    @Test
    fun theAddToBasketDialogShowsTheCrossSellProducts() = runBlocking {
        stubs.backend.BackendStandIn.start()
        // toList collects until the flow completes, so this relies on the use case's flow
        // finishing within the timeout.
        val results = withTimeout(60_000) { startAppKoin().get<GetAddToBasketRecommendationsUseCase>()(417530001L).toList() }

        assertEquals(OperationResult.Loading, results.first())
        // If the last emission is not a Success, the cast throws and the test fails.
        val success = results.last() as OperationResult.Success
        assertTrue(success.toString(), success.data.any { it.product.sku.baseSku == 733100L && it.recommendationType == RecommendationType.UP_SELL })
    }

    @Test
    fun aViewedProductIsKeptAndLoadedAsRecentlyViewed() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val koin = startAppKoin()
        // Stores 417530, the base SKU of this variant, as viewed, while the basket below holds a
        // different product, 733100.
        koin.get<BankingDataSource>().persistBaseSkuFromVariant(417530001L)
        koin.get<BasketService>().emitBasket(basketWith(733100001L))
        // the guest's (empty) wish list is loaded, as the app does at its start
        koin.get<WishListRepository>().fetchWishListItem(null)

        // first with a predicate skips empty emissions until a stored product arrives.
        val products = withTimeout(60_000) { koin.get<GetRecentProductsFlowUseCase>().execute().first { it.isNotEmpty() } }

        // Exactly one product, 417530, is expected, so the basket's product does not count as
        // recently viewed.
        assertEquals(listOf(417530L), products.map { it.sku.baseSku })
    }

    @Test
    fun upcomingShowsComeFirstAndTheirProductsAfter() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val emissions = withTimeout(60_000) {
            startAppKoin().get<GetUpcomingShowAndProductListUseCase>().getUpcomingShowAndProducts().toList()
        }

        // The flow emits twice: first the shows alone, then the same shows with their products.
        assertEquals(2, emissions.size)
        // The first emission maps every show to null.
        assertTrue(emissions.first().isNotEmpty() && emissions.first().values.all { it == null })
        assertEquals(emissions.first().keys, emissions.last().keys)
        // The !! fails if any show still has no products; each show's product base SKUs must equal
        // its productSkus set.
        emissions.last().forEach { (show, products) -> assertEquals(show.productSkus, products!!.map { it.sku.baseSku }.toSet()) }
    }
}

/*
 * Checks three flows: basket recommendations, add-to-basket recommendations and recently viewed
 * products, all built from RecordingFakes and a ProductSkuNormalizer on Dispatchers.Unconfined.
 * The helpers link variant and base SKUs through a factor of 1000. product(base) gets variant
 * base*1000+1, and basketItem(variant) gets base variant/1000, so 123456001 belongs to 123456.
 * Assertions on the recommendation service and the product store show which SKUs and base URL each
 * flow passes on. The store's answers decide what the flows emit.
 */
package de.galronia.app.domain.recommendation

import app.basket.holder.BasketRepositoryRef
import app.basket.service.BasketService
import app.domain.recents.BankingDataSource
import app.operation.OperationResult
import app.product.usecase.ProductLoader
import app.tallevik.TalleVik
import app.tracking.product2.ProductTrackingStore
import app.wishlist.WishListItemMapper
import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.basket.model.Basket
import de.galronia.app.domain.checkout.model.StockLevel
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.domain.common.model.WeeeTakeBack
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.recommendation.model.ProductAndRecommendationType
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.recommendation.usecase.GetAddToBasketRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.wishlist.model.WishList
import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import product.sku.ProductSkuNormalizer
import recommendation.RecommendationService
import java.io.IOException

/** The basket's and the add-to-basket dialog's recommendations and the recently viewed products. */
@RunWith(RobolectricTestRunner::class)
class RecommendationAndRecentsUseCasesTest {

    /**
     * A real normalizer; the expected SKUs below show variant SKUs such as 123456001 arriving as
     * 123456.
     */
    private val normalizer = ProductSkuNormalizer(Dispatchers.Unconfined)
    /**
     * Country code DE matches the products' availableCountries; the base URL reappears in the
     * recorded store calls.
     */
    private val talleVik = RecordingFake(TalleVik::class.java, answers = mapOf("getCode" to "DE", "getBaseUrl" to "http://127.0.0.1:1/")).instance

    private fun product(baseSku: Long) = Product(
        displayName = "Pfanne", brand = null, isNew = false, hasFreeShipping = false, categoryPath = null,
        salesDriver = null, isReturnInformationHidden = false, name = "Pfanne $baseSku",
        sku = Product.Sku(baseSku, baseSku * 1000 + 1), status = Product.Status.AVAILABLE, rawStatus = "AVAILABLE",
        variants = emptyList(), dimensions = emptyList(), images = null, extraResources = null, energyInformation = null,
        imageRelevantDimension = null, availableCountries = listOf("DE"), allMedia = null, showPriceFrom = null, voucher = null
    )

    /**
     * Stock, price and availability are fixed; only the SKU and the derived baseSku change, e.g.
     * 234567 gives baseSku 234.
     */
    private fun basketItem(variantSku: Long) = CheckoutItem.Basket(
        id = "item-$variantSku", referenceSavings = null, originalSavings = null, availableStockAmount = 5,
        currencyCode = "EUR", sku = variantSku, baseSku = variantSku / 1000, quantity = 1, imageUrl = null, brand = null,
        categoryPath = null, name = "Pfanne", shortName = "Pfanne", price = 19.99, stockLevel = StockLevel.AVAILABLE,
        variantDimensions = null, referencePrice = null, originalPrice = null, salesDriver = null, metricPrice = null,
        weeeTakeBack = WeeeTakeBack.NO, isAvailable = true, trackingSource = null,
    )

    /**
     * A basket with zero amounts and one item per variant SKU.
     */
    private fun basket(vararg variantSkus: Long) = Basket("b1", 0.0, 0.0, 0.0, 0.0, variantSkus.map(::basketItem))

    /**
     * getBasketFlow answers with a MutableStateFlow that already holds this state, so collecting
     * it yields that state at once.
     */
    private fun basketService(state: OperationResult<Basket?>) =
        RecordingFake(BasketService::class.java, answers = mapOf("getBasketFlow" to MutableStateFlow(state))).instance

    @Test
    fun theBasketsRecommendationsAreAskedForWithItsBaseSkus() = runBlocking {
        val recommendations = RecordingFake(RecommendationService::class.java, answers = mapOf("getBasketRecommendations" to listOf(777777L)))
        val useCase = GetBasketRecommendationsFlowUseCase(normalizer, basketService(OperationResult.Success(basket(123456001L, 234567))), recommendations.instance)

        assertEquals(listOf(777777L), useCase.execute().first())
        // 123456001 arrives as 123456 and 234567 stays 234567, not the 234 stored as the item's
        // baseSku, so the expected SKUs do not follow that field.
        assertEquals(listOf(listOf(123456L, 234567L)), recommendations.called("getBasketRecommendations").single().second)
    }

    @Test
    fun noBasketGivesNoRecommendationsAndAFailedLookupAnEmptyList() = runBlocking {
        val failing = RecordingFake(RecommendationService::class.java, failures = mapOf("getBasketRecommendations" to IOException("offline")))

        // A Success holding no basket makes the flow emit null, and the service is not asked.
        assertNull(GetBasketRecommendationsFlowUseCase(normalizer, basketService(OperationResult.Success(null)), failing.instance).execute().first())
        assertTrue(failing.calls.isEmpty())
        // Once the lookup throws, the flow emits an empty list rather than an error.
        assertEquals(emptyList<Long>(), GetBasketRecommendationsFlowUseCase(normalizer, basketService(OperationResult.Success(basket(123456))), failing.instance).execute().first())
    }

    @Test
    fun addToBasketRecommendationsPairEachProductWithItsTypeAfterLoading() = runBlocking {
        // The service names 111111 as UP_SELL and 222222 as ADD_TO_BASKET, while the store returns
        // the products in the reverse order.
        val recommendations = RecordingFake(RecommendationService::class.java,
            answers = mapOf("getAddToBasketRecommendations" to mapOf(111111L to RecommendationType.UP_SELL, 222222L to RecommendationType.ADD_TO_BASKET)))
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductsBySkus" to listOf(product(222222), product(111111))))

        // Invoked with variant 333333001; the service is expected to get base SKU 333333.
        val results = GetAddToBasketRecommendationsUseCase(normalizer, recommendations.instance, products.instance, talleVik)(333333001L).toList()

        assertEquals(OperationResult.Loading, results.first())
        // The result keeps the store's order and gives each product the type its base SKU has in
        // the service's map.
        assertEquals(OperationResult.Success(listOf(
            ProductAndRecommendationType(product(222222), RecommendationType.ADD_TO_BASKET),
            ProductAndRecommendationType(product(111111), RecommendationType.UP_SELL),
        )), results.last())
        assertEquals(listOf(333333L), recommendations.called("getAddToBasketRecommendations").single().second)
        // The store receives the map's keys in their map order together with the shop's base URL.
        assertEquals(listOf("http://127.0.0.1:1/", listOf(111111L, 222222L)), products.called("getProductsBySkus").single().second)
    }

    @Test
    fun noAddToBasketRecommendationsEndInAnError() = runBlocking {
        // No recommended SKUs; the store answers with an empty list as well, and the flow's last
        // emission must be an Error.
        val recommendations = RecordingFake(RecommendationService::class.java, answers = mapOf("getAddToBasketRecommendations" to emptyMap<Long, RecommendationType>()))
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductsBySkus" to emptyList<Product>()))

        val last = GetAddToBasketRecommendationsUseCase(normalizer, recommendations.instance, products.instance, talleVik)(333333L).toList().last()

        assertTrue(last is OperationResult.Error)
    }

    @Test
    fun recentlyViewedProductsLeaveOutWhatIsOnTheWishListOrInTheBasket() = runBlocking {
        // Three recently viewed base SKUs: 222222 is on the wish list and 333333 is in the basket
        // through variant 333333001.
        val recents = RecordingFake(BankingDataSource::class.java, answers = mapOf("getRecentProductBaseSkus" to flowOf(listOf(111111L, 222222L, 333333L))))
        // The first two values, 222222 and 222222001, follow the same base and variant pairing as
        // the helpers.
        val wishListItem = WishListItem(222222L, 222222001L, "Topf", null, null, "EUR", null, Product.Status.AVAILABLE, 9.99, null, null, false)
        val wishList = RecordingFake(WishListRepository::class.java,
            answers = mapOf("observeWishListEvents" to flowOf(OperationResult.Success(WishList.WithItems(listOf(wishListItem))))))
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductsBySkus" to listOf(product(111111))))
        // The wish list use case is real and shares the products fake, so every store call in this
        // test lands in one record.
        val getWishListItems = GetWishListItemsFlowUseCase(wishList.instance, products.instance, normalizer, talleVik, WishListItemMapper(Dispatchers.Unconfined))

        val useCase = GetRecentProductsFlowUseCase(recents.instance, getWishListItems, ProductLoader(products.instance, talleVik),
            BasketRepositoryRef(basketService(OperationResult.Success(basket(333333001L)))))

        // Only 111111 remains after removing wish list and basket SKUs, and it is the only product
        // emitted.
        assertEquals(listOf(product(111111)), useCase.execute().first())
        // Exactly one store lookup happens in the whole test, for 111111 only.
        assertEquals(listOf("http://127.0.0.1:1/", listOf(111111L)), products.called("getProductsBySkus").single().second)
    }
}

package de.galronia.app.data.product

import app.tallevik.TalleVikImpl
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** The product repository (ProductTrackingStore) as the app's Koin builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductRepositoryTest {
    private val standIn = BackendStandIn.startNew()
    private val products = de.galronia.app.data.startAppKoin().get<ProductTrackingStore>()
    private val baseUrl = TalleVikImpl().getBaseUrl()

    @After
    fun tearDown() {
        stopKoin()
        standIn.stop()
    }

    @Test
    fun aProductComesWithItsVariantsPricesAndStock() = runBlocking {
        // Asked for by base SKU; the result carries both the base SKU and the variant SKU.
        val product = products.getProductBySku(417530L, baseUrl)
        assertEquals(Product.Sku(417530L, 417530001L), product.sku)
        assertEquals("Keramik-Bratpfanne 28 cm", product.name)
        val variants = product.variants.associateBy { it.sku }
        assertEquals(39.99, variants.getValue(417530001L).price.value, 0.001)
        // 12 in stock, none, and 4: the stock decides each variant's status
        assertEquals(Product.Status.AVAILABLE, variants.getValue(417530001L).status)
        assertEquals(Product.Status.SOLD_OUT, variants.getValue(417530002L).status)
        assertEquals(Product.Status.ALMOST_SOLD_OUT, variants.getValue(417530003L).status)
        assertTrue(variants.getValue(417530002L).isSoldOutWithReminder)
    }

    @Test
    fun severalProductsComeInTheOrderAskedFor() = runBlocking {
        val list = products.getProductsBySkus(baseUrl, listOf(733100001L, 417530001L))
        // The result keeps the order of the requested list instead of sorting by number.
        assertEquals(listOf(733100L, 417530L), list.map { it.sku.baseSku })
    }

    @Test
    fun theShowPlayersProductsHaveTheirImagesOnTheShopsAddress() = runBlocking {
        val product = org.koin.core.context.GlobalContext.get().get<productlist.GetProductsUseCase>().execute(listOf(417530001L)).single()
        assertTrue(product.images!!.first().startsWith(baseUrl))
    }

    @Test
    fun noSkusAskTheShopForNothing() = runBlocking {
        standIn.stop()
        assertEquals(emptyList<Product>(), products.getProductsBySkus(baseUrl, emptyList()))
    }
}

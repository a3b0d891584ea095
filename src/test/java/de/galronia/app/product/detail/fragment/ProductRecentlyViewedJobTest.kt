package de.galronia.app.product.detail.fragment

import app.domain.recents.BankingDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A viewed product page makes its product a recently viewed one (the Shop page's row reads them). */
class ProductRecentlyViewedJobTest : ProductPageTest() {
    @Test
    fun theViewedProductIsStoredAsRecentlyViewed() {
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        val recents = GlobalContext.get().get<BankingDataSource>()
        await("502210 among the recent products") { runBlocking { 502210L in recents.getRecentProductBaseSkus().first() } }
    }
}

/*
 * Checks that dynamic-content destinations map to tracking Screen values. A product destination
 * gives a ProductView that carries its sku, with fixed placeholders for the variant and the name.
 * Page and search destinations keep only their title.
 */
package de.galronia.app.browse

import app.dynamiccontent.mapper.DestinationToScreenMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DestinationToScreenMapperTest {
    private val mapper = DestinationToScreenMapper(Dispatchers.Unconfined)

    @Test
    fun productDestinationGivesProductViewWithSkuAndPlaceholders() = runBlocking {
        val screen = mapper.map(DynamicSubComponent.Destination.Product(42L)) as Screen.ProductView
        assertEquals(42L, screen.productSku)
        assertEquals(-1L, screen.variantSku)
        assertEquals("No ProductName", screen.productName)
    }

    @Test
    fun pageAndSearchDestinationsKeepTheirTitle() = runBlocking {
        // The second argument of each destination is dropped, and only the title reaches the
        // screen.
        assertEquals(Screen.DynamicContentCampaign("Sale"), mapper.map(DynamicSubComponent.Destination.DynamicPage("Sale", "p1")))
        assertEquals(Screen.Catalog("Shoes"), mapper.map(DynamicSubComponent.Destination.SearchResults("Shoes", "c1")))
    }
}

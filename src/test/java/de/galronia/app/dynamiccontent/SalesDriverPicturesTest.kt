/*
 * Resolves a product slider directly through the resolver from startStandInKoin and takes the
 * first carousel item's image URL. It then checks that the URL lies under BackendStandIn's base
 * URL and that an HTTP request to it answers 200 with a PNG content type.
 */
package de.galronia.app.dynamiccontent

import de.galronia.app.KoinStoppedTest
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.resolver.DynamicProductSliderToProductCarouselUiStateResolver
import de.galronia.app.home.startStandInKoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL

/** The Shop page's product slider: the sales drivers' pictures are addressed on the image base, where the shop serves them. */
class SalesDriverPicturesTest : KoinStoppedTest() {
    @Test
    fun theSliderShowsTheSalesDriversWithPicturesTheShopServes() {
        val koin = startStandInKoin()
        val state = runBlocking {
            koin.get<DynamicProductSliderToProductCarouselUiStateResolver>().resolveToUiState(DynamicElement.ProductSlider("slider-1", "Top Deals"))
        }

        val items = (state as DynamicContentElementUiState.Product.Carousel.Complete).uiModel.productItemUiModels
        assertTrue(items.isNotEmpty())
        val picture = items.first().imageUrl!!
        // The URL is the failure message, so a failing run shows the address that was built.
        assertTrue(picture, picture.startsWith(BackendStandIn.shared().baseUrl))
        // A real request rather than only a prefix check: the picture must actually be served
        // there.
        val connection = URL(picture).openConnection() as HttpURLConnection
        assertEquals(200, connection.responseCode)
        assertEquals("image/png", connection.contentType)
    }
}

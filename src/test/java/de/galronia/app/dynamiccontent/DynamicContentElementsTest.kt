package de.galronia.app.dynamiccontent

import de.galronia.app.KoinStoppedTest
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import dynamicelements.GetDynamicElementsByIdUseCase
import dynamicelements.GetDynamicElementsByTitleUseCase
import dynamicelements.GetDynamicElementsFromHomeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.backend.BackendStandIn
import java.util.Date

/** The Shop page's content: the stand-in's "Home" page read through the app's repository. */
class DynamicContentElementsTest : KoinStoppedTest() {
    @Test
    fun shopPageContentIsReadIntoBannerTextAndProductList() {
        System.setProperty(BackendStandIn.PROP_CONTENT_URL, BackendStandIn.shared().contentUrl)
        val koin = startAppKoin()
        val home = koin.get<GetDynamicElementsFromHomeUseCase>()
        val elements = runBlocking { home(Date(), DeviceType.PHONE) }!!

        // the promotion bar first, its target (an entry the slot only links to) resolved
        val bar = elements[0] as DynamicElement.PromotionBar
        assertEquals("WILLKOMMEN10", bar.voucherCode)
        assertEquals(417530L, (bar.navigationTarget as DynamicSubComponent.Destination.Product).sku)
        val banner = elements[1] as DynamicElement.Banner.DynamicContent
        assertEquals("Winterdeals", banner.title.text)
        assertEquals("Bis zu 30 % sparen", banner.subtitle!!.text)
        assertEquals("page-winter", banner.destination.pageId)
        assertEquals(1200, banner.image.width)
        assertEquals("Gratis Versand ab 30 Euro", (elements[2] as DynamicElement.Text).markdown)
        assertEquals(listOf(417530L, 502210L, 611870L), (elements[3] as DynamicElement.ProductList).skuList)
        // the same page by its entry id and by its title
        assertEquals(elements, runBlocking { koin.get<GetDynamicElementsByIdUseCase>()("page-dashboard", Date(), DeviceType.PHONE) })
        assertEquals(elements, runBlocking { koin.get<GetDynamicElementsByTitleUseCase>()("Home", Date(), DeviceType.PHONE) })
        // content published after the page's date is not shown yet, and an unknown page is none
        assertNull(runBlocking { home(Date(0), DeviceType.PHONE) })
        assertNull(runBlocking { koin.get<GetDynamicElementsByTitleUseCase>()("Nirgends", Date(), DeviceType.PHONE) })
    }
}

package de.galronia.app.dynamiccontent

import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.tracking.screen.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** The Shop page's banner, once on screen, is tracked as a promotion seen. */
class DashboardBannerViewJobTest : ShopPageTest() {
    @Test
    fun theShownBannerIsTrackedAsAPromotionSeen() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        // This replaces the app's definition and has to be loaded before startShop, so the page
        // resolves the use case that is backed by the fake.
        koin.loadModules(listOf(module { factory { TrackVisibleBannersForPromotionUseCase(tracking.instance) } }), allowOverride = true)
        val controller = startShop()

        // Each call's single argument is a list of entries; await polls the flattened Default
        // entries until the banner appears, or throws after 60 s.
        val seen = await {
            tracking.called("trackInternalPromotionsView").flatMap { it.second.single() as List<*> }
                .filterIsInstance<PromotionEntry.Default>().firstOrNull { it.entryId == "entry-banner-1" }
        }
        assertEquals("Winterdeals", seen.title)
        assertEquals(Screen.DashboardShop, seen.originScreen)
        // The banner is expected at position 0.
        assertEquals(0, seen.position)
        controller.pause().stop().destroy()
    }
}

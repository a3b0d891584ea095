/*
 * Starts the Shop page with the list-view tracking sink bound to a recorder, then waits for a
 * recorded trackListView call whose argument is a promotion grid, and checks its name, item count
 * and range.
 */
package de.galronia.app.dynamiccontent

import app.data.dynamic.ListViewTrackingSink
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.view.model.ProductListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module

/** The Shop page's product grid, once on screen, is tracked as a list view. */
class DashboardGridViewJobTest : ShopPageTest() {
    @Test
    fun theShownProductGridIsTrackedAsAListView() {
        val koin = startShopKoin()
        val sink = RecordingFake(ListViewTrackingSink::class.java)
        // allowOverride lets this factory replace any sink definition already loaded, so the
        // page's tracking reaches the recorder.
        koin.loadModules(listOf(module { factory { sink.instance } }), allowOverride = true)
        val controller = startShop()

        val view = await { sink.called("trackListView").map { it.second.single() }.filterIsInstance<ProductListView.DynamicContentPromotionGrid>().firstOrNull() }
        assertEquals("Beliebt", view.listName)
        assertEquals(3, view.itemCount)
        assertEquals(0..2, view.currentRange)
        controller.pause().stop().destroy()
    }
}

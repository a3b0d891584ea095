/*
 * Replaces the list-view use case with one built on a recording sink, starts the Shop page and
 * waits for a recommendations view among the recorded trackListView calls, then checks the product
 * names it carried.
 */
package de.galronia.app.dynamiccontent

import app.data.dynamic.ListViewTrackingSink
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.view.model.ProductListView
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.annotation.Config

/** The Shop page's product slider, once on screen, is tracked as a recommendations list seen, with its products. */
@Config(qualifiers = "h4000dp")
class DashboardSliderSeenJobTest : ShopPageTest() {
    @Test
    fun theShownSliderIsTrackedWithItsProducts() {
        val koin = startShopKoin()
        val sink = RecordingFake(ListViewTrackingSink::class.java)
        koin.loadModules(listOf(module { factory { TrackListViewUseCase(sink.instance) } }), allowOverride = true)
        val controller = startShop()
        // Only each call's first argument is read; other list views the page tracks are filtered
        // out by type.
        val seen = await {
            sink.called("trackListView").map { it.second[0] }.filterIsInstance<ProductListView.DynamicContent.Recommendations>().firstOrNull()
        }
        assertEquals(listOf("Keramik-Bratpfanne 28 cm"), seen.items.map { it.name })
        controller.pause().stop().destroy()
    }
}

/*
 * Replaces the product-impression use case in Koin with one backed by a recording fake of
 * TrackingRepository, then opens the Stream page. Once the product slider exists, it reports the
 * first tile as visible through the page's private handler and waits for the fake to record a
 * ProductList impression. It checks the list type and that the tracked product matches the tile's
 * SKU, compared as a variant SKU.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters.WithProductInformation.ProductList
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository

/** The Stream page's product slider reports the tiles in view; their products (tiles carry variant skus) are tracked as seen. */
class StreamsFeedProductsSeenJobTest : StandInAppTest() {
    @Test
    fun productTilesInViewAreTrackedAsSeen() {
        // The fake records every call by method name with its arguments; `called` later returns
        // them for the checks.
        val tracking = RecordingFake(TrackingRepository::class.java)
        // The override is loaded before the page opens, so the page's Koin lookup finds the
        // fake-backed use case.
        GlobalContext.get().loadModules(listOf(module { factory { TrackVisibleItemsUseCase.ProductsUseCase(tracking.instance) } }), allowOverride = true)
        val (_, home) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        val page = home as StreamsFeedFragment
        // Waits for a Complete state that contains a product slider and keeps that slider's tiles.
        val tiles = Screen.awaitValue { (page.viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.firstNotNullOfOrNull { it as? StreamsFeedItemUiModel.ProductSlider } }.productItemUiModels
        // The row is not laid out under Robolectric: its report of the first tile goes to the page's handler.
        StreamsFeedFragment::class.java.getDeclaredMethod("handleVisibleItemsEvent", StreamsFeedUiEvent.VisibleItemsEvent::class.java).apply { isAccessible = true }
            .invoke(page, StreamsFeedUiEvent.VisibleItemsEvent.ProductListVisibleItemsChanged(0..0))
        // Each `trackVisibleItems` call is expected to have one argument, and only ProductList
        // impressions are kept.
        val seen = Screen.awaitValue { tracking.called("trackVisibleItems").map { it.second.single() }.filterIsInstance<ProductList>().firstOrNull() }
        assertEquals(ProductList.Type.STREAM_OVERVIEW, seen.type)
        // The tile's SKU is compared with the variant SKU of each tracked product, so exactly one
        // product, the first tile, must have been reported.
        assertEquals(listOf(tiles.first().sku), seen.products.map { it.value.sku.variantSku })
    }
}

package de.galronia.app.zenvivel

import app.product.usecase.ProductLoader
import app.tallevik.TalleVikImpl
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** The streams feed the Stream page shows, built by StreamsFeedSource from the app's repositories on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StreamsFeedSourceTest {
    private val standIn = BackendStandIn.startNew()
    private val repositories = StandInRepositories(standIn)
    private val products = de.galronia.app.data.startAppKoin().get<ProductTrackingStore>()

    @After
    fun stop() {
        stopKoin()
        standIn.stop()
    }

    @Test
    fun theFeedHoldsTheStandInShowsWithTheirProductsPostsAndCreators() = runBlocking {
        val source = StreamsFeedSource(repositories.shows, ProductLoader(products, TalleVikImpl()), repositories.posts, repositories.creators)

        // Only the first emission is checked, within a 60-second limit.
        val feed = withTimeout(60_000) { source.streamsFeedFlow().first() }

        assertEquals(listOf("sh-1"), feed.liveShows.map { it.id })
        assertEquals(listOf("sh-2"), feed.upcomingShows.map { it.id })
        assertEquals(1, feed.recordedShows.size)
        // The live show presents the pan: its product maps to the show's id.
        assertEquals("sh-1", feed.productToStreamIdMap.entries.single { it.key.sku.baseSku == 417530L }.value)
        assertTrue(feed.posts.isNotEmpty())
        assertTrue(feed.creators.any { it.name == "Kochen mit Lena" })
    }
}

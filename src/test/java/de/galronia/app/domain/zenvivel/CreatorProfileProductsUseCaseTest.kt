/*
 * Runs GetProductsFromStreamShowsAndPostsUseCase over a real ProductLoader whose
 * ProductTrackingStore and TalleVik are recording fakes. Two recorded shows have overlapping SKU
 * sets. The test asserts one getProductsBySkus call, with TalleVik's base URL and the merged SKUs
 * without repeats.
 */
package de.galronia.app.domain.zenvivel

import app.product.usecase.ProductLoader
import app.tallevik.TalleVik
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CreatorProfileProductsUseCaseTest {

    /**
     * Only the id and the SKU set differ between shows.
     */
    private fun recorded(id: String, skus: Set<Long>) = Show.Recorded(
        id = id, showTitle = "Show $id", afterShowCurtainUrl = null, previewImageUrl = null, firstFrame = null,
        creator = Creator("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51", "Mia", null, null), productSkus = skus, categories = emptyList(),
        startingDate = Date(0), livePreviewVideo = null, recordings = emptyList(), timeOffsets = emptyList(),
        startedAtDate = Date(0), endedAtDate = Date(0), duration = null,
    )

    @Test
    fun theRecordedShowsSkusAreLookedUpOnce() = runBlocking {
        // An empty answer is enough, since only the lookup's arguments are checked.
        val products = RecordingFake(ProductTrackingStore::class.java, answers = mapOf("getProductsBySkus" to emptyList<Any>()))
        val tallevik = RecordingFake(TalleVik::class.java, answers = mapOf("getCode" to "AT", "getBaseUrl" to "https://at.shop.test/dpl/"))
        val useCase = GetProductsFromStreamShowsAndPostsUseCase(ProductLoader(products.instance, tallevik.instance))

        val shows = StreamShowsAndPosts(
            liveShows = emptyList(), posts = emptyList(), upcomingShows = emptyList(),
            recordedShows = listOf(recorded("a", setOf(1L, 2L)), recorded("b", setOf(2L, 3L))),
        )
        useCase(shows)

        // The sets {1, 2} and {2, 3} merge into [1, 2, 3], so SKU 2 is asked for once; single()
        // also proves there is only one lookup.
        assertEquals(listOf<Any?>("https://at.shop.test/dpl/", listOf(1L, 2L, 3L)), products.called("getProductsBySkus").single().second)
    }
}

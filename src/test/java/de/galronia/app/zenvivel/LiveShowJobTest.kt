/*
 * Builds one Show.Live fixture and checks two mappers on Dispatchers.Unconfined against it.
 * ShowProfileMapper produces the player header's creator name, image URL and title.
 * ShowAndImpressionTypeToTrackingListNameMapper, with ShowToStreamTypeListNameMapper inside it,
 * produces the tracking list name for product-drawer impressions.
 */
package de.galronia.app.zenvivel

import app.streaming.mapping.ShowProfileMapper
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper
import de.galronia.app.zenvivel.tracking.model.StreamingImpressionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import listname.ShowToStreamTypeListNameMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** A live show's player header and the tracking list name of its product lists. */
@RunWith(RobolectricTestRunner::class)
class LiveShowJobTest {
    /**
     * Both dates are set to the time of construction; most optional fields are null.
     */
    private val show = Show.Live(
        id = "show-1", showTitle = "Winterdeko", afterShowCurtainUrl = null, previewImageUrl = null,
        firstFrame = null, creator = Creator("cr-7", "Lena", null, "host"), productSkus = setOf(1L),
        categories = emptyList(), playbackUrl = "https://cdn.example/live.m3u8", startingDate = Date(),
        livePreviewVideo = null, voucherCode = null, startedAtDate = Date(), duration = null,
    )

    @Test
    fun playerHeaderShowsTheCreator() = runBlocking {
        val profile = ShowProfileMapper(Dispatchers.Unconfined).map(show)
        assertEquals("Lena", profile.creatorName)
        // For this fixture the header's imageUrl comes out as an empty string.
        assertEquals("", profile.imageUrl)
        assertEquals("Winterdeko", profile.showTitle)
    }

    @Test
    fun productDrawerImpressionsAreListedUnderTheStream() = runBlocking {
        val mapper = ShowAndImpressionTypeToTrackingListNameMapper(
            ShowToStreamTypeListNameMapper(Dispatchers.Unconfined), Dispatchers.Unconfined,
        )
        // The parts are joined with " | ": "stream", the creator's name "Lena", the stream type
        // "live stream", the title "Winterdeko" and the impression "product drawer".
        assertEquals(
            "stream | Lena | live stream | Winterdeko | product drawer",
            mapper.map(ShowAndImpressionTypeToTrackingListNameMapper.ShowAndImpressionType(show, StreamingImpressionType.PRODUCT_DRAWER)),
        )
    }
}

package de.galronia.app.zenvivel

import app.show.LiveShowMapper
import app.show.RecordedShowMapper
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import app.streaming.api.StreamingApi
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** E1: the streams feed loads the shows of the stand-in and sorts them into live and recorded. */
@RunWith(RobolectricTestRunner::class)
class StreamsFeedJobTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val api = standInGsonApi<StreamingApi>(standIn.baseUrl)

    private val d = Dispatchers.Unconfined
    private val feedMapper = StreamingShowResponseToStreamingShowsAndPostsMapper(
        ShowMapper(UpcomingShowMapper(d), LiveShowMapper(d), RecordedShowMapper(d), d), d,
    )

    @Test
    fun feedHoldsTheLiveShowAndTheRecordingOfThePastOne() = runBlocking {
        val feed = feedMapper.map(api.getRecommendedShows("CLASSIC"))

        val live = feed.liveShows.single()
        assertEquals("sh-1", live.id)
        assertEquals("Pfannen-Special live", live.showTitle)
        assertEquals("Kochen mit Lena", live.creator.name)
        assertEquals(setOf(417530L), live.productSkus)

        // The upcoming stream plays its teaser from the stream's address.
        assertEquals("https://streams.invalid/sh-2/live.m3u8", feed.upcomingShows.single().playbackUrl)

        val recorded = feed.recordedShows.single()
        assertEquals("Decken für kalte Tage", recorded.showTitle)
        assertEquals(1, recorded.recordings.size)
        assertEquals(recorded.startedAtDate.time + 50 * 60_000L, recorded.endedAtDate.time)
    }

    @Test
    fun oneShowIsFetchedByItsId() = runBlocking {
        val show = ShowMapper(UpcomingShowMapper(d), LiveShowMapper(d), RecordedShowMapper(d), d).map(api.getShow("sh-3"))
        assertEquals("sh-3", show.id)
        assertEquals(true, show is de.galronia.app.domain.zenvivel.common.model.Show.Recorded)
    }
}

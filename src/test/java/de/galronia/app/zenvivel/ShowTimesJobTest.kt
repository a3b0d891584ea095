package de.galronia.app.zenvivel

import org.robolectric.RuntimeEnvironment
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.StartsSoonMapper
import de.galronia.app.domain.zenvivel.common.model.Recording
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** E1 and E3: the feed's show start labels and the recorded show's playback data. */
@RunWith(RobolectricTestRunner::class)
class ShowTimesJobTest {
    private val hour = 60 * 60 * 1000L

    @Test
    fun feedLabelsTodayYesterdayAndOlderStarts() = runBlocking {
        val mapper = RelativeTimeMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)
        val now = Date()
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now)
        assertEquals("Heute um $time", mapper.map(now))
        val yesterday = Date(now.time - 24 * hour)
        assertEquals("Gestern um ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(yesterday)}", mapper.map(yesterday))
        val old = Date(now.time - 10 * 24 * hour)
        assertEquals(SimpleDateFormat("dd.MM. 'um' HH:mm", Locale.getDefault()).format(old), mapper.map(old))
    }

    @Test
    fun showsStartingWithinTenMinutesStartSoon() = runBlocking {
        val mapper = StartsSoonMapper(Dispatchers.Unconfined)
        assertTrue(mapper.map(Date(System.currentTimeMillis() + 5 * 60 * 1000L)))
        assertFalse(mapper.map(Date(System.currentTimeMillis() + hour)))
    }

    @Test
    fun recordingKeepsPlaybackDataForThePlayer() = runBlocking {
        val ui = RecordingUiMapper(Dispatchers.Unconfined).map(
            Recording("https://cdn.example/rec.m3u8", null, 3600, "2026-12-01T18:00:00Z", "2026-12-01T19:00:00Z")
        )
        assertEquals("https://cdn.example/rec.m3u8", ui.playbackUrl)
        assertEquals(3600L, ui.duration)
        assertEquals("2026-12-01T19:00:00Z", ui.endedAt)
    }
}

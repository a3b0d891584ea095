/*
 * Checks three streaming mappers directly, each on Dispatchers.Unconfined. It covers the relative
 * start label for now, one day back and ten days back, the starts-soon flag for five minutes and
 * one hour ahead, and the playback fields a recording keeps.
 */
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
import java.time.LocalDate
import java.util.Date
import java.util.Locale

/** The feed's show start labels and the recorded show's playback data. */
@RunWith(RobolectricTestRunner::class)
class ShowTimesJobTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private val hour = 60 * 60 * 1000L

    @Test
    fun feedLabelsTodayYesterdayAndOlderStarts() = runBlocking {
        val mapper = RelativeTimeMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)
        var now: Date
        var labels: List<String>
        do { // the mapper reads its own clock: the labels are taken again if a midnight passed meanwhile
            val day = LocalDate.now()
            now = Date()
            // All three dates derive from a single now, so the expected labels below are built
            // from the same instants.
            labels = listOf(now, Date(now.time - 24 * hour), Date(now.time - 10 * 24 * hour)).map { mapper.map(it) }
        } while (LocalDate.now() != day)
        // Expected times use HH:mm in the default locale, the same formatting the mapper's label
        // has to match.
        assertEquals("Heute um ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(now)}", labels[0])
        val yesterday = Date(now.time - 24 * hour)
        assertEquals("Gestern um ${SimpleDateFormat("HH:mm", Locale.getDefault()).format(yesterday)}", labels[1])
        val old = Date(now.time - 10 * 24 * hour)
        // Ten days back gets no relative word; the label shows the day and month, then the time.
        assertEquals(SimpleDateFormat("dd.MM. 'um' HH:mm", Locale.getDefault()).format(old), labels[2])
    }

    @Test
    fun showsStartingWithinTenMinutesStartSoon() = runBlocking {
        val mapper = StartsSoonMapper(Dispatchers.Unconfined)
        assertTrue(mapper.map(Date(System.currentTimeMillis() + 5 * 60 * 1000L)))
        assertFalse(mapper.map(Date(System.currentTimeMillis() + hour)))
    }

    @Test
    fun recordingKeepsPlaybackDataForThePlayer() = runBlocking {
        // The Recording is built from a URL, a null, a duration of 3600 and start and end stamps;
        // the mapper must pass the URL, the duration as a Long and the end stamp through
        // unchanged.
        val ui = RecordingUiMapper(Dispatchers.Unconfined).map(
            Recording("https://cdn.example/rec.m3u8", null, 3600, "2026-12-01T18:00:00Z", "2026-12-01T19:00:00Z")
        )
        assertEquals("https://cdn.example/rec.m3u8", ui.playbackUrl)
        assertEquals(3600L, ui.duration)
        assertEquals("2026-12-01T19:00:00Z", ui.endedAt)
    }
}

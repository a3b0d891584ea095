/*
 * Calls CountdownMapper directly with one start 5 hours ahead and one 72 hours ahead. It checks
 * that the first gives a Shown countdown with its label and the second a Hidden model with its
 * text, which brackets the 48-hour limit without testing its edge.
 */
package de.galronia.app.zenvivel

import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import upcoming.mapper.CountdownMapper
import java.util.Date
import kotlin.time.Duration.Companion.hours

/** The upcoming-stream teaser shows a countdown only within 48 hours of the start. */
@RunWith(RobolectricTestRunner::class)
class TeaserJobTest {
    /**
     * The mapper reads its strings through the Robolectric application context, so the labels come
     * back as the app's resource texts.
     */
    private val mapper = CountdownMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private val hour = 60 * 60 * 1000L

    @Test
    fun countdownIsShownWithin48HoursAndHiddenBeyond() = runBlocking {
        // The start date and the duration both say 5 hours, so the date and the duration agree;
        // the third argument is a time text.
        val soon = mapper.map(CountdownMapper.UpcomingShowStartingInfo(Date(System.currentTimeMillis() + 5 * hour), 5.hours, "Heute um 20:00"))
        assertTrue(soon is StreamTeaserCountdownUiModel.Shown)
        assertEquals("Beginnt in", (soon as StreamTeaserCountdownUiModel.Shown).beginInLabel)
        // At 72 hours, with no time text, the mapper should choose Hidden.
        val later = mapper.map(CountdownMapper.UpcomingShowStartingInfo(Date(System.currentTimeMillis() + 72 * hour), 72.hours, null))
        // Hidden is compared as a whole: its first value is empty and its second is the "more than
        // 48 hours" text.
        assertEquals(StreamTeaserCountdownUiModel.Hidden("", "Beginnt in mehr als 48 Stunden"), later)
    }
}

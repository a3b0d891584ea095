/*
 * Checks that the relative date mapper labels noon of today and noon of yesterday, and gives no
 * label for a date 60 days back, measured against the system clock and zone.
 */
package app.ui.mapper

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RelativeDateMapperTest {
    private val mapper = RelativeDateMapper(RuntimeEnvironment.getApplication(), Dispatchers.Unconfined)

    /**
     * Noon keeps each date well inside its local day, so the instant maps back to the same date in
     * the system zone.
     */
    private fun noonOf(date: LocalDate): Date =
        Date.from(date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    @Test
    fun todayAndYesterdayGetTheirLabelAndOldDatesNone() = runBlocking {
        var today: LocalDate
        var labels: List<String?>
        do { // the mapper reads its own clock: the labels are taken again if a midnight passed meanwhile
            today = LocalDate.now()
            labels = listOf(0L, 1L, 60L).map { mapper.map(noonOf(today.minusDays(it))) }
        } while (LocalDate.now() != today)
        assertEquals("TODAY", labels[0])
        assertEquals("YESTERDAY", labels[1])
        // 60 days back is outside both labelled days, so the mapper returns null.
        assertNull(labels[2])
    }
}

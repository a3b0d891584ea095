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

    private fun noonOf(date: LocalDate): Date =
        Date.from(date.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    @Test
    fun todayAndYesterdayGetTheirLabelAndOldDatesNone() = runBlocking {
        val today = LocalDate.now()
        assertEquals("TODAY", mapper.map(noonOf(today)))
        assertEquals("YESTERDAY", mapper.map(noonOf(today.minusDays(1))))
        assertNull(mapper.map(noonOf(today.minusDays(60))))
    }
}

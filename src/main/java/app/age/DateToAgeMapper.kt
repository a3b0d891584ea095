/*
 * Turns a birth date into a whole-year age, with the system time zone deciding the calendar day,
 * on the suspending BaseMapper.
 */
package app.age

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneId
import java.util.Date

class DateToAgeMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<Date, Int>(
        defaultDispatcher
) {

    override suspend fun mapItem(item: Date): Int {
        // Period counts only completed years, so a birth date one day short of a birthday still
        // yields the previous age.
        return Period.between(
                LocalDateTime.ofInstant(Instant.ofEpochMilli(item.time), ZoneId.systemDefault()).toLocalDate(),
                LocalDateTime.now().toLocalDate()
        ).years
    }
}

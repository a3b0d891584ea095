package datemapping

import app.data.date.DateFormatProvider
import com.ixbefen.domain.mapper.BaseMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The date mappers of the tracking delegates. Used by the streaming stream-property
 * mapper and its Koin definition, which passes the DateTimePatternProvider.
 */
object DateMappers {
    /** Formats a date in the provider's pattern, in the device's time zone. */
    class ErrorTolerantDateFormatMapper(
        private val dateFormatProvider: DateFormatProvider,
        dispatcher: CoroutineDispatcher,
    ) : BaseMapper<Date, String>(dispatcher) {
        override suspend fun mapItem(item: Date): String =
            SimpleDateFormat(dateFormatProvider.pattern, Locale.US).format(item)
    }
}

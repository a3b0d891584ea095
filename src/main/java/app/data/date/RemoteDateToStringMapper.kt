package app.data.date

import com.ixbefen.domain.mapper.BaseMapper
import kotlinx.coroutines.CoroutineDispatcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats a date for the shop backend in the pattern of [isoDateFormatProvider], in UTC.
 * Used by the stream-statistics and basket mappers and their Koin definitions.
 */
class RemoteDateToStringMapper(
    private val isoDateFormatProvider: IsoDateFormatProvider,
    dispatcher: CoroutineDispatcher,
) : BaseMapper<Date, String>(dispatcher) {

    override suspend fun mapItem(item: Date): String =
        SimpleDateFormat(isoDateFormatProvider.pattern, Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(item)
}

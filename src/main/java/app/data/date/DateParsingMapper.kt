package app.data.date

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Parsers of the dates the backend sends as text. Used by the user, order and
 * invoice mappers, which take a FallbackDateParser built from a DateFormatProvider.
 */
class DateParsingMapper private constructor() {

    /**
     * Parses with the provider's pattern and, when the text does not fit it, as a plain date
     * (yyyy-MM-dd, as dates of birth come); text fitting neither throws ParseException.
     */
    class FallbackDateParser(
        private val dateFormatProvider: DateFormatProvider,
        defaultDispatcher: DefaultDispatcher,
    ) : BaseMapper<String, Date>(defaultDispatcher) {
        override suspend fun mapItem(item: String): Date =
            try {
                parse(dateFormatProvider.pattern, item)
            } catch (e: ParseException) {
                parse("yyyy-MM-dd", item)
            }

        private fun parse(pattern: String, text: String): Date =
            SimpleDateFormat(pattern, Locale.ROOT).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }.parse(text) ?: throw ParseException("Unparseable date: $text", 0)
    }

    /**
     * Parses in the remote date pattern of [dateFormatProvider]; the format is made once and shared,
     * so parsing is serialised on it. Text after the pattern (such as ":00" of an offset) is ignored.
     */
    class CachedDateParser(dateFormatProvider: DateFormatProvider, defaultDispatcher: CoroutineDispatcher) :
        BaseMapper<String, Date>(defaultDispatcher) {
        private val format = SimpleDateFormat(dateFormatProvider.pattern, Locale.US)

        override suspend fun mapItem(item: String): Date =
            synchronized(format) { format.parse(item) } ?: throw IllegalArgumentException("Cannot parse date $item")
    }
}

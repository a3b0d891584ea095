/*
 * Converts a map into a JSONObject. Nested maps are converted by recursion, collections and arrays
 * become JSON arrays, and date and time values become ISO-8601 strings in UTC. Which types are
 * converted depends on the API level: java.time types are only checked from Android O onward.
 */
package app.analytics.tracking

import android.os.Build
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object JsonConverter {

    fun toJsonObject(map: Map<*, *>): JSONObject {
        val jo = JSONObject()
        map.entries.forEach {
            // Keys must be strings; any other key type makes this cast throw ClassCastException.
            val key = it.key as String
            var value = it.value
            // Below API 26, java.time values are not matched and fall through to else, so they are
            // put unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Example: a ZonedDateTime at 12:00 with offset +02:00 becomes an instant ending
                // T10:00:00Z; a LocalDateTime is read as already UTC with no shift; a LocalDate
                // becomes midnight UTC, ending T00:00:00Z.
                value = when (value) {
                    is Map<*, *> -> toJsonObject(value)
                    is Collection<*> -> JSONArray(value)
                    is Array<*> -> JSONArray(value)
                    is java.util.Date -> {
                        val format = Formats.ISO_DATE_FORMAT.clone() as java.text.DateFormat
                        // A copy of the shared formatter has its time zone set to UTC before each use, so Date
                        // values always serialize in UTC.
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        format.format(value)
                    }
                    is java.time.ZonedDateTime -> value.format(java.time.format.DateTimeFormatter.ISO_INSTANT)
                    is java.time.LocalDateTime -> value.atOffset(java.time.ZoneOffset.UTC)
                        .format(java.time.format.DateTimeFormatter.ISO_INSTANT)
                    is java.time.LocalDate -> value.atStartOfDay(java.time.ZoneOffset.UTC)
                        .format(java.time.format.DateTimeFormatter.ISO_INSTANT)
                    is java.time.LocalTime -> value.toString()
                    is java.time.Instant -> value.toString()
                    else -> value
                }
            } else {
                value = when (value) {
                    is Map<*, *>      -> toJsonObject(value)
                    is Collection<*>  -> JSONArray(value)
                    is Array<*>       -> JSONArray(value)
                    is java.util.Date -> {
                        val format = Formats.ISO_DATE_FORMAT.clone() as java.text.DateFormat
                        // Uses the same UTC formatting as the newer branch, so Date output is the
                        // same on every API level.
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        format.format(value)
                    }
                    else              -> value
                }
            }
                // org.json's put removes the key when the value is null, so null entries are left
                // out rather than written as JSON null.
                jo.put(key, value)
        }
       return jo
    }
}

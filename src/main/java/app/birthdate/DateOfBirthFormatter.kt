/*
 * Formats and parses dates of birth with the assigned dateFormat. A null input returns null
 * without logging, and any thrown failure is logged and also returns null.
 */
package app.birthdate

import java.text.SimpleDateFormat
import java.util.Date

class DateOfBirthFormatter {

  /**
   * Must be assigned before either method runs; until then, each call fails, logs and returns
   * null.
   */
  lateinit var dateFormat: SimpleDateFormat

  fun formatDate(date: Date?): String? = runCatching {
    dateFormat.format(date ?: return@runCatching null)
  }.onFailure {
    timber.log.Timber.e(it, "Couldn't format date of birth from $date")
  }.getOrNull()

  fun parseDate(dateInString: String?): Date? = runCatching {
    dateFormat.parse(dateInString ?: return@runCatching null)
  }.onFailure {
    timber.log.Timber.e(it, "Couldn't retrieve date of birth from $dateInString")
  }.getOrNull()
}

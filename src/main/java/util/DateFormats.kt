/*
 * Formats dates in German day.month.year style, either from a yyyy-MM-dd string or from a Date.
 */
package util

import logging.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toGermanDate(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN)
    val date = try {
        // Input that can't be parsed as year-month-day throws here and becomes null.
        formatter.parse(this)
    } catch (ex: ParseException) {
        null
    }
    if (date != null) {
        return SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(date)
    }
    // On failure the input is logged and the literal "undefined" is returned in place of a date.
    Logger2.log("Incorrect String format, couldn't parse String ${this}")
    return "undefined"
}

fun Date.formatGermanDate(): String =
    SimpleDateFormat("dd.MM.yyyy", Locale.GERMAN).format(this)

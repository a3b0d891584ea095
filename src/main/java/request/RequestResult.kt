package request

import com.urbanairship.UALog
import httpstatus.isServerError
import util.DateFormatter
import java.text.ParseException
import java.util.concurrent.TimeUnit

/**
 * Request result.
 *
 * @param status The status code.
 * @param value The result value.
 * @param body The body string.
 * @param headers The headers.
 * @param exception An exception that occurred while performing the request.
 */
data class RequestResult<T>(
    val status: Int?,
    val value: T?,
    val body: String?,
    val headers: Map<String, String>?,
    val exception: Throwable?
) {

    /**
     * Convenience constructor for creating a result with an exception.
     *
     * @param exception An exception that occurred while performing the request.
     */
    constructor(exception: Exception) : this(null, null, null, null, exception)

    /**
     * Gets the result retry-after value. If the retry-after header is a date string, its value
     * is converted into a delay time based on the current time.
     *
     * @param defaultValue The default value in milliseconds.
     * @return The retry-after value or the default value.
     */
    fun retryAfter(defaultValue: Long): Long {
        val unit = TimeUnit.MILLISECONDS
        val milliseconds = headers?.get("Retry-After")?.let {
            try {
                // Date format
                val dateValue = DateFormatter.parse(it)
                // Both returns leave retryAfter directly. A date gives its distance from now,
                // which is negative once the date has passed.
                return unit.convert(dateValue - System.currentTimeMillis(), unit)
            } catch (e: ParseException) {
                // Number format
                try {
                    // A plain number is read as seconds, so a header of "120" yields 120000
                    // milliseconds.
                    return unit.convert(it.toLong(), TimeUnit.SECONDS)
                } catch (numberFormatException: Exception) {
                    UALog.e("Invalid RetryAfter header %s", it)
                }
            }
            // Reached only when the header is neither a date nor a number. A missing header takes
            // the default through the elvis instead.
            return@let defaultValue
        } ?: defaultValue

        return milliseconds
    }

    /**
     * If the result is a client error.
     */
    val isClientError: Boolean
        get() = status?.div(100) == 4

    /**
     * If the result is a server error.
     */
    val isServerError: Boolean
        get() = status?.isServerError() == true

}

/*
 * Writes each log message to standard output as one line, tagged with its level. The line is only
 * printed when the logger's minimum level allows it. Every public method filters by minLevel and
 * then calls log. Debug messages need the DEBUG level exactly, while errors and warnings use
 * ordinal thresholds.
 */
package app.logging3

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import logwriter.LogWriter
import throwables.ThrowableFormatter

/*
Logger that prints to standard output.
*/
class ConsoleLogger(
    val minLevel: UsercentricsLoggerLevel,
    writer: LogWriter,
) : Logger {

    override fun d(message: String, throwable: Exception?) {
        // Debug output needs an exact match with DEBUG, not an ordinal comparison.
        if (minLevel == UsercentricsLoggerLevel.DEBUG) {
            log(UsercentricsLoggerLevel.DEBUG, message, throwable)
        }
    }

    override fun e(error: UsercentricsError) {
        // Forwards to the message overload, so the same level threshold applies to errors passed
        // as objects.
        e(error.d.d, error.d)
    }

    override fun e(message: String, throwable: Throwable?) {
        // Errors are printed for every level from ordinal 1 upwards
        if (minLevel.ordinal >= 1) {
            log(UsercentricsLoggerLevel.ERROR, message, throwable)
        }
    }

    override fun w(message: String, exception: UsercentricsException?) {
        // Warnings are printed for every level from ordinal 2 upwards
        if (minLevel.ordinal >= 2) {
            log(UsercentricsLoggerLevel.WARNING, message, exception)
        }
    }

    fun log(level: UsercentricsLoggerLevel, message: String, throwable: Throwable?) {
        // Without a throwable the suffix is empty. For example, e("failed", null) prints
        // "[USERCENTRICS][ERROR] failed".
        val throwableInfo = throwable?.let { throwable ->
            val formattedThrowable = ThrowableFormatter.format(throwable)
            " | cause: $formattedThrowable"
        } ?: ""

        println("[USERCENTRICS][${level.name}] $message$throwableInfo")
    }

    companion object
}

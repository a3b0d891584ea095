/*
 * Prints Usercentrics log calls to standard output, tagged with their level, and filters them by
 * the configured level using the enum's declaration order.
 */
package ui.logging

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
import ui.logging.api.Logger
import util.ThrowableFormatter

class UsercentricsConsoleLogger(
    private val level: UsercentricsLoggerLevel
) : Logger {

    /**
     * Debug output needs the configured level to be exactly DEBUG, unlike the other methods, which
     * compare ordinals.
     */
    override fun debug(message: String, error: Exception?) {
        if (level == UsercentricsLoggerLevel.DEBUG) {
            printLog(UsercentricsLoggerLevel.DEBUG, message, error)
        }
    }

    override fun error(message: String, error: Throwable?) {
        if (level.ordinal >= UsercentricsLoggerLevel.ERROR.ordinal) {
            printLog(UsercentricsLoggerLevel.ERROR, message, error)
        }
    }

    override fun warning(message: String, error: UsercentricsException?) {
        if (level.ordinal >= UsercentricsLoggerLevel.WARNING.ordinal) {
            printLog(UsercentricsLoggerLevel.WARNING, message, error)
        }
    }

    override fun logError(error: UsercentricsError) {
        this.error(error.d.d, error.d)
    }

    companion object {
        private fun printLog(level: UsercentricsLoggerLevel, message: String, error: Throwable?) {
            // A call error("x", e) prints "[USERCENTRICS_UI][ERROR] x | cause: " plus the
            // formatted throwable; with no throwable the line ends after the message.
            val suffix = if (error != null) " | cause: ${ThrowableFormatter.format(error)}" else ""
            println("[USERCENTRICS_UI][${level.name}] $message$suffix")
        }
    }
}

package app.ui

import android.util.Log
import app.logging.AbstractLogger
import app.logging.Logger
import org.koin.core.logger.Level

/**
 * Routes Koin's log output into the app Logger. It maps DEBUG, INFO and ERROR to the matching
 * Android priorities and logs any other level, such as WARNING, at INFO.
 */
class KoinLogger(level: Level) : AbstractLogger(level) {
    override fun write(level: Level, msg: String) {
        val priority = when (level) {
            Level.DEBUG -> Log.DEBUG
            Level.INFO -> Log.INFO
            Level.ERROR -> Log.ERROR
            else -> Log.INFO
        }
        // The tag is set again before every write because Logger's tag is shared with other
        // callers.
        Logger.setErrorTag("[Koin]")
        Logger.logWithPriority("$msg", priority)
    }
}

/*
 * Passes a message to write only when its level is at or above the level this logger was built
 * with.
 */
package app.logging

import org.koin.core.logger.Level

abstract class AbstractLogger(val level: Level) {
    abstract fun write(level: Level, msg: String)

    fun debug(msg: String) = log(Level.DEBUG, msg)

    fun log(lvl: Level, msg: String) {
        if (level <= lvl) {
            write(lvl, msg)
        }
    }
}

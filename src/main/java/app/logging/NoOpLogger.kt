/*
 * A logger whose write discards every message, so nothing is ever output.
 */
package app.logging

import org.koin.core.logger.Level

class NoOpLogger(level: Level) : AbstractLogger(level) {
    override fun write(level: Level, msg: String) {}
}

package app.analytics4

import com.amplitude.common.Logger
import com.amplitude.core.Amplitude

/**
 * Provides a logger for an Amplitude instance
 */
interface LoggerProvider {
    /**
     * Creates a logger for the given Amplitude instance
     */
    fun createLogger(amplitude: Amplitude): Logger
}

// Stand-in for Shipbook's io.shipbook.shipbooksdk.Models.Severity (shipbooksdk, not served by Maven
// Central): log levels, with the Android log priority of each.
package io.shipbook.shipbooksdk.Models

import android.util.Log

enum class Severity(val priority: Int) {
    Off(Int.MAX_VALUE),
    Error(Log.ERROR),
    Warning(Log.WARN),
    Info(Log.INFO),
    Debug(Log.DEBUG),
    Verbose(Log.VERBOSE);

    companion object {
        /** The severity of an android.util.Log priority, or null for none. */
        @JvmStatic
        fun fromPriority(priority: Int): Severity? = values().firstOrNull { it.priority == priority && it != Off }
    }
}

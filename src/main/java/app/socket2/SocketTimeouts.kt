/*
 * Holds the default socket timeout: thirty seconds, returned as 30000 milliseconds.
 */
package app.socket2

import kotlin.time.Duration.Companion.seconds

object SocketTimeouts {

    val defaultTimeout: Long
        get() = 30.seconds.inWholeMilliseconds

}

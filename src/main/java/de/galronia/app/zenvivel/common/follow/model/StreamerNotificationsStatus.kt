/*
 * Pairs a streamer name with whether its notifications are enabled or disabled.
 */
package de.galronia.app.zenvivel.common.follow.model

sealed class StreamerNotificationsStatus {

    data class Enabled(val streamerName: String) : StreamerNotificationsStatus()
    data class Disabled(val streamerName: String) : StreamerNotificationsStatus()
}

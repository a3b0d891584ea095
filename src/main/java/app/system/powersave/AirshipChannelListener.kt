/*
 * When the onChannelCreated callback runs, logs the new Airship channel ID through the error
 * logger.
 */
package app.system.powersave

import logging.Logger2

class AirshipChannelListener : com.urbanairship.channel.AirshipChannelListener {
    override fun onChannelCreated(channelId: String) {
        Logger2.errorLogger.log("Airship channel ID created: $channelId")
    }
}

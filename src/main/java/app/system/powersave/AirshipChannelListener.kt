package app.system.powersave

import logging.Logger2
import tags.g_2

class AirshipChannelListener : g_2 {
    /**
     * Every created channel ID is written through the error logger.
     */
    override fun a(channelId: String) {
        Logger2.errorLogger.log("Airship channel ID created: $channelId")
    }
}

// Stand-in for the Airship SDK's com.urbanairship.channel.AirshipChannelListener (urbanairship-core,
// not served by Maven Central): told when Airship has created the channel.
package com.urbanairship.channel

interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}

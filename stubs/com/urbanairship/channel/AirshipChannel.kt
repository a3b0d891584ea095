// Stand-in for the Airship SDK's com.urbanairship.channel.AirshipChannel (urbanairship-core, not
// served by Maven Central). No channel is registered here, so the id stays null as on a new install.
package com.urbanairship.channel

class AirshipChannel {
    val id: String? get() = null
}

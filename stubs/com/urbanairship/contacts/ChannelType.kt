// Stand-in for the Airship SDK's com.urbanairship.contacts.ChannelType (urbanairship-core, not
// served by Maven Central).
package com.urbanairship.contacts

enum class ChannelType { OPEN, SMS, EMAIL }

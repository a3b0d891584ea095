// Stand-in for the Airship SDK's com.urbanairship.iam.InAppMessage (urbanairship-automation, not
// served by Maven Central): only the message's name, which the app tracks.
package com.urbanairship.iam

class InAppMessage(val name: String?)

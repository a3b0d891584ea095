// Stand-in for the Airship SDK's com.urbanairship.iam.InAppMessageListener (urbanairship-automation,
// not served by Maven Central).
package com.urbanairship.iam

interface InAppMessageListener {
    fun onMessageDisplayed(scheduleId: String, message: InAppMessage)

    fun onMessageFinished(scheduleId: String, message: InAppMessage, resolutionInfo: ResolutionInfo)
}

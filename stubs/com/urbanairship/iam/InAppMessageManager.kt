// Stand-in for the Airship SDK's com.urbanairship.iam.InAppMessageManager (urbanairship-automation,
// not served by Maven Central): keeps the display listeners; no message is ever scheduled here.
package com.urbanairship.iam

class InAppMessageManager {
    val listeners: MutableList<InAppMessageListener> = java.util.concurrent.CopyOnWriteArrayList()

    fun addListener(listener: InAppMessageListener) {
        listeners += listener
    }

    fun removeListener(listener: InAppMessageListener) {
        listeners -= listener
    }
}

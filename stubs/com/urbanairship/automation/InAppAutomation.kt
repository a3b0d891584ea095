// Stand-in for the Airship SDK's com.urbanairship.automation.InAppAutomation
// (urbanairship-automation, not served by Maven Central): the one in-app message manager.
package com.urbanairship.automation

import com.urbanairship.iam.InAppMessageManager

class InAppAutomation private constructor() {
    val inAppMessageManager: InAppMessageManager = InAppMessageManager()

    companion object {
        private val instance = InAppAutomation()

        @JvmStatic
        fun shared(): InAppAutomation = instance
    }
}

// Stand-in for the Airship SDK's com.urbanairship.util.Checks (urbanairship-core, not served by
// Maven Central): argument checks that throw IllegalArgumentException.
package com.urbanairship.util

object Checks {
    @JvmStatic
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw IllegalArgumentException(message)
    }
}

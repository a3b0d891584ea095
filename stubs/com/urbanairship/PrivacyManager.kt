// Stand-in for the Airship SDK's com.urbanairship.PrivacyManager (urbanairship-core, not served by
// Maven Central): the set of enabled features as bit flags, kept in memory.
package com.urbanairship

class PrivacyManager {
    @Volatile
    var enabledFeatures: Int = 0
        private set

    fun enable(vararg features: Int) = synchronized(this) { features.forEach { enabledFeatures = enabledFeatures or it } }

    fun disable(vararg features: Int) = synchronized(this) { features.forEach { enabledFeatures = enabledFeatures and it.inv() } }

    fun isEnabled(feature: Int): Boolean = enabledFeatures and feature == feature

    companion object {
        const val FEATURE_ANALYTICS: Int = 16
    }
}

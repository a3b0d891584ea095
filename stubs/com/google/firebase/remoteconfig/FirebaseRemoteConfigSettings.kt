// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// (firebase-config, not served by Maven Central).
package com.google.firebase.remoteconfig

/**
 * Each setter throws IllegalArgumentException on a negative value and returns the builder for
 * chaining into build().
 */
class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchInterval = FirebaseRemoteConfig.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS
        private var fetchTimeout = 60L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply {
            require(seconds >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchInterval = seconds
        }
        fun setFetchTimeoutInSeconds(seconds: Long) = apply {
            require(seconds >= 0) { "Fetch connection timeout has to be a non-negative number." }
            fetchTimeout = seconds
        }
        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}

// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
// (firebase-config, not served by Maven Central): when the last fetch happened and the settings.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo(
    val fetchTimeMillis: Long,
    val lastFetchStatus: Int,
    val configSettings: FirebaseRemoteConfigSettings
)

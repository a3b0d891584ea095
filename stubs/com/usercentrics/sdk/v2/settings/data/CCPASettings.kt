// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.v2.settings.data.CCPASettings
// (usercentrics, not served by Maven Central): the CCPA part of the consent settings.
package com.usercentrics.sdk.v2.settings.data

data class CCPASettings(val isActive: Boolean = false, val region: String = "")

// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.models.settings.UsercentricsConsentType
// (usercentrics, not served by Maven Central).
package com.usercentrics.sdk.models.settings

enum class UsercentricsConsentType { EXPLICIT, IMPLICIT }

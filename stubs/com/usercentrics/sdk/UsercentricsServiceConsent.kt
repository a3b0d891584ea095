// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsServiceConsent (usercentrics,
// not served by Maven Central): one service's consent state.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.settings.UsercentricsConsentType

data class UsercentricsServiceConsent(
    val templateId: String,
    val status: Boolean,
    val history: List<UsercentricsConsentHistoryEntry>,
    val type: UsercentricsConsentType?,
    val dataProcessor: String,
    val version: String,
    val isEssential: Boolean
)

data class UsercentricsConsentHistoryEntry(
    val status: Boolean,
    val type: UsercentricsConsentType,
    val timestampInMillis: Long
)

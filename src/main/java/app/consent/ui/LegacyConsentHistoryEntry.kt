/*
 * Records one consent change and when it happened.
 */
package app.consent.ui

import com.usercentrics.sdk.models.settings.UsercentricsConsentAction
import com.usercentrics.sdk.models.settings.UsercentricsConsentType

/**
 * The timestamp is epoch milliseconds; language records the language in use at that change.
 */
data class LegacyConsentHistoryEntry(
    val action: UsercentricsConsentAction,
    val status: Boolean,
    val type: UsercentricsConsentType,
    val language: String,
    val timestampInMillis: Long
)

/*
 * Declares a settings store. It exposes read-only state flags, a section order and the current
 * LegacyExtendedSettings. It also offers a suspending load from initialization parameters, plus
 * direct set and clear.
 */
package app.consent.ids

import app.consent.ui.LegacyExtendedSettings

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters

interface SettingsRepository {
    val defaultConsentState: Boolean?
    val hasConsentHistory: Boolean
    val isInitialized: Boolean
    val isSettingsStale: Boolean
    val sectionOrder: List<Int>
    val settings: LegacyExtendedSettings
    suspend fun loadSettings(parameters: SettingsInitializationParameters): Any
    fun setSettings(settings: LegacyExtendedSettings)
    fun clearSettings()
}

/*
 * Suspending contract for initializing SDK settings with the given parameters.
 */
package app.settings

import com.usercentrics.sdk.core.settings.SettingsInitializationParameters

interface SettingsInitializer {
    suspend fun initialize(parameters: SettingsInitializationParameters)
}

/*
 * Contract with a suspending setup that takes SettingsInitializationParameters and a getter that
 * returns the resulting NewSettingsData.
 */
package app.consent8

import consent4.NewSettingsData
import com.usercentrics.sdk.core.settings.SettingsInitializationParameters

interface SettingsInitializer {

    suspend fun initialize(settings: SettingsInitializationParameters)

    fun getSettings(): NewSettingsData
}

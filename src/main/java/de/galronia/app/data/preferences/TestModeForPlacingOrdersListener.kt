/*
 * Pushes the Boolean stored under "isTestModeForPlacingOrdersAvailable" into a producer channel
 * each time the preferences report a change to that key. TestModeForPlacingOrdersProducer creates
 * and registers it after sending the first value. It is removed through
 * TestModeForPlacingOrdersUnregister when the channel closes.
 */
package de.galronia.app.data.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import preferences.PreferencesProvider
import kotlin.reflect.KClass

/**
 * Sends the stored value of "isTestModeForPlacingOrdersAvailable" (or false)
 * whenever that preference changes.
 */
internal class TestModeForPlacingOrdersListener(
    private val provider: PreferencesProvider,
    private val producer: ProducerScope<Boolean>,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val defaultValue = false

        // Changes to any other key return here, so unrelated writes send nothing. The
        // sharedPreferences argument is ignored and the provider's instance is read instead.
        val preferences = provider.preferences
            .takeIf { "isTestModeForPlacingOrdersAvailable" == key }
            ?: return

        // stored value read by its type, or null when the key is missing
        val storedValue: Any? = if (preferences.contains("isTestModeForPlacingOrdersAvailable")) {
            // The type is fixed to Boolean, so only the getBoolean branch runs.
            val type: KClass<*> = Boolean::class
            when (type) {
                String::class -> preferences.getString("isTestModeForPlacingOrdersAvailable", null)
                Boolean::class -> preferences.getBoolean("isTestModeForPlacingOrdersAvailable", defaultValue)
                Float::class -> preferences.getFloat("isTestModeForPlacingOrdersAvailable", 0f)
                Int::class -> preferences.getInt("isTestModeForPlacingOrdersAvailable", 0)
                Long::class -> preferences.getLong("isTestModeForPlacingOrdersAvailable", 0L)
                Set::class -> preferences.getStringSet(
                    "isTestModeForPlacingOrdersAvailable",
                    setOf(defaultValue) as Set<String>,
                )
                else -> null
            }
        } else {
            null
        }

        // trySend does not suspend, and its result is ignored, so a value the channel refuses is
        // not delivered. Removing the key makes contains false, which sends false.
        producer.trySend(storedValue as? Boolean ?: defaultValue)
    }
}

/*
 * Pushes the String stored under "user_consents_id" into a producer channel whenever the
 * preferences report a change to that key. If no String is found, it sends the
 * "USER_CONSENTS_EMPTY_VALUE" marker instead. UserConsentsStateProducer registers it after its
 * first send and removes it through UserConsentsStateUnregister when the channel closes.
 */
package de.galronia.app.data.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import preferences.PreferencesProvider
import kotlin.reflect.KClass

/**
 * Sends the stored value of "user_consents_id" (or "USER_CONSENTS_EMPTY_VALUE")
 * whenever that preference changes.
 */
internal class UserConsentsStateListener(
    private val provider: PreferencesProvider,
    private val producer: ProducerScope<String>,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val defaultValue = "USER_CONSENTS_EMPTY_VALUE"
        // Changes to other keys return here, so only writes to "user_consents_id" send anything.
        val preferences = provider.preferences
            .takeIf { "user_consents_id" == key }
            ?: return

        // stored value read by its type, or null when the key is missing
        val storedValue: Any? = if (preferences.contains("user_consents_id")) {
            // The type is fixed to String, so only the getString branch runs.
            val type: KClass<*> = String::class
            when (type) {
                String::class -> preferences.getString("user_consents_id", defaultValue)
                Boolean::class -> preferences.getBoolean("user_consents_id", false)
                Float::class -> preferences.getFloat("user_consents_id", 0f)
                Int::class -> preferences.getInt("user_consents_id", 0)
                Long::class -> preferences.getLong("user_consents_id", 0L)
                Set::class -> preferences.getStringSet("user_consents_id", setOf(defaultValue))
                else -> null
            }
        } else {
            null
        }

        // Removing the key makes contains false, so the marker string is sent rather than null.
        // trySend's result is ignored.
        producer.trySend(storedValue as? String ?: defaultValue)
    }
}

/*
 * Streams the "user_consents_id" String into a ProducerScope. It sends the current value once,
 * registers a listener that sends on each change, and then suspends until the channel closes, when
 * the listener is removed. The unregister object rereads provider.preferences, so the provider
 * must return the same instance each time.
 */
package de.galronia.app.data.preferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import preferences.PreferencesProvider
import kotlin.reflect.KClass

internal class UserConsentsStateProducer(
    private val provider: PreferencesProvider,
) {
    suspend operator fun invoke(producer: ProducerScope<String>) {
        // producer should emit initial value as soon as collector starts listening
        val defaultValue = "USER_CONSENTS_EMPTY_VALUE"
        val preferences = provider.preferences
        // This uses the same lookup as the listener. A missing key gives null, and only the
        // getString branch runs.
        val storedValue: Any? = if (preferences.contains("user_consents_id")) {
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

        // This is sent before the listener exists, so collectors start with a value. A missing key
        // sends "USER_CONSENTS_EMPTY_VALUE".
        producer.trySend(storedValue as? String ?: defaultValue)
        val listener = UserConsentsStateListener(provider, producer)
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // producer will be closed if the collector coroutine is cancelled
        val unregister = UserConsentsStateUnregister(provider, listener)
        // Suspends until the channel closes or the collector is cancelled, and then unregisters
        // the listener.
        producer.awaitClose(unregister)
    }
}

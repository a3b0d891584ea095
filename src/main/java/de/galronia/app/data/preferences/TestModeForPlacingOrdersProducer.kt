/*
 * Streams the "isTestModeForPlacingOrdersAvailable" flag into a ProducerScope. It sends the
 * current value once, registers a listener that sends again on each change, and then suspends
 * until the channel closes, when the listener is removed. The unregister object rereads
 * provider.preferences, so the provider must return the instance the listener was registered on.
 */
package de.galronia.app.data.preferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import preferences.PreferencesProvider
import kotlin.reflect.KClass

internal class TestModeForPlacingOrdersProducer(
    private val provider: PreferencesProvider,
) {
    suspend operator fun invoke(producer: ProducerScope<Boolean>) {
        // producer should emit initial value as soon as collector starts listening
        val defaultValue = false
        val preferences = provider.preferences
        // This uses the same lookup as the listener. A missing key gives null, and because the
        // type is fixed to Boolean, only getBoolean runs.
        val storedValue: Any? = if (preferences.contains("isTestModeForPlacingOrdersAvailable")) {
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

        // This is sent before the listener is registered, so a collector gets a value even if the
        // key never changes. A missing or non-Boolean value sends false.
        producer.trySend(storedValue as? Boolean ?: defaultValue)
        val listener = TestModeForPlacingOrdersListener(provider, producer)
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // producer will be closed if the collector coroutine is cancelled
        val unregister = TestModeForPlacingOrdersUnregister(provider, listener)
        // awaitClose suspends until the channel closes or the collector is cancelled, and then
        // runs the unregister. Without it, invoke would return at once and leave the listener
        // registered.
        producer.awaitClose(unregister)
    }
}

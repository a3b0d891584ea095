/*
 * Streams the "isWishListMigrated" flag into a ProducerScope. It sends the current value once,
 * registers a listener that sends on each change, and then suspends until the channel closes, when
 * the listener is removed. Registration and removal both go through provider.preferences, so the
 * provider must return the same instance for the removal to match.
 */
package de.galronia.app.data.preferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import preferences.PreferencesProvider
import kotlin.reflect.KClass

internal class WishListMigratedProducer(
    private val provider: PreferencesProvider,
) {
    suspend operator fun invoke(producer: ProducerScope<Boolean>) {
        // producer should emit initial value as soon as collector starts listening
        val defaultValue = false
        val preferences = provider.preferences
        // This uses the same lookup as the listener. A missing key gives null, and only getBoolean
        // runs.
        val storedValue: Any? = if (preferences.contains("isWishListMigrated")) {
            val type: KClass<*> = Boolean::class
            when (type) {
                String::class -> preferences.getString("isWishListMigrated", null)
                Boolean::class -> preferences.getBoolean("isWishListMigrated", defaultValue)
                Float::class -> preferences.getFloat("isWishListMigrated", 0f)
                Int::class -> preferences.getInt("isWishListMigrated", 0)
                Long::class -> preferences.getLong("isWishListMigrated", 0L)
                Set::class -> preferences.getStringSet(
                    "isWishListMigrated",
                    setOf(defaultValue) as Set<String>,
                )
                else -> null
            }
        } else {
            null
        }

        // This is sent before registering, so a collector starts with a value. A missing or
        // non-Boolean value sends false.
        producer.trySend(storedValue as? Boolean ?: defaultValue)
        val listener = WishListMigratedListener(provider, producer)
        preferences.registerOnSharedPreferenceChangeListener(listener)

        // producer will be closed if the collector coroutine is cancelled
        val unregister = WishListMigratedUnregister(provider, listener)
        // awaitClose suspends until close or cancellation and then runs the unregister. Returning
        // earlier would leave the listener registered.
        producer.awaitClose(unregister)
    }
}

/*
 * Pushes the Boolean stored under "isWishListMigrated" into a producer channel each time the
 * preferences report a change to that key. WishListMigratedProducer registers it after sending the
 * first value. WishListMigratedUnregister removes it once the channel closes.
 */
package de.galronia.app.data.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import preferences.PreferencesProvider
import kotlin.reflect.KClass

/**
 * Sends the stored value of "isWishListMigrated" (or false)
 * whenever that preference changes.
 */
internal class WishListMigratedListener(
    private val provider: PreferencesProvider,
    private val producer: ProducerScope<Boolean>,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        val defaultValue = false

        // Changes to any other key return here, so unrelated writes send nothing. The provider's
        // instance is read instead of the sharedPreferences argument.
        val preferences = provider.preferences
            .takeIf { "isWishListMigrated" == key }
            ?: return

        // stored value read by its type, or null when the key is missing
        val storedValue: Any? = if (preferences.contains("isWishListMigrated")) {
            // The type is fixed to Boolean, so only the getBoolean branch runs.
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

        // Removing the key makes contains false, which sends false. trySend does not suspend, and
        // its result is ignored.
        producer.trySend(storedValue as? Boolean ?: defaultValue)
    }
}

/*
 * A callable that removes the given listener from the provider's preferences, used as the
 * awaitClose cleanup.
 */
package de.galronia.app.data.preferences

import preferences.PreferencesProvider

internal class WishListMigratedUnregister(
    private val provider: PreferencesProvider,
    private val listener: WishListMigratedListener,
) : () -> Unit {
    override fun invoke() =
        provider.preferences.unregisterOnSharedPreferenceChangeListener(listener)
}

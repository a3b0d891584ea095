/*
 * A callable that removes the given listener from the provider's preferences, passed to awaitClose
 * as the cleanup step.
 */
package de.galronia.app.data.preferences

import preferences.PreferencesProvider

internal class TestModeForPlacingOrdersUnregister(
    private val provider: PreferencesProvider,
    private val listener: TestModeForPlacingOrdersListener,
) : () -> Unit {
    override fun invoke() =
        provider.preferences.unregisterOnSharedPreferenceChangeListener(listener)
}

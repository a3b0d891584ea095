/*
 * Exposes a checkable toggle over SettingsStore: isChecked reads its isBuffering value, while
 * setChecked writes through setRepeat.
 */
package app.preferences2

import app.data.preferences.SettingsStore
import app.toggle.Checkable2

class PreferencesRepositoryImpl(
    private val preferencesDataSource: SettingsStore
) : Checkable2 {
    override fun isChecked() = preferencesDataSource.isBuffering

    override fun setChecked(value: Boolean) {
        preferencesDataSource.setRepeat(value)
    }
}

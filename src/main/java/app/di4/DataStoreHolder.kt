/*
 * Defines the preferences DataStore as a Context member extension, reachable only inside a
 * DataStoreHolder receiver.
 */
package app.di4

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class DataStoreHolder {

    /**
     * On first access, existing values migrate from the SharedPreferences file named after the
     * package.
     */
    val Context.preferencesStore: DataStore<Preferences> by preferencesDataStore(
        "de.galronia_preferences",
        produceMigrations = { context ->
            listOf(SharedPreferencesMigration(context, "${context.packageName}_preferences"))
        },
    )
}

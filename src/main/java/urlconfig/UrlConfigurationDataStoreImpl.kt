package urlconfig

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import android.content.Context
import com.ixbefen.chat.corelib.data.configuration.datastore.collectAndTransform
import com.ixbefen.chat.corelib.data.configuration.datastore.wrapWithKey
import kotlinx.coroutines.flow.Flow
import java.io.IOException
import kotlinx.coroutines.flow.catch

internal class UrlConfigurationDataStoreImpl(private val context: Context) :
    UrlConfigurationDataStore {

    private val Context.dataStore by preferencesDataStore(name = PREFERENCE_NAME)

    /**
     * A read IOException makes the flow emit empty preferences instead of failing. Any other
     * exception is rethrown.
     */
    override fun getBaseApiUrl(): Flow<String?> =
            context.dataStore.data.catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }.wrapWithKey(UrlPreferenceKeys.baseApiUrlKey)

    override fun getSocketUrl(): Flow<String?> =
            context.dataStore.data.catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            }.collectAndTransform(UrlPreferenceKeys.socketUrlKey)

    /**
     * Replaces the stored value, so later reads find [url].
     */
    override suspend fun setBaseApiUrl(url: String) {
        context.dataStore.edit { preferences ->
            preferences[UrlPreferenceKeys.baseApiUrlKey] = url
        }
    }

    override suspend fun setSocketUrl(url: String) {
        context.dataStore.edit { preferences ->
            preferences[UrlPreferenceKeys.socketUrlKey] = url
        }
    }

    companion object {
        /**
         * This is the name of the preferences file on disk. Changing it leaves existing values
         * behind.
         */
        private const val PREFERENCE_NAME = "url_settings"
    }
}

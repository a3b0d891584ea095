package urlconfig

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.di6.BaseApplication
import com.ixbefen.chat.corelib.data.configuration.datastore.CallbackFlowBuilder2
import com.ixbefen.chat.corelib.data.configuration.datastore.ConfigValueFlow
import java.io.IOException
import kotlinx.coroutines.flow.catch

internal class UrlConfigurationDataStoreImpl(private val context: BaseApplication) :
    UrlConfigurationDataStore {

    private val BaseApplication.dataStore by preferencesDataStore(name = PREFERENCE_NAME)

    /**
     * A read IOException makes the flow emit empty preferences instead of failing. Any other
     * exception is rethrown.
     */
    override fun getBaseApiUrl(): ConfigValueFlow =
        ConfigValueFlow(
            context.dataStore.data.catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            },
            UrlPreferenceKeys.baseApiUrlKey,
            0
        )

    override fun getSocketUrl(): CallbackFlowBuilder2 =
        CallbackFlowBuilder2(
            context.dataStore.data.catch { exception ->
                if (exception is IOException) emit(emptyPreferences()) else throw exception
            },
            UrlPreferenceKeys.socketUrlKey,
            0
        )

    /**
     * Removes the key, so later reads find no stored value.
     */
    override suspend fun setBaseApiUrl() {
        context.dataStore.edit { preferences ->
            preferences.remove(UrlPreferenceKeys.baseApiUrlKey)
        }
    }

    override suspend fun setSocketUrl() {
        context.dataStore.edit { preferences ->
            preferences.remove(UrlPreferenceKeys.socketUrlKey)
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

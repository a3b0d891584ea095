package urlconfig

import kotlinx.coroutines.flow.Flow

interface UrlConfigurationDataStore {

    fun getBaseApiUrl(): Flow<String?>

    fun getSocketUrl(): Flow<String?>

    /**
     * Both setters take no value; the implementation removes the stored entry.
     */
    suspend fun setBaseApiUrl()
    suspend fun setSocketUrl()
}

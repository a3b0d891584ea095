package urlconfig

import kotlinx.coroutines.flow.Flow

interface UrlConfigurationDataStore {

    fun getBaseApiUrl(): Flow<String?>

    fun getSocketUrl(): Flow<String?>

    /**
     * Both setters store the given URL under its key.
     */
    suspend fun setBaseApiUrl(url: String)
    suspend fun setSocketUrl(url: String)
}

package urlconfig

import kotlinx.coroutines.flow.Flow

interface UrlConfigurationDataStore {

    fun getBaseApiUrl(): Flow<String?>

    fun getSocketUrl(): Flow<String?>

    /**
     * Store the chat's API and socket addresses (ChatUrlProvider's configuration).
     */
    suspend fun setBaseApiUrl(baseApiUrl: String)
    suspend fun setSocketUrl(socketUrl: String)
}

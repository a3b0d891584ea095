package remoteconfig

/**
 * Every operation except getAllKeys suspends and returns Unit, so none hands back a result.
 */
interface RemoteConfigRepository {
    suspend fun fetch()
    suspend fun activate()
    suspend fun reset()
    fun getAllKeys() : ArrayList<Any>
    suspend fun setDefaults()
    suspend fun getFetchStatus()
    suspend fun getLastFetchTime()
    suspend fun getValueSource()
    suspend fun setConfigSettings()
    suspend fun ensureInitialized()
    suspend fun fetchAndActivate()
    suspend fun getInfo()
    suspend fun setTimeout()
    suspend fun clearCache()
}

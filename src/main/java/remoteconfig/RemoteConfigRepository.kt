package remoteconfig

/**
 * Every operation except getAllKeys suspends; only the feature flags return a value.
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
    suspend fun getInfo(): Boolean
    suspend fun setTimeout()
    suspend fun clearCache()
    suspend fun isNewCheckoutEnabled(): Boolean
}

/*
 * Suspending update of a cached item's expiry, matched by key and app version.
 */
package app.cache2

interface CacheDao {
    suspend fun updateExpireOn(key: String, appVersion: String, expireOn: Long)
}

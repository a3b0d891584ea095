/*
 * Declares a location source: a suspending fetch with a cache flag that reports success or
 * failure, plus getters for the result.
 */
package app.location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

interface LocationService {
    suspend fun fetchLocation(apiKey: String, platform: String, deviceId: String, shouldUseCache: Boolean): Result<Unit>
    fun getCountryCode(): String
    fun getLocation(): UsercentricsLocation
    fun isLocationKnown(): Boolean
}

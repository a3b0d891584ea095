/*
 * Contract for holding a location, setting it directly, and refreshing it while reporting success.
 */
package location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

interface LocationProvider {
    fun refreshLocation(): Boolean
    fun setLocation(location: UsercentricsLocation)
    fun getLocation(): UsercentricsLocation
}

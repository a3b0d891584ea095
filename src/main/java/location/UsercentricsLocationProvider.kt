/*
 * Keeps the current location in memory and persists each non-empty one through the repository.
 * refreshLocation reads the repository's primary data first, then its fallback data.
 */
package location

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import repository.LocationRepositoryImpl

class UsercentricsLocationProvider(
    private val locationRepository: LocationRepositoryImpl
): LocationProvider {

    /**
     * Starts as an empty UsercentricsLocation until a non-empty one is set.
     */
    private var location = UsercentricsLocation()

    override fun refreshLocation(): Boolean {
        // Falls back to the second source when the first one has no usable location
        var candidate = locationRepository.getLocationData()?.a
        if (candidate == null || candidate.isEmpty()) {
            candidate = locationRepository.getFallbackLocationData()?.a
        }
        // Returns false when neither source has a non-empty location, and the current location
        // stays unchanged.
        if (candidate != null && !candidate.isEmpty()) {
            setLocation(candidate)
            return true
        }
        return false
    }

    override fun setLocation(location: UsercentricsLocation) {
        // Empty locations are ignored, so they never overwrite the stored or in-memory value.
        if (!location.isEmpty()) {
            this.location = location
            locationRepository.saveLocation(location)
        }
    }

    override fun getLocation(): UsercentricsLocation {
        return location
    }
}

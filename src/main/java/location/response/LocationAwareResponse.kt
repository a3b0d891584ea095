package location.response

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/**
 * Contains a result with the location object
 */
public data class LocationAwareResponse<out T>(val data: T, val location: UsercentricsLocation, val languageEtagChanged: Boolean)

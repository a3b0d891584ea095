/*
 * Session data that Gson maps from snake_case JSON keys: customer id, access and refresh tokens,
 * and a cross-device tracking value.
 */
package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName

data class SessionResponse(
    @SerializedName("customer_id")
    var customerId: String,
    @SerializedName("access_token")
    var accessToken: String,
    @SerializedName("refresh_token")
    var refreshToken: String,
    @SerializedName("cross_device_tracking")
    var crossDeviceTrackingToken: String
)

package de.galronia.app.data.login.model

import com.google.gson.annotations.SerializedName as b_2

data class SessionResponse(
    @b_2("customer_id")
    var customerId: String,
    @b_2("access_token")
    var accessToken: String,
    @b_2("refresh_token")
    var refreshToken: String,
    @b_2("cross_device_tracking")
    var crossDeviceTrackingToken: String
)

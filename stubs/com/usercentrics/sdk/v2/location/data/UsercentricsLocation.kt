// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.v2.location.data.UsercentricsLocation
// (usercentrics, not served by Maven Central): a country and region code.
package com.usercentrics.sdk.v2.location.data

data class UsercentricsLocation(val countryCode: String = "", val regionCode: String = "") {
    fun isEmpty(): Boolean = countryCode.isBlank() && regionCode.isBlank()
}

// Stand-in for the Airship SDK's com.urbanairship.AirshipConfigOptions (urbanairship-core, not
// served by Maven Central): the app key and secret a take-off is made with.
package com.urbanairship

class AirshipConfigOptions private constructor(val appKey: String?, val appSecret: String?) {
    class Builder {
        private var appKey: String? = null
        private var appSecret: String? = null
        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        fun setAppSecret(appSecret: String?) = apply { this.appSecret = appSecret }
        fun build() = AirshipConfigOptions(appKey, appSecret)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

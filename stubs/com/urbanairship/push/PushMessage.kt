// Stand-in for the Airship SDK's com.urbanairship.push.PushMessage (urbanairship-core, not served by
// Maven Central): the data of one push, with the Airship keys read from it.
package com.urbanairship.push

class PushMessage(data: Map<String, String>) {
    private val data: Map<String, String> = data.toMap()

    val alert: String? get() = data[EXTRA_ALERT]
    val sendId: String? get() = data[EXTRA_SEND_ID]

    /** True when the push came from Airship (it carries an Airship send id or alert). */
    val containsAirshipKeys: Boolean get() = data.keys.any { it.startsWith("com.urbanairship") }

    fun getExtra(key: String): String? = data[key]

    companion object {
        const val EXTRA_ALERT = "com.urbanairship.push.ALERT"
        const val EXTRA_SEND_ID = "com.urbanairship.push.PUSH_ID"
    }
}

// Stand-in for the Airship SDK's com.urbanairship.json.JsonException (urbanairship-core, not served
// by Maven Central).
package com.urbanairship.json

class JsonException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)

// Stand-in for the Airship SDK's com.urbanairship.json.JsonSerializable (urbanairship-core, not
// served by Maven Central).
package com.urbanairship.json

fun interface JsonSerializable {
    fun toJsonValue(): JsonValue
}

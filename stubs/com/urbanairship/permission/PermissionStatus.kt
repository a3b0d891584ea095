// Stand-in for the Airship SDK's com.urbanairship.permission.PermissionStatus (urbanairship-core,
// not served by Maven Central).
package com.urbanairship.permission

enum class PermissionStatus(val value: String) {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined");
}

// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.errors.UsercentricsError (usercentrics,
// not served by Maven Central): the error handed to failure callbacks.
package com.usercentrics.sdk.errors

class UsercentricsError(val message: String, val exception: Throwable? = null) {
    override fun toString(): String = "UsercentricsError(message=$message, exception=$exception)"
}

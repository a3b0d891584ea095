// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.errors.UsercentricsException (usercentrics,
// not served by Maven Central).
package com.usercentrics.sdk.errors

open class UsercentricsException(message: String, cause: Throwable? = null) : Exception(message, cause)

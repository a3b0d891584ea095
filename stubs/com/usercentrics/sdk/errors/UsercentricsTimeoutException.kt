// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.errors.UsercentricsTimeoutException
// (usercentrics, not served by Maven Central).
package com.usercentrics.sdk.errors

class UsercentricsTimeoutException(message: String = "Usercentrics timed out") : UsercentricsException(message)

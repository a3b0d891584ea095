// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.errors.NotInitializedException
// (usercentrics, not served by Maven Central).
package com.usercentrics.sdk.errors

class NotInitializedException : UsercentricsException("Usercentrics was not initialized, please call Usercentrics.initialize()")

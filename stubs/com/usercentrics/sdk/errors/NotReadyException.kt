// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.errors.NotReadyException (usercentrics, not
// served by Maven Central).
package com.usercentrics.sdk.errors

class NotReadyException : UsercentricsException("Usercentrics is not ready yet, please wait for the isReady callback")

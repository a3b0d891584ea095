// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsReadyStatus (usercentrics, not
// served by Maven Central): what the SDK reports once it is ready.
package com.usercentrics.sdk

data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>
)

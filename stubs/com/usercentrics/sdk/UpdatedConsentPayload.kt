// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UpdatedConsentPayload (usercentrics, not
// served by Maven Central): the consents after a change.
package com.usercentrics.sdk

data class UpdatedConsentPayload(
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
)

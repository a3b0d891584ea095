/*
 * Bundles a user's consent interaction, the resulting service consents and the controller id into
 * one value.
 */
package app.services

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.UsercentricsUserInteraction

data class ConsentUserResponse(
    val userInteraction: UsercentricsUserInteraction,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String
) {
    /**
     * Prints under the name UsercentricsConsentUserResponse rather than the class's own name.
     */
    override fun toString(): String {
        return "UsercentricsConsentUserResponse(userInteraction=$userInteraction, consents=$consents, controllerId=$controllerId)"
    }
}

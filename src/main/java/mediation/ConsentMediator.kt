/*
 * Declares the contract for turning a consent payload into a mediation result and for logging
 * which services can be mediated.
 */
package mediation

import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import mediationmodel.ConsentMediationPayload

interface ConsentMediator {

    fun mediate(consentMediationPayload: ConsentMediationPayload): MediationResultPayload

    fun logSupportedServices(services: List<UsercentricsService>)
}

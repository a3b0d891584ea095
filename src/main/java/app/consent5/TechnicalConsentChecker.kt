/*
 * Returns true only when a consent with the fixed service id exists and is accepted.
 */
package app.consent5

import de.galronia.app.domain.consent.model.ServiceConsent

fun List<ServiceConsent>.isTechnicalConsentGranted(): Boolean {
    val serviceId = find { it.serviceId.value == "Sk9kb5VoOi-7" }
    return serviceId?.isAccepted == true
}

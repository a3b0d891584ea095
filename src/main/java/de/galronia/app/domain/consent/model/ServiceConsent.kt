package de.galronia.app.domain.consent.model

/**
 * Data class, which holds the information, if a service with its serviceId is accepted or not.
 *
 * @constructor
 *
 * @param serviceId The serviceId of the service.
 * @param isAccepted Flag telling if the serviceId has been accepted or is not accepted.
 */
data class ServiceConsent(
    val serviceId: ServiceId,
    val isAccepted: Boolean,
) {
    /**
     * Wrapping the id stops it from being passed where any plain String is expected.
     */
    @JvmInline
    value class ServiceId(val value: String)
}

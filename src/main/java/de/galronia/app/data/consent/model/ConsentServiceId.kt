package de.galronia.app.data.consent.model

import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * The consent services the app asks about, each by its consent template id (as Usercentrics
 * reports it in UsercentricsServiceConsent.templateId and the app in ServiceConsent.serviceId).
 * Each is the id that the code's own handling of that service names: technical
 * (isTechnicalConsentGranted, which keeps the cohorts), statistics (MonitorRepositoryImpl's logging),
 * personalization (MonitorRepositoryImpl's opt-in) and marketing (ConsentEventsTrackingDelegate's
 * marketing consent).
 */
enum class ConsentServiceId(val templateId: String) {
    TECHNICAL("Sk9kb5VoOi-7"),
    STATISTICS("jyoDHFCRh"),
    PERSONALIZATION("hFLVABpNP"),
    MARKETING("hpUYcPLqc");

    /** The id as ServiceConsent carries it. */
    val identifier: ServiceConsent.ServiceId get() = ServiceConsent.ServiceId(templateId)

    /** The id as the consent API reports it (the same value as identifier). */
    val apiValue: ServiceConsent.ServiceId get() = identifier
}

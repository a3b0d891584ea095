package de.galronia.app.data.consent.model

import de.galronia.app.domain.consent.model.ServiceConsent

/**
 * The consent services the app asks about, each by its consent template id (as Usercentrics
 * reports it in UsercentricsServiceConsent.templateId and the app in ServiceConsent.serviceId).
 * Only the personalization id is named by the code (MonitorRepositoryImpl); the others are not
 * known here, so they carry their own name, which matches no Usercentrics service and so reads as
 * not accepted.
 */
enum class ConsentServiceId(val templateId: String) {
    TECHNICAL("TECHNICAL"),
    STATISTICS("STATISTICS"),
    PERSONALIZATION("hFLVABpNP"),
    MARKETING("MARKETING");

    /** The id as ServiceConsent carries it. */
    val identifier: ServiceConsent.ServiceId get() = ServiceConsent.ServiceId(templateId)

    /** The id as the consent API reports it (the same value as identifier). */
    val apiValue: ServiceConsent.ServiceId get() = identifier
}

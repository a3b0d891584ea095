/*
 * Turns a consent payload into a list of applied consents by passing each consent through
 * per-service handlers held in a MediationContext, logs every outcome, and reports which services
 * it can handle. mediate first builds granular entries from handlers that have an order, then
 * builds one entry per template id in the payload. When the Adjust template id is present, a fixed
 * group of ids is routed through the config's facebookAdapter, and every other id goes to the
 * handler registered for it. All entries are logged and then converted to ConsentApplied.
 */
package mediation

import com.usercentrics.sdk.mediation.data.ConsentApplied
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import logging.Logger
import mediationmodel.AppliedConsent
import mediationmodel.ConsentMediationPayload
import mediationmodel.GranularConsent
import mediationmodel.ServiceConsent
import mediationservice.MediationContext

internal class DefaultConsentMediator(
    private val mediationService: MediationContext,
    private val logger: Logger
 ) : ConsentMediator {

    companion object

    override fun mediate(
        consentMediationPayload: ConsentMediationPayload
    ): MediationResultPayload {
        // Granular entries are added before per-template entries, so the returned list keeps that
        // order.
        val consentsWithMapping: MutableList<AppliedConsent> = mutableListOf()

        val consents: Map<String, Boolean> = consentMediationPayload.consents
        val mediationContext: MediationContext = mediationService
        val config = mediationContext.config
        val facebookAdapter = config.facebookAdapter
        val adjustTemplateId: String = config.adjustTemplateId
        // This only checks that the Adjust template id is a key, so a payload mapping that id to
        // false still sets this true. That enables both the Adjust Signal entries and the adapter
        // branch below.
        val isConsentedForAdjust = consents.containsKey(adjustTemplateId)

        // When the payload has no granular data this block is skipped, and the result holds only
        // per-template entries.
        consentMediationPayload.granularConsentData?.let { granularConsentData ->
            val granularConsentMappingWithAdjust: MutableList<AppliedConsent> = mutableListOf()
            // Each order is forwarded to Adjust at most once
            val orderExecuted: MutableSet<Int> = mutableSetOf()

            // Handlers are visited in the context's list order. A handler whose getOrder returns
            // null adds nothing here.
            for (mediationHandler in mediationContext.handlers) {
                mediationHandler.getOrder()?.let { order: Int ->
                    val entry = granularConsentData.entries[order]
                    // With no entry for this order the handler is skipped. gdprApplies and four
                    // consentsFor results, each taken from a fixed set of numbers, form the
                    // signal.
                    val granularConsent: GranularConsent? = entry?.let { entry ->
                        GranularConsent(
                            granularConsentData.gdprApplies,
                            granularConsentData.consentsFor(entry, 9, 10),
                            granularConsentData.consentsFor(entry, 1),
                            granularConsentData.consentsFor(entry, 1, 7),
                            granularConsentData.consentsFor(entry, 3, 4)
                        )
                    }

                    granularConsent?.let { granular: GranularConsent ->
                        val consented = mediationHandler.acceptsGranularConsent(granular)
                        granularConsentMappingWithAdjust.add(
                            AppliedConsent(
                                name = "${mediationHandler.getName()} (Granular Signal)",
                                consented = consented,
                                granularConsent = granular
                            )
                        )

                        // Example: two handlers both with order 2. The first adds a Granular and
                        // an Adjust Signal entry and records 2. The second adds only its Granular
                        // entry.
                        if (isConsentedForAdjust && !orderExecuted.contains(order)) {
                            // An order outside adjustOrderSet still gets an Adjust Signal entry,
                            // but with consented false, which later logs the unable-to-pass
                            // message.
                            val isReceiverOfAdjust = config.adjustOrderSet.contains(order)

                            granularConsentMappingWithAdjust.add(
                                AppliedConsent(
                                    name = "${mediationHandler.getName()} (Adjust Signal)",
                                    consented = if (isReceiverOfAdjust) facebookAdapter.granularConsentFor(granular) else false,
                                    granularConsent = granular
                                )
                            )

                            orderExecuted.add(order)
                        }
                    }
                }
            }

            consentsWithMapping.addAll(granularConsentMappingWithAdjust)
        }

        val mapping: MutableList<AppliedConsent> = mutableListOf()
        // Every template id in the payload is visited. An id that matches no route adds nothing to
        // the result.
        for ((templateId, userConsent) in consents) {

            // The override can only turn a refusal into consent, never the reverse. With user
            // false and override true the result is true. With user false and override false it
            // is false. A user true always stays true.
            val consentToApply = consentMediationPayload.consentOverride?.let { forcedValue ->
                if (userConsent) true else forcedValue
            } ?: userConsent

            // This branch runs only when the Adjust id is a key in the payload. Otherwise these
            // same ids are looked up in handlersByTemplateId like any other id.
            if (isConsentedForAdjust && templateId in setOf(
                    "Jy6PlrM3", "weoN4Lb_MjWLuu", "ocv9HNX_g", "S1_9Vsuj-Q", "t-TPeXsRi",
                    "QcD9GVNXZ", "tMLzMavbHZoxW0", "6-qobRfu", "Skj79NodobQ", "HJSPc4ids-Q", "gUbemZYaQwqxss"
                )
            ) {
                // An id from the set that matches neither adjustTemplateId nor a literal case
                // falls to else and is recorded as UNKNOWN with consented false.
                val applied: ServiceConsent =
                    when (templateId) {
                        // Branches are tried top to bottom, so this runtime value wins if it
                        // equals one of the literal ids below.
                        adjustTemplateId -> {
                            // Only this branch uses adjust(). The others call consentFor with a
                            // fixed key string.
                            val didConsentForAdjust =
                                facebookAdapter.adjust(
                                    consentToApply
                                )

                            ServiceConsent("Adjust", didConsentForAdjust)
                        }
                        "weoN4Lb_MjWLuu" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "apple_ads",
                                    consentToApply
                                )

                            ServiceConsent("AppleAds", res)
                        }

                        "ocv9HNX_g" -> {
                            val res: Boolean =
                                facebookAdapter.consentFor(
                                    "facebook",
                                    consentToApply
                                )

                            ServiceConsent("Facebook", res)
                        }

                        "S1_9Vsuj-Q" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "adwords",
                                    consentToApply
                                )

                            ServiceConsent("GoogleAds", res)
                        }

                        "t-TPeXsRi" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "google_marketing_platform",
                                    consentToApply
                                )

                            ServiceConsent("GoogleMarketingPlatform", res)
                        }

                        "QcD9GVNXZ" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "snapchat",
                                    consentToApply
                                )

                            ServiceConsent("Snapchat", res)
                        }

                        "tMLzMavbHZoxW0" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "tencent",
                                    consentToApply
                                )

                            ServiceConsent("Tencent", res)
                        }

                        "6-qobRfu" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "tiktok_san",
                                    consentToApply
                                )

                            ServiceConsent("TikTokSan", res)
                        }

                        "Skj79NodobQ" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "twitter",
                                    consentToApply
                                )

                            ServiceConsent("Twitter", res)
                        }

                        "HJSPc4ids-Q" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "yahoo_gemini",
                                    consentToApply
                                )

                            ServiceConsent("YahooGemini", res)
                        }

                        "gUbemZYaQwqxss" -> {
                            val res =
                                facebookAdapter.consentFor(
                                    "yahoo_japan_search",
                                    consentToApply
                                )

                            ServiceConsent("YahooJapanSearch", res)
                        }

                        else -> {
                            ServiceConsent("UNKNOWN", false)
                        }
                    }

                // Stores both the effective consent and the adapter's verdict, so the log and
                // result can show what was asked and whether it was passed.
                mapping.add(
                    AppliedConsent(
                        name = applied.name,
                        consented = applied.consented,
                        templateId = templateId,
                        consent = consentToApply
                    )
                )
            } else {
                // A template id with no registered handler is dropped from the result without a
                // log line.
                mediationContext
                    .handlersByTemplateId[templateId]
                    ?.let { mediationHandler ->
                        val consented: Boolean =
                            mediationHandler.apply(
                                consentToApply,
                                consentMediationPayload.variant
                            )

                        mapping.add(
                            AppliedConsent(
                                name = mediationHandler.getName(),
                                consented = consented,
                                templateId = templateId,
                                consent = consentToApply
                            )
                        )
                    }
            }
        }
        // Per-template entries follow the granular ones.
        consentsWithMapping.addAll(mapping)

        consentsWithMapping.forEach {
            val currentTemplate: AppliedConsent = it
            val granularConsent: GranularConsent? = currentTemplate.granularConsent
            val name: String = currentTemplate.name
            val hasGranularConsent = granularConsent != null

            // Every rejected entry gets the report message, including Adjust Signal entries for
            // orders not in adjustOrderSet. The word Granular is added when the entry carries a
            // granular signal.
            if (!currentTemplate.consented) {
                val granularConsentMessage: String = if (hasGranularConsent) " Granular" else ""
                logger.debug("[Mediation] $name - Unable to pass$granularConsentMessage consent. Please, report this issue to Usercentrics. https://usercentricssupport.zendesk.com/hc/en-us/requests/new", null)
            } else {
                val logMessage: String = when {
                    // The granular signal is printed through its own string form.
                    hasGranularConsent -> "[Mediation] Applied Granular Consent to $name - $granularConsent"
                    else -> "[Mediation] Applied $name - Consent is ${currentTemplate.consent.toString().uppercase()}"
                }
                logger.debug(logMessage, null)
            }
        }

        // Granular entries are built without templateId or consent. Where those are null they are
        // reported as an empty id and consent false, while consented passes through unchanged.
        return MediationResultPayload(consentsWithMapping.map {
            ConsentApplied(
                it.name,
                it.templateId ?: "",
                it.consent ?: false,
                it.consented
            )
        })
    }

    /**
     * Only logs; it changes no state and its result does not affect mediate.
     */
    override fun logSupportedServices(services: List<UsercentricsService>) {
        logger.debug("Consent Mediation is Enabled", null)

        val templateIds: List<String> =
            services
                .mapNotNull { usercentricsService: UsercentricsService ->
                    val id: String = usercentricsService.templateId ?: return@mapNotNull null
                    // A service counts as supported if its template id is the Adjust id or has a
                    // registered handler. A service with a null template id is skipped but still
                    // counted in the total.
                    val isAdjust = (mediationService.config.adjustTemplateId == id)
                    val isMediationSupport = mediationService.handlersByTemplateId.containsKey(id)

                    val isValid = (isAdjust || isMediationSupport)
                    if (!isValid) return@mapNotNull null

                    // The listed value is the service's e, or an empty string when that is null.
                    usercentricsService.e ?: ""
                }
        val supportedSize = templateIds.size
        val totalSize = services.size

        // Example: with 5 services and 2 supported, this logs 2/5 followed by the two values
        // joined by " | ".
        logger.debug("[Mediation] $supportedSize/$totalSize Services are supported: ${templateIds.joinToString(" | ")}", null)
    }

}

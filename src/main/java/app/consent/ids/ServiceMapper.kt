/*
 * Builds a LegacyBasicService from a consent template, the stored UsercentricsService records and
 * a label translation. toService looks for a stored record matching the template, or builds one
 * from the template. It then reads most fields from that record. Name, version and the
 * deactivatable flag come from the template itself, and the translation is used only for label
 * keys.
 */
package app.consent.ids

import app.consent.ui.LegacyBasicService
import app.consent.ui.PredefinedUIDataDistribution
import app.consent.ui.PredefinedUIURLs
import app.consent.ui.PromotionBarClickAction

import consent4.ConsentTemplate

import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

internal class ServiceMapper(
    private val idGenerator: IdGenerator
) {

    /**
     * A stored record matches only when both name and version equal the template's. find takes the
     * first match, so later duplicates in storageServices are never read.
     */
    fun toService(
        service: ConsentTemplate, storageServices: List<UsercentricsService>, translation: LegalBasisLocalization,
    ): LegacyBasicService {
        // Without a stored match, build a service from the template's own values; the rest keep their defaults
        val serviceStorage = storageServices.find { it.a == service.getTemplateName() && it.b == service.getVersion() }
            ?: UsercentricsService(
                J = service.getDescription(),
                a = service.getTemplateName(),
                b = service.getVersion(),
                P = service.isHidden(),
                A = service.getCategory(),
                R = service.isEssential(),
            )
        val description = serviceStorage.e
        val serviceDefaultDescription = serviceStorage.x
        val labels = serviceStorage.p
        val details = serviceStorage.m
        val dataProcessing = PredefinedUIDataDistribution(serviceStorage.G, serviceStorage.I)
        // An empty n is replaced by f, so consent takes f only in that case.
        val consent = if (serviceStorage.n.isEmpty()) serviceStorage.f else serviceStorage.n
        val processingCompany = serviceStorage.o
        val disabled = serviceStorage.j
        val name = service.getTemplateName()
        val consentTemplate = service as? ServiceConsentTemplate
        val consentLabels = consentTemplate?.j
        // Template labels win only for a ServiceConsentTemplate with a non-empty j. Each key is
        // replaced by its entry in translation.c, or kept when c is null or lacks it. For example,
        // keys ["k1","k2"] with c = {"k1": "L1"} give ["L1","k2"].
        val labels1 = if (consentTemplate != null && consentLabels != null && consentLabels.isNotEmpty()) {
            consentLabels.map { key -> translation.c?.get(key) ?: key }
        } else {
            // With no stored labels, the list holds one entry, the stored x value, so this branch
            // never yields an empty list.
            if (labels.isEmpty()) {
                listOf(serviceDefaultDescription)
            } else {
                labels
            }
        }
        // Null, empty and whitespace-only descriptions all become the empty string.
        val dpsDescription = if (description.isNullOrBlank()) "" else description
        val promotionBarButtonInfo = PromotionBarClickAction(serviceStorage.i, serviceStorage.D, serviceStorage.h)
        val original = serviceStorage.C
        val category = serviceStorage.k
        val uiUrls = PredefinedUIURLs(
            serviceStorage.F,
            serviceStorage.w,
            serviceStorage.y,
            serviceStorage.E
        )
        val templateVersion = service.getVersion()
        // A template that is not a ServiceConsentTemplate is never deactivatable.
        val isDeactivatable = if (consentTemplate != null) consentTemplate.k else false
        val international = serviceStorage.K
        val extendedOMPScopes = serviceStorage.L
        val vendorRefs = serviceStorage.M
        val tcfStackIds = serviceStorage.N
        val tcfPurposes = serviceStorage.O
        val tcfVendorsCount = serviceStorage.P

        // The arguments are positional, so their order must match the LegacyBasicService
        // constructor parameter by parameter.
        return LegacyBasicService(
            details,
            dataProcessing,
            consent,
            processingCompany,
            disabled,
            name,
            labels1,
            dpsDescription,
            isDeactivatable,
            promotionBarButtonInfo,
            original,
            category,
            uiUrls,
            templateVersion,
            international,
            extendedOMPScopes,
            vendorRefs,
            tcfStackIds,
            tcfPurposes,
            tcfVendorsCount,
        )
    }
}

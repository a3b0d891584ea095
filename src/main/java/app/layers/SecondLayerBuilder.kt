/*
 * Builds the card section that groups services under their categories. Each group returned by
 * f_2.a becomes one card built by b_2. In the compact layout, a card has no service list and the
 * section carries the controller ID settings. Otherwise, each card lists its services with their
 * legal basis labels and the section has no controller ID. FirstLayerBuilder uses the result for
 * its category sections.
 */
package app.layers

import app.consent.ui.PredefinedUICardUISection
import app.consent.ui.PredefinedUIControllerIDSettings
import app.consent.ui.PredefinedUIService
import app.consent.ui.PredefinedUITextStyle
import app.consent.ui.ServiceLabels
import app.consent.ui.ServiceList
import app.consent14.LegacyConsentMapper
import com.usercentrics.sdk.f_2
import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

/**
 * The same settings object is passed to LegacyConsentMapper, which provides mapLegalBasis.
 */
class SecondLayerBuilder(
    val settings3: UsercentricsSettings,
    val translations: LegalBasisLocalization,
    val customization: PredefinedUITextStyle,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<PredefinedUIService>,
    serviceLabels: ServiceLabels): LegacyConsentMapper(settings3) {

    /**
     * Both flags are read once, at construction, from settings3.b.
     */
    val hideDescriptions = settings3.b.c
    val compactLayout = settings3.b.d

    fun buildSecondLayer(): PredefinedUICardUISection {
        val mappedData = f_2.a(categories, services)
        val items = mappedData.map { serviceGroup ->

            val insideServices = if (compactLayout) null else serviceGroup.services.map { service ->
                val mapper = settings3.B_3
                val legalBasisLabels = mapLegalBasis(service.legalBasis)
                com.usercentrics.sdk.models.settings.d_2(
                    service,
                    hideDescriptions = hideDescriptions,
                    dpsDisplayFormat = mapper,
                    legalBasis = legalBasisLabels
                )
            }

            val contentValue =
                if (insideServices != null) ServiceList(insideServices) else null

            // The card description comes from the group's category, field c.
            val categoryDescription = serviceGroup.category.c

            com.usercentrics.sdk.models.settings.b_2(serviceGroup,
                contentValue, categoryDescription)
        }

        // Only the compact layout attaches the controller ID here; in the other layout,
        // FirstLayerBuilder adds it to its own services section.
        val extraSection = if (compactLayout) PredefinedUIControllerIDSettings(
            translations.a.f,
            controllerId
        ) else null
        return PredefinedUICardUISection(null, items, extraSection)
    }

    companion object {

        val defaultLogoPosition = FirstLayerLogoPosition.LEFT
    }

}

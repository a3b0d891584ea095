/*
 * Turns the settings, text style, labels and service data into one FirstLayerUi that holds both
 * the first consent layer and the sections of the services layer. The constructor builds a
 * SecondLayerBuilder and a LayerConfig from the same settings, text style and labels, so both
 * layers read the same objects. buildFirstLayer reads the texts and identity, the first-layer
 * layout, links and buttons, and then the second-layer header, buttons and sections. It calls
 * servicesLayer.buildSecondLayer for the category cards.
 */
package app.layers

import app.buttons.CardOption
import app.consent.ui.AnalyticsLink
import app.consent.ui.ButtonModel
import app.consent.ui.ConcentGroupInfo
import app.consent.ui.ConsentTexts
import app.consent.ui.FirstLayerUi
import app.consent.ui.LayerIdentity
import app.consent.ui.NamedItem
import app.consent.ui.PredefinedUIButtons
import app.consent.ui.PredefinedUICardUISection
import app.consent.ui.PredefinedUICardUISections
import app.consent.ui.PredefinedUIConfig
import app.consent.ui.PredefinedUIControllerIDSettings
import app.consent.ui.PredefinedUIFirstLayerContent
import app.consent.ui.PredefinedUILabel
import app.consent.ui.PredefinedUIService
import app.consent.ui.PredefinedUISection
import app.consent.ui.PredefinedUISectionsContent
import app.consent.ui.PredefinedUISingleServiceCardContent
import app.consent.ui.PredefinedUISwitchHeaderInfo
import app.consent.ui.PredefinedUISwitchSettingsUI
import app.consent.ui.PredefinedUITextStyle
import app.consent.ui.UiModelSections
import app.util2.StringUtils
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.models.settings.PredefinedUIButtonType
import com.usercentrics.sdk.models.settings.PredefinedUILinkType
import com.usercentrics.sdk.v2.settings.data.FirstLayerCloseOption
import com.usercentrics.sdk.v2.settings.data.SecondLayerTrigger
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import labels.UiLabels

/**
 * The translations, controllerId, categories and services are not kept here; they are only handed
 * on to the SecondLayerBuilder.
 */
class FirstLayerBuilder(
    val settings: UsercentricsSettings,
    val customization: PredefinedUITextStyle,
    val labels: UiLabels,
    translations: LegalBasisLocalization,
    controllerId: String,
    categories: List<UsercentricsCategory>,
    services: List<PredefinedUIService>
   ) {

    /**
     * Built when the builder is created, so its compactLayout and hideDescriptions flags are read
     * from the settings at that point and not again when buildFirstLayer runs.
     */
    val servicesLayer = SecondLayerBuilder(
        settings, translations, customization, controllerId, categories, services, labels.serviceLabels)
    val layerConfig = LayerConfig(settings, customization, labels)

    /**
     * Each call builds new UI objects and calls servicesLayer.buildSecondLayer once, whether or
     * not the layout is compact.
     */
    fun buildFirstLayer(): FirstLayerUi {
        val coreTextsSrc = labels.general
        val translationSrc = labels.serviceLabels
        val checksum = coreTextsSrc.checksum
        val dataProcessors = coreTextsSrc.dataProcessors
        val widgetId = coreTextsSrc.widgetId
        val country = settings.a.c
        val layerIdentity = LayerIdentity(
            checksum,
            dataProcessors,
            widgetId,
            country
        )
        val consentTextsSrc = labels.additionalLabels
        val consentTexts = ConsentTexts(
            coreTextsSrc,
            translationSrc,
            layerIdentity,
            consentTextsSrc
        )

        val dataSrc = layerConfig.settings
        val firstLayerSettings = dataSrc.v
        val uiInfo = dataSrc.a

        // Falls back to PredefinedUIConfig.defaultLayout when firstLayerSettings is null or its e
        // is null.
        val mobileMode = firstLayerSettings?.e ?: PredefinedUIConfig.defaultLayout
        // The subtitle is only passed when flag k is true; otherwise it is null.
        val subtitleText = if(dataSrc.k) dataSrc.i else null
        // A close link label is only set for the LINK option. The ICON option instead sets the
        // boolean passed further down. When firstLayerSettings is null, both are null.
        val closeIcon = if(firstLayerSettings?.d == FirstLayerCloseOption.LINK) {
            layerConfig.labels.general.closeLinkLabel
        } else null

        val firstLayer = firstLayerSettings
        val firstLayerLabels = uiInfo
        val defaultLogo = LayerConfig.defaultLogoPosition
        // The links list holds the privacy and imprint links, plus a manage-settings link when the
        // trigger is LINK. Links that report isEmpty are dropped. The logo position falls back to
        // LEFT.
        val coreFirstLayerTexts = PredefinedUIFirstLayerContent(
                firstLayerLabels.d,
                subtitleText,
                dataSrc.h ?: "",
                listOfNotNull(
                    AnalyticsLink.create(
                        UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
                        firstLayerLabels.D,
                        dataSrc.f
                    ),
                    AnalyticsLink.create(
                        UsercentricsAnalyticsEventType.IMPRINT_LINK,
                        firstLayerLabels.C,
                        dataSrc.e
                    ),
                    if (firstLayer?.c == SecondLayerTrigger.LINK) {
                        // This link is built directly with a null URL and the MANAGE_SETTINGS link
                        // type.
                        AnalyticsLink(
                            firstLayerLabels.j0,
                            null,
                            PredefinedUILinkType.MANAGE_SETTINGS,
                            UsercentricsAnalyticsEventType.MORE_INFORMATION_LINK
                        )
                    } else null
                ).filter { !it.isEmpty() },
                firstLayer?.b ?: defaultLogo,
                dataSrc.u?.a,
                StringUtils.normalizeLabel(closeIcon),
                firstLayer?.d?.equals(FirstLayerCloseOption.ICON),
                firstLayerLabels.h0
            )

       val buttonColors = layerConfig.customization.buttons
       // The accept-all button is always built.
       val primaryButton = ButtonModel(
           firstLayerLabels.a,
           PredefinedUIButtonType.ACCEPT_ALL,
           buttonColors.acceptAll
       )

            // Because this needs the BUTTON trigger and the link above needs the LINK trigger, a
            // single trigger value yields the manage-settings link or the button, never both. When
            // firstLayer is null, neither is built.
            val secondaryButton = if (firstLayer?.c == SecondLayerTrigger.BUTTON) {
               ButtonModel(
                   firstLayerLabels.j0,
                   PredefinedUIButtonType.MANAGE_SETTINGS,
                   buttonColors.manageSettings
               )
            } else null
            // The check is written as == false so that a null firstLayer gives no deny button
            // rather than failing.
            val denyAll = if (firstLayer?.a == false) {
               ButtonModel(
                   firstLayerLabels.b,
                   PredefinedUIButtonType.DENY_ALL,
                   buttonColors.denyAll
               )
            } else null

        // The same fixed label text is shown only when flag l is true; otherwise the label is
        // null.
        val label = PredefinedUILabel(
            "Powered by Usercentrics Consent Management"
        ).takeIf { dataSrc.l }
        // Button rows for the regular layout, then the same buttons as a single row
        val coreFirstLayerButtons = PredefinedUIButtons(
            label,
            listOfNotNull(
            CardOption(denyAll, primaryButton),
            CardOption(null),
            CardOption(null),
            CardOption(secondaryButton)
        ),
            listOfNotNull(
            CardOption(secondaryButton, null, null, denyAll, primaryButton)
            )
        )

        // The last argument is always an empty list for the first layer.
        val coreFirstLayer = PredefinedUIConfig(
            mobileMode,
            coreFirstLayerTexts,
            coreFirstLayerButtons,
            emptyList()
        )

        val compactLayout = servicesLayer.compactLayout
        // settings3 is the same settings object passed to this builder, so dataSrc and
        // secondLayerSettings refer to one instance.
        val secondLayerSettings = servicesLayer.settings3
        val servicesLayerLabels = secondLayerSettings.a
        val secondLayer = secondLayerSettings.b
        // The title uses p0 when normalizeLabel returns non-null for it, and o0 otherwise.
        val headerTitle = StringUtils.normalizeLabel(servicesLayerLabels.p0) ?: servicesLayerLabels.o0
        val headerDescription = servicesLayerLabels.q0 ?: ""
        // Items are ordered by name through NameComparator before they are used for the group
        // info.
        val namedItems = secondLayerSettings.q.map {
            NamedItem(it)
        }.sortedWith(NameComparator(0))
        // The group info needs f to not be true (null counts as not true) and at least two items.
        // With one item, it is null.
        val concentGroupInfo = if (secondLayer.f != true && namedItems.size > 1) {
            ConcentGroupInfo(
                namedItems,
                NamedItem(secondLayerSettings.d)
            )
        } else null
        // The second-layer logo URL comes from the same u field of the same settings object that
        // the first layer read for its logo.
        val logoUrl = secondLayerSettings.u?.a
        // The compact layout shows no header links. Otherwise the header keeps the privacy and
        // imprint links that have a non-empty label.
        val headerUrls = if (compactLayout) {
            emptyList()
        } else {
            listOf(
                AnalyticsLink.create(
                    UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
                    servicesLayerLabels.D,
                    secondLayerSettings.f
                ),
                AnalyticsLink.create(
                    UsercentricsAnalyticsEventType.IMPRINT_LINK,
                    servicesLayerLabels.C,
                    secondLayerSettings.e
                )
            ).filter { it.label.length > 0 }
        }

        // The header always uses SecondLayerBuilder.defaultLogoPosition, not the first layer's
        // configured position.
        val header = PredefinedUISwitchHeaderInfo(
                headerDescription,
                headerTitle,
                headerUrls,
                SecondLayerBuilder.defaultLogoPosition,
                logoUrl,
                concentGroupInfo
            )

            val servicesLayerDescCard = servicesLayer.customization
            // No deny button is built when e is true. Otherwise its label is h unless h is null or
            // blank. For example, an h of "  " falls back to the b label.
            val denyAll2: ButtonModel? = if (secondLayer.e == true) {
               null
            } else {
               val denyLabel = secondLayer.h
               ButtonModel(
                   if (secondLayer.e == true) "" else if (denyLabel != null && !denyLabel.isBlank()) denyLabel else servicesLayerLabels.b,
                   PredefinedUIButtonType.DENY_ALL,
                   servicesLayerDescCard.buttons.denyAll
               )
           }
            val acceptLabel = secondLayer.g
            // The accept label is g when g is non-blank and the a label otherwise. The save button
            // below is always built.
            val acceptAll2 = ButtonModel(
                 if (acceptLabel != null && !acceptLabel.isBlank()) acceptLabel else servicesLayerLabels.a,
                 PredefinedUIButtonType.ACCEPT_ALL,
                 servicesLayerDescCard.buttons.acceptAll
             )
           val saveSettings2 = ButtonModel(
               servicesLayerLabels.c,
               PredefinedUIButtonType.SAVE_SETTINGS,
               servicesLayerDescCard.buttons.saveSettings
           )

        // Reads the same l flag as the first layer, so both layers show this label or neither
        // does.
        val label2 = PredefinedUILabel(
            "Powered by Usercentrics Consent Management"
        ).takeIf { secondLayerSettings.l }
        // The second row is an empty placeholder; save sits in the third row. In the single row,
        // save comes before deny and accept.
        val buttons = PredefinedUIButtons(
                label2,
                listOfNotNull(
                CardOption(denyAll2, acceptAll2),
                CardOption(null),
                CardOption(saveSettings2),
                CardOption(null)
            ),
                listOfNotNull(
                CardOption(null, null, saveSettings2, denyAll2, acceptAll2)
            )
            )

            // The compact layout gives one untitled section of category cards, whose section
            // carries the controller ID itself. Otherwise there are two sections: the categories
            // titled secondLayer.a, and the services titled secondLayer.b.
            val sections = if (compactLayout) {
                val cards = PredefinedUICardUISections(
                    listOf(servicesLayer.buildSecondLayer())
                )
                 listOf(PredefinedUISection("", cards))
            } else {
           val categoriesCards = PredefinedUICardUISections(
               listOf(servicesLayer.buildSecondLayer())
           )
           val categoriesSection = PredefinedUISection(secondLayer.a, categoriesCards)
           val layer1Source = secondLayer.b
           // Hidden services get no card of their own.
           val temp1 = servicesLayer.services.filter { !it.isHidden }
           val cards = temp1.map { service ->
               val cardHeader = if (servicesLayer.hideDescriptions) null else PredefinedUISwitchSettingsUI(service)
               val mapper = secondLayerSettings.B_3
               // The legal basis labels come from mapLegalBasis on the services layer, which
               // SecondLayerBuilder inherits from LegacyConsentMapper.
               val legalBasisLabels = servicesLayer.mapLegalBasis(service.legalBasis)
               val serviceSettings =
                   com.usercentrics.sdk.models.settings.d_2(
                       service,
                       dpsDisplayFormat = mapper,
                       legalBasis = legalBasisLabels
                   )

               val basis = PredefinedUISingleServiceCardContent(serviceSettings)
               com.usercentrics.sdk.models.settings.b_2(service, cardHeader, basis)
           }
           // In the non-compact layout, the controller ID is attached to the services card
           // section, because buildSecondLayer only adds it in the compact layout.
           val controllerIdSettings = PredefinedUIControllerIDSettings(
               servicesLayer.translations.a.f,
               servicesLayer.controllerId
           )
           val cardsSection = PredefinedUICardUISection(
               null,
               cards,
               controllerIdSettings
           )
           val layer1_2Modal = PredefinedUISectionsContent(
               listOf(cardsSection)
           )

                listOf(
                    categoriesSection,
                    PredefinedUISection(
                        layer1Source,
                            layer1_2Modal)
                )
            }

            val uiModelSections =  UiModelSections(
                header,
                buttons,
                sections,
            )
            // The result combines the text style, the consent texts, the first-layer config and
            // the second-layer sections.
            return FirstLayerUi(customization,
                consentTexts,
                coreFirstLayer,
                uiModelSections)
    }
}

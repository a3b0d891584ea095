/*
 * Turns consent settings, labels, categories and services into one FirstLayerUi that holds a
 * first-layer banner and a second-layer model with a categories tab and a services tab. build
 * reads only the constructor values. It wraps them in a FirstLayerConfig for the first layer and
 * in a ConsentLayerConfig for the second, both from the same inputs. Links with nothing to show
 * are dropped, and button layouts are built from nullable slots. settings.s must be non-null,
 * because build dereferences it with !! several times and would throw a NullPointerException.
 */
package consent.layer

import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.f_2
import com.usercentrics.sdk.models.settings.PredefinedUIButtonType
import com.usercentrics.sdk.models.settings.b_2
import com.usercentrics.sdk.models.settings.d_2
import com.usercentrics.sdk.v2.settings.data.FirstLayerCloseOption
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import texts.UiLabels
import app.consent.ui.AnalyticsLink
import app.consent.ui.ButtonModel
import uimodel.ConsentModel
import app.consent.ui.FirstLayerHeader
import app.consent.ui.FirstLayerModel
import app.consent.ui.FirstLayerUi
import uimodel.ILPSection
import uimodel.LanguageOption
import app.consent.ui.LayerIdentity
import app.consent.ui.PredefinedUIButtons
import app.consent.ui.PredefinedUICardUISection
import app.consent.ui.PredefinedUICardUISections
import app.consent.ui.PredefinedUIConfig
import app.consent.ui.PredefinedUIControllerIDSettings
import app.consent.ui.PredefinedUIFirstLayerContent
import app.consent.ui.PredefinedUILabel
import app.consent.ui.PredefinedUIService
import uimodel.PredefinedUIServiceSections
import uimodel.PredefinedUISettingsTab
import app.consent.ui.PredefinedUISingleServiceCardContent
import app.consent.ui.PredefinedUITextStyle
import app.consent.ui.ServiceList
import util.ListUtils

class ConsentViewBuilder(
    val settings: UsercentricsSettings,
    val customization: PredefinedUITextStyle,
    val labels: UiLabels,
    val controllerId: String,
    val categories: List<UsercentricsCategory>,
    val services: List<PredefinedUIService>,
    val enabled: Boolean,
    val translations: LegalBasisLocalization
) {
  /**
   * Builds a new object graph on each call; nothing is cached and no builder field changes, so
   * repeated calls with the same inputs give equal-shaped results.
   */
  fun build(): FirstLayerUi {
    // The first two parts come from labels.general and the last two from settings.s.
    val modelIdentity = LayerIdentity(
        labels.general.settingsId,
        labels.general.version,
        settings.s!!.f,
        settings.s!!.b
    )
    val model = FirstLayerModel(
        labels.general,
        labels.service,
        modelIdentity,
        labels.advanced
    )

    // Only customization is read back from this config, for button styles; the enabled flag is
    // passed on directly from the constructor.
    val config = FirstLayerConfig(settings, customization, enabled)

    val s = settings
    // Falls back to PredefinedUIConfig.defaultMobileVariant when either settings.s or its g is
    // null.
    val logoMobile = s.s?.g ?: PredefinedUIConfig.defaultMobileVariant
    val firstLayer = s.v
    val ulabels = s.a
    val ui = settings.s!!

    // ui.p is passed only when ui.o is true, and a null ui.n becomes "". Links whose isEmpty is
    // true are filtered out, so the list holds zero to two entries. The logo position falls back
    // to FirstLayerConfig.defaultLogoPosition when s.v or its b is null. The close flag is null
    // when s.v or its d is null; otherwise it is true only for FirstLayerCloseOption.ICON.
    val firstLayerContent = PredefinedUIFirstLayerContent(
        ui.c,
        if (ui.o) ui.p else null,
        ui.n ?: "",
        listOf(
            AnalyticsLink.from(
                UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
                ulabels.D,
                s.f
            ),
            AnalyticsLink.from(
                UsercentricsAnalyticsEventType.IMPRINT_LINK,
                ulabels.C,
                s.e
            )
        ).filterNot(AnalyticsLink::isEmpty),
        firstLayer?.b ?: FirstLayerConfig.defaultLogoPosition,
        s.u?.a,
        null,
        firstLayer?.d?.let { it == FirstLayerCloseOption.ICON },
        ulabels.h0
    )

    // This is the same style object passed to the constructor, reached through FirstLayerConfig.
    val buttonSet = config.customization.buttons
    val okButton = ButtonModel(ui.b, PredefinedUIButtonType.OK, buttonSet.okButton)
    val manageSettingsButton = ButtonModel(ui.f, PredefinedUIButtonType.MANAGE_SETTINGS, buttonSet.manageSettingsButton)
    // The fixed "Powered by" label appears only when s.l is true, and the ui.a label appears
    // unless ui.m is true. With both buttons present, the stacked layout ends as two rows, [OK]
    // then [manage settings], and the single-row layout puts manage settings before OK.
    val firstLayerUi = PredefinedUIConfig(
        logoMobile,
        firstLayerContent,
        PredefinedUIButtons(
            if (s.l) PredefinedUILabel("Powered by Usercentrics Consent Management") else null,
            if (ui.m) null else PredefinedUILabel(ui.a),
            enabled,
            // button rows; rows without any button are left out
            listOfNotNull(
                ListUtils.listOfNotNullOrNull(null, null),
                ListUtils.listOfNotNullOrNull(okButton),
                ListUtils.listOfNotNullOrNull(null),
                ListUtils.listOfNotNullOrNull(manageSettingsButton)
            ),
            listOfNotNull(ListUtils.listOfNotNullOrNull(manageSettingsButton, okButton, null, null, null))
        ),
        emptyList()
    )

    // Built from exactly the same constructor values, so both layers share settings, style,
    // enabled flag and lists.
    val secondLayerConfig = ConsentLayerConfig(
        settings, customization, controllerId, categories, services, enabled, translations
    )
    val s2 = secondLayerConfig.settings
    val sc = s2.s!!
    val secondLayer = s2.b
    val ul = s2.a
    val f = s2.f
    val e = s2.e

    // Sorting uses LanguageOption.name, so the order does not depend on the order in s2.q.
    val languages = s2.q.map { LanguageOption(it) }.sortedBy { it.name }
    // the language selector is only offered when there is a choice
    val languageSelector = if (!sc.q && languages.size > 1) {
      // For example, three languages with sc.q false give a selector of all three in sorted order,
      // with LanguageOption(s2.d) as the current entry; one language or sc.q true gives null.
      ILPSection(languages, LanguageOption(s2.d))
    } else {
      null
    }

    // Unlike the first layer, the logo position here is fixed and the header carries the optional
    // language selector; links are filtered the same way.
    val secondLayerContent = FirstLayerHeader(
        sc.d,
        sc.e,
        listOf(
            AnalyticsLink.from(
                UsercentricsAnalyticsEventType.PRIVACY_POLICY_LINK,
                ul.D,
                f
            ),
            AnalyticsLink.from(
                UsercentricsAnalyticsEventType.IMPRINT_LINK,
                ul.C,
                e
            )
        ).filterNot(AnalyticsLink::isEmpty),
        ConsentLayerConfig.defaultLogoPosition,
        s2.u?.a,
        languageSelector
    )

    // OK is the only button on the second layer; its text comes from sc.b.
    val secondLayerOkButton = ButtonModel(sc.b, PredefinedUIButtonType.OK, secondLayerConfig.customization.buttons.okButton)
    // Same label rules as the first layer, using s2.l, sc.m and sc.a. Only one slot holds a
    // button, so both layouts reduce to a single row containing just OK.
    val secondLayerButtons = PredefinedUIButtons(
        if (s2.l) PredefinedUILabel("Powered by Usercentrics Consent Management") else null,
        if (sc.m) null else PredefinedUILabel(sc.a),
        secondLayerConfig.enabled,
        listOfNotNull(
            ListUtils.listOfNotNullOrNull(null, null),
            ListUtils.listOfNotNullOrNull(secondLayerOkButton),
            ListUtils.listOfNotNullOrNull(null),
            ListUtils.listOfNotNullOrNull(null)
        ),
        listOfNotNull(ListUtils.listOfNotNullOrNull(null, secondLayerOkButton, null, null, null))
    )

    // Each element that f_2.a returns for the category and service lists becomes one card. The
    // card lists that group's services, each built through d_2 with s2.B_3 and the translations
    // for the service's id, and group.category.c is passed as a further card argument.
    val categoriesTab = PredefinedUISettingsTab(
        secondLayer.a,
        PredefinedUICardUISections(
            listOf(
                PredefinedUICardUISection(
                    null,
                    f_2.a(secondLayerConfig.categories, secondLayerConfig.services).map { group ->
                      b_2(
                          group,
                          null,
                          ServiceList(
                              group.services.map { service ->
                                d_2(service, null, null, s2.B_3, secondLayerConfig.translationsFor(service.id))
                              }
                          ),
                          group.category.c,
                          null
                      )
                    },
                    null
                )
            )
        )
    )

    // One card per service whose isHidden is false, kept in list order. Each card's content is
    // built the same way as in the categories tab. The section also gets the controller id,
    // labelled by translations.a.f.
    val servicesTab = PredefinedUISettingsTab(
        secondLayer.b,
        PredefinedUIServiceSections(
            listOf(
                PredefinedUICardUISection(
                    null,
                    secondLayerConfig.services.filterNot { it.isHidden }.map { service ->
                      b_2(
                          service,
                          null,
                          PredefinedUISingleServiceCardContent(
                              d_2(service, null, null, s2.B_3, secondLayerConfig.translationsFor(service.id))
                          )
                      )
                    },
                    PredefinedUIControllerIDSettings(
                        secondLayerConfig.translations.a.f,
                        secondLayerConfig.controllerId
                    )
                )
            )
        )
    )

    // Tabs are ordered categories first, then services.
    val secondLayerUi = ConsentModel(
        secondLayerContent,
        secondLayerButtons,
        listOf(categoriesTab, servicesTab)
    )
    return FirstLayerUi(
        customization,
        model,
        firstLayerUi,
        secondLayerUi
    )
  }
}

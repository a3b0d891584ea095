/*
 * Bundles the settings, text style, controller id, categories, services, enabled flag and
 * legal-basis translations that ConsentViewBuilder reads to build the second consent layer, and
 * hands the settings to LegacyConsentMapper.
 */
package consent.layer

import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import app.consent14.LegacyConsentMapper
import app.consent.ui.PredefinedUIService
import app.consent.ui.PredefinedUITextStyle

class ConsentLayerConfig(
  val settings: UsercentricsSettings,
  val customization: PredefinedUITextStyle,
  val controllerId: String,
  val categories: List<UsercentricsCategory>,
  val services: List<PredefinedUIService>,
  val enabled: Boolean,
  val translations: LegalBasisLocalization
): LegacyConsentMapper(settings) {
  companion object {
    /**
     * ConsentViewBuilder always uses this for the second-layer header, whatever the settings say.
     */
    val defaultLogoPosition = FirstLayerLogoPosition.LEFT
  }
}

/*
 * Holds the text style and enabled flag for the first consent layer, with LEFT as its default logo
 * position.
 */
package consent.layer

import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import app.consent.ui.PredefinedUITextStyle

class FirstLayerConfig(
  settings: UsercentricsSettings,
  val customization: PredefinedUITextStyle,
  val enabled: Boolean
) {

  companion object {
    val defaultLogoPosition = FirstLayerLogoPosition.LEFT
  }
}

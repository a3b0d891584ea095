/*
 * Bundles the settings, text style and labels that FirstLayerBuilder reads, and fixes the first
 * layer's default logo position to LEFT.
 */
package app.layers

import app.consent.ui.PredefinedUITextStyle
import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import labels.UiLabels

class LayerConfig(
    val settings: UsercentricsSettings,
    val customization: PredefinedUITextStyle,
    val labels: UiLabels
) {

    companion object {
        val defaultLogoPosition = FirstLayerLogoPosition.LEFT
    }

}

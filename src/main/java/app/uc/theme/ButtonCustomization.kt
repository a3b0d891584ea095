package app.uc.theme

import app.consent.ui.PredefinedUIColorPair
import app.uc.color.mapToColor

/**
 * Contains different customization options for a button.
 *
 * @property text The text color of the button.
 * @property background The background color of the button.
 * @property cornerRadius The corner radius of the button in dp.
 */
public data class UCButtonCustomization(
    val text: Int?,
    val background: Int?,
    val cornerRadius: Int,
) {
    public companion object {
        /**
         * JvmSynthetic hides this factory from Java callers, so only Kotlin code in this module
         * can build a customization from a color pair.
         */
        @JvmSynthetic
        internal fun fromCustomization(customization: PredefinedUIColorPair) = UCButtonCustomization(
            text = customization.text.mapToColor(),
            background = customization.background.mapToColor(),
            cornerRadius = customization.alpha,
        )
    }
}

/*
 * Draws either a slider or the account version text, chosen by variant. The untyped field and kind
 * are cast to whatever types that variant needs.
 */
package app.tvshow.player

import androidx.compose.runtime.Composable
import de.galronia.app.account.compose.TappableText
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.common.compose.slider.ContentSlider
import e0.M_2

// Item content selected by variant: 0 shows the slider, anything else the account text.
class DetailItemContent(private val variant: Int, private val field: Any, private val kind: Any) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: Any) {
        when (variant) {
            // If field or kind has any other type, the cast throws ClassCastException during
            // composition.
            0 -> ContentSlider(field as D.i_2, kind as M_2, null)

            else -> TappableText(
                (field as AccountUiState.Complete).versionLabel,
                kind as (Any?) -> Unit,
                null,
            )
        }
    }
}

/*
 * Wraps HseButton in a rectangular, full-width Material3 OutlinedButton with an outline border.
 * Its own interaction source turns the pressed state into HseButton's selected flag, so the label
 * colour changes while the button is held. The container colour comes from colorFor, and the
 * spinner is never shown.
 */
package app.compose.content2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.border.outlineBorder
import app.theme.AppColors
import app.theme.ContentColors
import app.theme.DarkContentColors

@Composable
fun HseOutlinedButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    atTheEnd: Boolean = true,
    hseButtonStyle: ContentColors = DarkContentColors
) {
    val colors: ContentColors = hseButtonStyle
    // remember keeps one source across recompositions. A fresh source on each pass would lose the
    // pressed state that selected reads.
    val interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }
    val selected: Boolean by interactionSource.collectIsPressedAsState()
    // This colour is passed as both the enabled and disabled container colour. Material's own
    // disabled tint is replaced by whatever colorFor returns for the current enabled flag.
    val containerColor = colors.colorFor(enabled = enabled)

    // The same interactionSource goes to the button and to collectIsPressedAsState, which is what
    // links touch to selected. Note that cornerRadius is used as the inner padding.
    OutlinedButton(
        modifier = modifier
            .fillMaxWidth(fraction = 1f)
            .wrapContentHeight(),
        onClick = onClick,
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            disabledContainerColor = containerColor
        ),
        border = outlineBorder(AppColors.outline),
        contentPadding = PaddingValues(all = colors.cornerRadius.dp),
        interactionSource = interactionSource
    ) {
        // loading is fixed to false, so no progress indicator appears in an outlined button.
        HseButton(
            text = text,
            enabled = enabled,
            selected = selected,
            icon = icon,
            atTheEnd = atTheEnd,
            loading = false,
            hseButtonStyle = colors
        )
    }
}

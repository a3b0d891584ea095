/*
 * Wraps HseButton in a rectangular, full-width Material3 TextButton with no border, defaulting to
 * LightContentColors. The button's pressed state feeds HseButton's selected flag through a shared
 * interaction source. Unlike the outlined variant, it forwards loading, so the spinner can appear.
 */
package app.compose.content2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.ContentColors
import app.theme.LightContentColors

@Composable
fun HseTextButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    @DrawableRes icon: Int? = null,
    atTheEnd: Boolean = true,
    hseButtonStyle: ContentColors = LightContentColors
) {
    val colors: ContentColors = hseButtonStyle
    // One source is kept across recompositions so that pressed tracking continues between frames.
    val interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }
    val selected: Boolean by interactionSource.collectIsPressedAsState()
    // This single value fills both the enabled and disabled container slots, so colorFor alone
    // decides the background in either state.
    val containerColor = colors.colorFor(enabled = enabled)

    // The content padding is cornerRadius dp on all sides, taken from the same style.
    TextButton(
        modifier = modifier
            .fillMaxWidth(fraction = 1f)
            .wrapContentHeight(),
        onClick = onClick,
        enabled = enabled,
        shape = RectangleShape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = containerColor,
            disabledContainerColor = containerColor
        ),
        contentPadding = PaddingValues(all = colors.cornerRadius.dp),
        interactionSource = interactionSource
    ) {
        // With loading true, the spinner sits at CenterEnd, where an end icon would also draw.
        HseButton(
            text = text,
            enabled = enabled,
            selected = selected,
            icon = icon,
            atTheEnd = atTheEnd,
            loading = loading,
            hseButtonStyle = colors
        )
    }
}

/*
 * Draws a button's content inside a fixed-height, full-width Box. The label is centred, with an
 * optional progress spinner at the end and an optional icon at either end. Colours and sizes all
 * come from the passed ContentColors, and the spinner and icon are tinted with its textColor. The
 * outlined and text button wrappers supply the selected flag from their pressed state.
 */
package app.compose.content2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.ContentColors

@Composable
fun HseButton(
    text: String,
    selected: Boolean,
    enabled: Boolean,
    hseButtonStyle: ContentColors,
    modifier: Modifier = Modifier,
    loading: Boolean,
    @DrawableRes icon: Int?,
    atTheEnd: Boolean
) {
    // Disabled wins over pressed, so a disabled button that is also selected still takes
    // borderColor. An enabled, pressed button takes backgroundColor, and anything else takes
    // iconColor.
    val textColor: Color = when {
        !enabled -> hseButtonStyle.borderColor

        selected -> hseButtonStyle.backgroundColor

        else -> hseButtonStyle.iconColor
    }

    // Children stack in draw order: text, then spinner, then icon. An end-aligned icon therefore
    // draws over the spinner when both show.
    Box(
        modifier = modifier
            .height(height = hseButtonStyle.itemHeight.dp)
            .fillMaxWidth(fraction = 1f)
    ) {
        Text(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            text = text,
            color = textColor,
            style = AppTextStyles.bodyTextStyle
        )

        // HseOutlinedButton always passes false here, so only the text button variant can show the
        // spinner.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(alignment = Alignment.CenterEnd)
                    .height(height = hseButtonStyle.progressIndicatorSize.dp)
                    .width(width = hseButtonStyle.progressIndicatorSize.dp),
                color = hseButtonStyle.textColor
            )
        }

        // icon is a drawable resource id; null leaves the icon out entirely.
        if (icon != null) {
            // The padding comes before the size, so the icon is spacing dp square inside a slot
            // that is padded by borderWidth on every side. For example, spacing 24 and borderWidth
            // 1 give a 24 dp icon in a 26 dp slot.
            Icon(
                modifier = Modifier
                    .align(
                        alignment = if (atTheEnd) {
                            Alignment.CenterEnd
                        } else {
                            Alignment.CenterStart
                        }
                    )
                    .padding(all = hseButtonStyle.borderWidth.dp)
                    .height(height = hseButtonStyle.spacing.dp)
                    .width(width = hseButtonStyle.spacing.dp),
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = hseButtonStyle.textColor
            )
        }
    }
}

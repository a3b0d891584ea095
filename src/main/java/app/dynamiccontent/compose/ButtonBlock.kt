/*
 * Renders a single-line bold Material3 button and positions it with start and top padding derived
 * from a packed size. The start padding scales the upper 32 bits of size by the horizontal offset.
 * The top padding comes from calculateTopPadding, which gets the vertical offset, the size and the
 * button's last reported height. That height lives in remembered state that a CoordinateCallback
 * writes from onGloballyPositioned, so a new height report changes the state the padding is
 * computed from.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose3.sansSerifFontFamily
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import layout.CoordinateCallback
import layout.calculateTopPadding

@Composable
fun renderButton(
    button: ButtonUiModel,
    size: Long,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Density converts the pixel offsets to dp. For example, an upper half of 1080, a
    // horizontalOffset of 0.5 and a density of 2.0 give 540 px, which is 270.dp of start padding.
    val density = LocalDensity.current
    // Starts at 0, so the first composition computes the top padding with a zero height. It is
    // also passed as skipCount to the callback.
    val viewHeight = remember { mutableIntStateOf(0) }

    // The upper 32 bits of the packed size are scaled by the relative horizontal position
    val horizontalAlignmentOffset = with(density) {
        ((size shr 32).toInt() * button.horizontalOffset).toFloat().toDp()
    }
    // The padding is recalculated whenever viewHeight changes, because the state is read here
    // during composition.
    val topPadding = with(density) { calculateTopPadding(button.verticalOffset, size, viewHeight.intValue) }

    // Only the container colour is replaced. The other button colours keep the ButtonDefaults
    // values, the corners are rounded by 4 percent and the label gets 8.dp of padding on every
    // side.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(
                start = horizontalAlignmentOffset,
                top = topPadding,
            )
            .onGloballyPositioned(
                CoordinateCallback(
                    skipCount = viewHeight.intValue,
                    callback = remember {
                        { value: Int ->
                            viewHeight.intValue = value
                        }
                    },
                ),
            ),
        shape = RoundedCornerShape(4),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = button.backgroundColor,
        ),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = 8.dp,
        ),
    ) {
        // A label that is too long is cut off with an ellipsis instead of wrapping, so the
        // button's height stays one line of text.
        Text(
            text = button.text,
            color = button.textColor,
            fontSize = 16.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            fontFamily = sansSerifFontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

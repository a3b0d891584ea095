/*
 * Renders text from a TextUiModel, offset by start and top padding. The start padding scales the
 * upper 32 bits of the packed size by the horizontal offset. The top padding comes from
 * calculateTopPadding, which gets the vertical offset, the size and the text's last reported
 * height. A CoordinateCallback on onGloballyPositioned stores that height in remembered state.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel
import layout.CoordinateCallback
import layout.calculateTopPadding

@Composable
fun renderText(
    title: TextUiModel,
    size: Long,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
) {
    val density = LocalDensity.current
    // Holds the last height reported by the callback and starts at 0. A new value triggers
    // recomposition, which feeds the height into the top padding.
    val viewHeight = remember { mutableIntStateOf(0) }

    // The upper 32 bits of the packed size are scaled by the relative horizontal position
    val horizontalAlignmentOffset = with(density) {
        ((size shr 32).toInt() * title.horizontalOffset).toFloat().toDp()
    }
    // It is recomputed on each composition from the current viewHeight, so the value used before
    // the first height report is based on 0.
    val topPadding = with(density) { calculateTopPadding(title.verticalOffset, size, viewHeight.intValue) }

    Text(
        text = title.text,
        modifier = modifier
            .padding(
                start = horizontalAlignmentOffset,
                top = topPadding,
            )
            .onGloballyPositioned(
                CoordinateCallback(
                    skipCount = viewHeight.intValue,
                    callback = remember { { value: Int -> viewHeight.intValue = value } },
                ),
            ),
        color = title.color,
        style = textStyle,
    )
}

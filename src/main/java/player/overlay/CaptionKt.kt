/*
 * Draws short text centred in a 24 dp circular badge at 12 sp, white on the pink surface colour by
 * default.
 */
package player.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

@Composable
fun Caption(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppColors.white,
    backgroundColor: Color = AppColors.pinkSurface,
) {
    // The caller's modifier comes first, so it applies outside the 24 dp box. The clip comes after
    // the size, so the rectangular background is cut to a circle. wrapContentSize comes last and
    // centres the text in that circle, and text that is too wide is cut off at the edge.
    Text(
        text = text,
        modifier = modifier
            .size(24.dp)
            .clip(CircleShape)
            .background(backgroundColor, RectangleShape)
            .wrapContentSize(Alignment.Center),
        color = color,
        fontSize = 12.sp,
        textAlign = TextAlign.Center)
}

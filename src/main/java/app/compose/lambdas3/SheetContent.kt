/*
 * Builds loading placeholders from ShimmerBox blocks: a centered header row with a title bar and a
 * three-block countdown, and a badge box with an optional live dot. Separator draws the colon
 * between countdown blocks. None of these composables hold state, so what they draw depends only
 * on their arguments.
 */
package app.compose.lambdas3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.modifier.badgeBackground
import app.ui.compose3.ShimmerBox

@Composable
fun SheetContentPreview() {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // The bar is the row's first child, so its 0.4 fraction is taken of the row's full width:
        // a 360dp row gives a 144dp bar. The countdown is measured in the width that remains.
        ShimmerBox(
            modifier = Modifier
                .fillMaxWidth(0.4f)
                .height(18.dp)
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        // Countdown placeholder: three digit blocks separated by colons
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // spacedBy(8.dp) puts 8dp between each of the five children, blocks and colons alike,
            // so the countdown spans 96dp of blocks, 32dp of gaps and the two colon widths.
            ShimmerBox(
                modifier = Modifier
                    .height(22.dp)
                    .width(32.dp)
            )
            Separator()
            ShimmerBox(
                modifier = Modifier
                    .height(22.dp)
                    .width(32.dp)
            )
            Separator()
            ShimmerBox(
                modifier = Modifier
                    .height(22.dp)
                    .width(32.dp)
            )
        }
    }
}

@Composable
fun Separator(
    modifier: Modifier = Modifier
) {
    // The colon's white color is fixed in the style, so callers can only adjust it through the
    // modifier.
    Text(
        text = ":",
        modifier = modifier,
        fontSize = 18.sp,
        style = TextStyle(color = Color.White)
    )
}

@Composable
fun Badge(
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    // badgeBackground comes before padding, so the background covers the whole box and the 12dp
    // only insets the row.
    Box(
        modifier = modifier
            .fillMaxSize()
            .badgeBackground()
            .padding(12.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 6dp red dot is drawn only when isLive is true; otherwise the shimmer block sits
            // alone at the start of the row.
            if (isLive) {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(
                            color = Color.Red,
                            shape = CircleShape
                        )
                )
            }
            ShimmerBox(
                modifier = Modifier
                    .height(18.dp)
                    .width(32.dp)
            )
        }
    }
}

/*
 * Draws a static loading skeleton shaped like a profile header, with no state or data: a small
 * circle at the top end, an avatar beside two text bars, and a stats row. The stats row holds two
 * stat columns split by a divider, followed by a pill button. Every block is a ShimmerBox except
 * the divider. The caller's modifier comes before the fill, white background and 16dp padding.
 */
package app.creatorprofile.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose3.ShimmerBox
import app.theme.AppColors

/**
 * Shimmer placeholder laid out like the profile header.
 *
 * The [modifier] parameter is applied to the outer column.
 */
@Composable
fun PlaceholderScreen(modifier: Modifier = Modifier) {
    // All text-line bars share this 6dp corner radius, while the circles and the button use their
    // own shapes.
    val lineShape = RoundedCornerShape(6.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.white)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top-end icon
        Box(modifier = Modifier.fillMaxWidth()) {
            // The Box fills the width, so TopEnd alignment puts the 24dp circle at the right edge.
            ShimmerBox(
                modifier = Modifier.align(Alignment.TopEnd).size(24.dp),
                shape = CircleShape
            )
        }

        Spacer(Modifier.height(8.dp))

        // Avatar with title and subtitle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // After the fixed 80dp avatar and the 12dp spacer, weight(1f) gives the text column
            // whatever width is left.
            ShimmerBox(modifier = Modifier.size(80.dp), shape = CircleShape)
            Spacer(Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // These fractions apply to the weighted column, not the screen: in a 200dp column
                // the bars are 120dp and 160dp wide.
                ShimmerBox(
                    modifier = Modifier.height(20.dp).fillMaxWidth(0.6f),
                    shape = lineShape
                )
                Spacer(Modifier.height(8.dp))
                ShimmerBox(
                    modifier = Modifier.height(14.dp).fillMaxWidth(0.8f),
                    shape = lineShape
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // Stats row with divider and action button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This column has no weight, so it wraps its widest bar: 60dp plus 16dp end padding,
            // 76dp in all.
            Column(modifier = Modifier.padding(end = 16.dp)) {
                ShimmerBox(modifier = Modifier.height(16.dp).width(40.dp), shape = lineShape)
                Spacer(Modifier.height(4.dp))
                ShimmerBox(modifier = Modifier.height(12.dp).width(60.dp), shape = lineShape)
            }
            // The divider is a plain Box in the divider colour rather than a shimmer block.
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .width(1.dp)
                    .background(AppColors.divider)
            )
            // weight(1f) takes the width left after the first column, the divider and the button,
            // which pushes the 120dp button to the row's end.
            Column(modifier = Modifier.padding(start = 16.dp).weight(1f)) {
                ShimmerBox(modifier = Modifier.height(16.dp).width(40.dp), shape = lineShape)
                Spacer(Modifier.height(4.dp))
                ShimmerBox(modifier = Modifier.height(12.dp).width(80.dp), shape = lineShape)
            }
            // A 50 percent corner radius gives 18dp at this 36dp height, which makes the pill
            // shape.
            ShimmerBox(
                modifier = Modifier.height(36.dp).width(120.dp),
                shape = RoundedCornerShape(percent = 50)
            )
        }
    }
}

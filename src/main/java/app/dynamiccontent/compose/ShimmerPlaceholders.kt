/*
 * Draws a loading skeleton: a column on the app background whose alpha follows an animated value,
 * holding a shimmering title bar and then the shared placeholder column content, spaced 16dp
 * apart.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.compose.shimmer.shimmerModifierInspectable
import app.theme.AppColors
import app.ui.PlaceholderLambdas
import de.galronia.app.dynamiccontent.compose.util.rememberAlphaAnimatable

@Composable
fun ShimmerPlaceholder() {
    val content = PlaceholderLambdas.columnContent
    val modifier = Modifier
    // The animatable's value is read inside the graphicsLayer block, so the whole column, bar and
    // content alike, fades together.
    val shimmerAlpha = rememberAlphaAnimatable()
    Column(
        modifier = modifier
            .background(AppColors.background)
            .padding(top = 16.dp)
            .fillMaxWidth()
            .graphicsLayer { alpha = shimmerAlpha.value },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Box(
            modifier = shimmerModifierInspectable(
                Modifier
                    .padding(horizontal = 16.dp)
                    .size(240.dp, 24.dp)
            ).fillMaxWidth()
        )
        // The shared placeholder content follows the bar.
        content()
    }
}

/*
 * Draws a placeholder row for when there is no content: a looping Lottie loading animation next to
 * a semibold message string, on a white background. EmptyState lays out the row and leaves the
 * animation to LoadingAnimation, which loads a raw animation resource and plays it in a loop.
 */
package feed.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import de.galronia.app.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Loading animation followed by a message text
 */
@Composable
private fun EmptyState(
    modifier: Modifier,
) {
    // The 4dp spacing separates the animation from the text, and vertical centering keeps them on
    // one line even though they differ in height.
    Row(
        modifier = modifier.background(AppColors.white),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LoadingAnimation()
        // Turning off font padding drops the platform's extra space above and below the glyphs, so
        // the text centres against the animation rather than sitting slightly low.
        Text(
            text = stringResource(id = R.string.text_no_content),
            modifier = Modifier.padding(
                end = 16.dp,
            ),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.SemiBold,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
            ),
        )
    }
}

@Composable
private fun LoadingAnimation() {
    val rawRes = R.raw.af_loading_dots
    // The composition is remembered across recompositions, so the raw resource is not parsed again
    // each time this function recomposes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // IterateForever restarts the animation each time it finishes.
    LottieAnimation(composition, iterations = LottieConstants.IterateForever)
}

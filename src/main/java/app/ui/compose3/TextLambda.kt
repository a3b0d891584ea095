/*
 * Builds text content in one of three styles, chosen by kind; the alert dialog uses kind 0 for its
 * body text.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTextStyles

internal fun textLambda(kind: Int, text: String): @Composable () -> Unit = {
    when (kind) {
        // Muted color with bodyLarge, its line height set to Unspecified in place of the theme's
        // value.
        0 -> {
            Text(
                text = text,
                color = AppColors.mutedText,
                style = MaterialTheme.typography.bodyLarge.copy(lineHeight = TextUnit.Unspecified),
            )
        }

        // Holds the text to a single line; longer text is cut off at the line's end.
        1 -> {
            Text(
                text = text,
                maxLines = 1,
            )
        }

        else -> {
            // Any other kind centers title-styled text vertically in a row 56 dp tall.
            Row(
                modifier = Modifier.height(56.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    style = AppTextStyles.titleTextStyle,
                )
            }
        }
    }
}

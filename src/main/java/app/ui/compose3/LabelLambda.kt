/*
 * Builds button-label row content in one of two styles, chosen by kind.
 */
package app.ui.compose3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal fun labelLambda(kind: Int, text: String): @Composable RowScope.() -> Unit = {
    when (kind) {
        // Kind 0, used by the alert dialog buttons, uppercases the text and takes color and type
        // style from the Material theme.
        0 -> {
            Text(
                text = text.uppercase(),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        else -> {
            // Any other kind keeps the text as given, white at 14 sp.
            Text(
                text = text,
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    }
}

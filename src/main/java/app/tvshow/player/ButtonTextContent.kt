/*
 * Draws one of three fixed contents, chosen once by the kind given at construction. The two text
 * variants differ in color, weight or underline, and line height.
 */
package app.tvshow.player

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.galronia.app.tvshow.compose.CompactActionButtons
import theme.ButtonLabelColor
import theme.LinkTextColor

// Item content selected by kind: 0 is the action row in the grid, 1 a button label, others a text button label.
class ButtonTextContent(private val kind: Int) {
    @Composable
    fun invoke(guide: Any) {
        when (kind) {
            // The 32dp horizontal padding is applied before the 8dp bottom padding, so the buttons
            // sit 32dp in from each side with 8dp below.
            0 -> CompactActionButtons(
                modifier = Modifier.padding(horizontal = 32.dp).padding(bottom = 8.dp),
            )

            // Both labels read a string resource during composition, so they follow the current
            // configuration's locale.
            1 -> Text(
                text = stringResource(2132018239),
                color = ButtonLabelColor,
                fontSize = 16.sp,
                fontWeight = i1.n_2.B,
                lineHeight = 24.sp,
            )

            else -> Text(
                text = stringResource(2132017683),
                color = LinkTextColor,
                fontSize = 16.sp,
                textDecoration = p1.h_2.c,
            )
        }
    }
}

/*
 * Draws one fixed separator, chosen by the kind given at construction.
 */
package app.tvshow.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// Item content selected by kind: 0 is a padded grid divider, 1 and others are list spacers.
class SpacerItemContent(private val kind: Int) {
    @Composable
    fun invoke(item: Any) {
        when (kind) {
            // With 16dp above and below, this item is 32dp taller than the divider itself.
            0 -> HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp), color = AppColors.divider)
            // Kind 1 sets only the height. The fallback below uses size, so it is 24dp both wide
            // and tall.
            1 -> Spacer(modifier = Modifier.height(32.dp))
            else -> Spacer(Modifier.size(24.dp))
        }
    }
}

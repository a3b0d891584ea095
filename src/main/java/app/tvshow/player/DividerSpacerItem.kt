package app.tvshow.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

// Item content selected by kind: 0 is a grid divider, anything else a list spacer.
class DividerSpacerItem(private val kind: Int) {
    /**
     * The item argument is ignored; what renders depends only on the kind fixed at construction.
     */
    @Composable
    fun invoke(item: Any) {
        when (kind) {
            0 -> HorizontalDivider(color = AppColors.divider)
            else -> Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

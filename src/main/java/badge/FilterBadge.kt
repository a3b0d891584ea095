package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * The count badge beside a filter group's title (used by FiltersScreenKt's
 * FilterGroupItem): the text in a small round badge.
 */
@Composable
fun FilterBadge(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier.background(AppColors.highlightYellow, CircleShape).padding(horizontal = 8.dp, vertical = 2.dp),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}

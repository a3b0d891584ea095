package app.dynamiccontent.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Content for a count: kind 0 renders the list item block for it,
 * any other kind renders the count as a badge label.
 */
class ItemAndBadgeLambda(
    private val count: Int,
    private val kind: Int
) {

    @Composable
    operator fun invoke(tokenArgs: Any) {
        // Only kind 0 takes the spacer path; every other value, negatives included, shows the
        // badge.
        if (kind == 0) {
            SpacerBlock.renderSpacer(count, null)
        } else {
            // The count is shown as plain decimal text, e.g. 7 becomes "7" and -3 becomes "-3".
            Text(
                count.toString(),
                style = TextStyle.Default.copy(
                    color = AppColors.white,
                    fontSize = 10.sp
                )
            )
        }
    }

}

/*
 * Draws the filled survey button's label: the surveycomment_header string in white, or skips the
 * body when the composer allows it.
 */
package app.compose.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import de.galronia.app.R

/**
 * Label of the filled button in [SurveyCommentContentLambda].
 */
class ButtonTextLambda : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // Only the masked value 16 (bit 0x10 set, bit 0 clear) lets the composer skip: p3 = 16
        // passes false, while p3 = 17 or 0 passes true and runs the body.
        if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            Text(
                text = stringResource(R.string.surveycomment_header),
                color = AppColors.white,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}

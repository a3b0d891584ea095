/*
 * Draws the outlined survey button's label: the surveycommentinputbox string in the secondary tone
 * colour.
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
 * Label of the outlined button in [SurveyCommentContentLambda].
 */
class OutlinedButtonTextLambda : Function3<RowScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // When this returns false, skipToGroupEnd keeps the label composed earlier; p3 = 16 is the
        // only masked value that allows that.
        if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            Text(
                text = stringResource(R.string.surveycommentinputbox),
                color = AppColors.secondaryTone,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}

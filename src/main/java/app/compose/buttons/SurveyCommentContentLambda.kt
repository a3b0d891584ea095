/*
 * Renders the survey comment actions in a column spaced 24 dp apart. The Boolean argument decides
 * the layout. False draws the outlined button alone, with a 2 dp error-pink border. True drops the
 * border and adds a filled report button beneath it. Both buttons share the passed shape, and
 * their labels come from the shared wrappers in ComposeLambdaHolder.
 */
package app.compose.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyUiState

/**
 * Survey comment buttons: an outlined button with an error border while [invoke]'s flag is false,
 * and a filled button that is shown only while the flag is true.
 */
class SurveyCommentContentLambda(
    private val onSubmitForTest: Function0<Unit>,
    private val buttonShape: N.e_2,
    private val uiState: ShowSurveyUiState,
    private val onReport: Function0<Unit>,
) : Function3<Boolean, Composer, Int, Unit> {
    @Composable
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) {
        var dirty = p3
        // Zero in bits 0b0110 means the caller sent no change info for p1, so the composer is
        // asked, and 0b0100 (changed) or 0b0010 (same) is recorded.
        if ((dirty and 0b0110) == 0) {
            dirty = dirty or if (p2.changed(p1)) 0b0100 else 0b0010
        }
        // Mask 0x13 keeps bit 0, the p1 bits and 0x10. With p3 = 16 and p1 unchanged, dirty is 18
        // and a skip is allowed. A changed p1 gives 20, which masks to 16 and forces the body.
        if (p2.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                val border = if (!p1) BorderStroke(2.dp, AppColors.errorPink) else null
                OutlinedButton(
                    onClick = onSubmitForTest,
                    shape = buttonShape,
                    border = border,
                    content = ComposeLambdaHolder.outlinedButtonText,
                )
                if (p1) {
                    // The filled button is disabled only in the comment-length error state; every
                    // other uiState, including other errors, leaves it enabled.
                    val commentValid = uiState !is ShowSurveyUiState.Error.CommentCharacterAmountInvalid
                    Button(
                        onClick = onReport,
                        enabled = commentValid,
                        shape = buttonShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.buttonBackground,
                            disabledContainerColor = AppColors.buttonBackgroundDisabled,
                        ),
                        content = ComposeLambdaHolder.buttonText,
                    )
                }
            }
        } else {
            p2.skipToGroupEnd()
        }
    }
}

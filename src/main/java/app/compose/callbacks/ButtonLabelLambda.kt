/*
 * Renders one of two fixed text labels in a composable slot, chosen by the integer passed at
 * construction. The three invoke arguments are never read, and every branch returns Unit. This
 * lets the object fill the Function3 shape that ComposableSingletons hands to
 * composableLambdaInstance.
 */
package app.compose.callbacks

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose3.sansSerifFontFamily
import de.galronia.app.R

/** Button label content, selected by [kind]. */
class ButtonLabelLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            // Kind 0 is the instance that ComposableSingletons.buttonLabelLambda wraps, and it
            // keeps the theme's default text styling.
            0 -> {
                Text(
                    text = stringResource(R.string.reset_filter)
                )
                return Unit
            }

            else -> {
                Text(
                    text = stringResource(R.string.save),
                    color = AppColors.darkInk,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = sansSerifFontFamily(),
                    textAlign = TextAlign.End,
                    lineHeight = TextUnit.Unspecified
                )
                return Unit
            }
        }
    }
}

/*
 * Draws the after-show curtain image from the given URL, with StreamingCurtainLambda(1) as overlay
 * content.
 */
package app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.categories.compose.StreamingCurtainLambda

@Composable
fun AfterShowCurtain(
    afterShowCourtainUrl: String,
    modifier: Modifier = Modifier,
)
{
    CurtainImage(afterShowCourtainUrl,modifier, StreamingCurtainLambda(1))
}

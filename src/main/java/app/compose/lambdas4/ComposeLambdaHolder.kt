/*
 * Shares two composable lambdas built once with the object: one takes no arguments, one takes a
 * String.
 */
package app.compose.lambdas4

import androidx.compose.runtime.Composable
import app.compose.callbacks.ButtonLabelLambda
import app.ui.actions.ComposeSlotLambda

object ComposeLambdaHolder {
    val firstComposableLambda: @Composable () -> Unit = ComposeSlotLambda(1)
    val secondComposableLambda: @Composable (String) -> Unit = ButtonLabelLambda(1)
}

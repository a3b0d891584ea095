/*
 * Exposes DigitContentLambda through an object field as the per-digit AnimatedContent content.
 */
package app.compose.lambdas3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

object DigitContentHolder {
    val digitContent: @Composable AnimatedContentScope.(Any) -> Unit = DigitContentLambda
}

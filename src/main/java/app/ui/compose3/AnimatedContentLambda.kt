/*
 * Builds content for AnimatedContent: for each target state it first attaches a transition
 * listener that calls onFinished, then renders content with that state.
 */
package app.ui.compose3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import de.galronia.app.common.compose.AnimatedContentWithTransitionListener

internal fun animatedContentLambda(
    onFinished: () -> Unit,
    content: @Composable (Any?) -> Unit,
): @Composable AnimatedContentScope.(Any?) -> Unit = { targetState ->
    // Animated Content Transition
    AnimatedContentWithTransitionListener(transition, { onFinished() })

    // Content
    content(targetState)
}

package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import app.compose.lambdas.ActionLambda
import chat.reactions.ReactionEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/***
 * Calculates animation for scale of the reaction composable
 * has a value of float
 * @see [fadingReactionAnimation]
 */
internal fun CoroutineScope.createRandomScaleDeferredAnimationResult(
    scale: Animatable<Float, AnimationVector1D>,
    reaction: ReactionEntry,
) = async {
    // the keyframes are built from the reaction
    val animationSpec = keyframes<Float>(ActionLambda(10, reaction))
    // The animation ends at 0.5f, half scale, whatever intermediate values the keyframes built
    // from the reaction pass through.
    scale.animateTo(0.5f, animationSpec)
}

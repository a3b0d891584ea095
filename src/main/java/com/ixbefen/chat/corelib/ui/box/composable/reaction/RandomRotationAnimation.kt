package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import chat.reactions.ReactionEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/***
 * Calculates animation for rotation of the reaction composable
 * has a value of float
 * @see fadingReactionAnimation
 */
internal fun CoroutineScope.createRandomRotationDeferredAnimationResult(
    rotation: Animatable<Float, AnimationVector1D>,
    reaction: ReactionEntry,
) = async {
    // This is a plain tween back to 0f over the reaction duration, so any starting angle unwinds
    // as the reaction moves.
    val animationSpec = tween<Float>(reaction.duration)
    rotation.animateTo(0f, animationSpec)
}

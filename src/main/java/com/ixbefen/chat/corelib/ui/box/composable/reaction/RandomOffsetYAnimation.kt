package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import chat.reactions.DebugInformationDialogViewModel
import chat.reactions.ReactionEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/***
 * Calculates animation for offset y layout modifier of the reaction composable
 * has a value of int
 * @param startY y position the reaction animates to
 * @see fadingReactionAnimation
 * @param offsetY ref to offset y animatable
 * @param reaction [ReactionEntry] model to obtain additional parameters
 */
internal fun CoroutineScope.createRandomOffsetYDeferredAnimationResult(
    offsetY: Animatable<Int, AnimationVector1D>,
    startY: Int,
    reaction: ReactionEntry,
) = async {
    // The easing is drawn at random for each reaction; random() throws if the easings list is
    // empty.
    val animationSpec = tween<Int>(
        durationMillis = reaction.duration,
        delayMillis = 0,
        easing = DebugInformationDialogViewModel.easings.random()
    )
    // The duration is reaction.duration, so the vertical move ends together with the rotation
    // tween.
    offsetY.animateTo(startY, animationSpec)
}

package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import chat.reactions.ReactionEntry
import chat.reactions.ReactionSpawner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.random.Random

/***
 * Calculates animation for offset x layout modifier of the reaction composable
 * has a value of int
 * @param startX x position the reaction animates to
 * @see fadingReactionAnimation
 * @param offsetX Animatable
 * @param reaction [ReactionEntry] model to obtain additional parameters
 */
internal fun CoroutineScope.createRandomOffsetXDeferredAnimationResult(
    offsetX: Animatable<Int, AnimationVector1D>,
    startX: Int,
    reaction: ReactionEntry,
    minOffsetX: Int,
    maxOffsetX: Int
) = async {
    // The side is picked once per reaction, so reactions spawned together drift to both sides.
    val onLeft = Random.nextBoolean()
    // the keyframes depend on the randomly chosen side
    val animationSpec = keyframes<Int>(ReactionSpawner(reaction, onLeft, minOffsetX, maxOffsetX, startX))
    // The animation ends at startX, so the reaction returns to its start column whatever sideways
    // drift the keyframes add.
    offsetX.animateTo(startX, animationSpec)
}

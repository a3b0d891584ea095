package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import chat.reactions.ReactionEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll

/**
 * Fading in reactions from [addReactions] with offsets defined in [chat.reactions.ReactionEntry]
 */
internal suspend fun CoroutineScope.fadingReactionAnimation(
    opacity: Animatable<Float, AnimationVector1D>,
    reaction: ReactionEntry,
    offsetY: Animatable<Int, AnimationVector1D>,
    offsetYStart: Int,
    offsetX: Animatable<Int, AnimationVector1D>,
    offsetXStart: Int,
    minOffsetX: Int,
    maxOffsetX: Int,
    scale: Animatable<Float, AnimationVector1D>,
    rotation: Animatable<Float, AnimationVector1D>,
    onFinished: () -> Unit
) {
    //start all the animations at the same time
    val jobOpacity = createRandomOpacityDeferredAnimationResult(opacity, reaction)
    // Each helper only launches an async child in this scope, so all five animations run at once
    // and none is awaited before every one has started.
    val jobOffsetY = createRandomOffsetYDeferredAnimationResult(offsetY, offsetYStart, reaction)
    val jobOffsetX = createRandomOffsetXDeferredAnimationResult(
        offsetX,
        offsetXStart,
        reaction, minOffsetX, maxOffsetX
    )
    val jobScale = createRandomScaleDeferredAnimationResult(scale, reaction)
    // awaitAll throws if any of these fails or is cancelled, so onFinished is then never called.
    val jobRotation = createRandomRotationDeferredAnimationResult(rotation, reaction)
    //wait until all the animations are finished
    awaitAll(jobOffsetX, jobOffsetY, jobRotation, jobOpacity, jobScale)
    //notify the caller that the animations are finished
    onFinished()
}

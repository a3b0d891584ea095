package com.ixbefen.chat.corelib.ui.box.composable.reaction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import chat.reactions.ReactionEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import x.z_2

/**
 * Calculates animation for opacity
 * has a value of float that corresponds to alpha [androidx.compose.ui.graphics.Color] value
 * The values are changing depending on [reaction] total duration to [ReactionEntry.duration]
 * @see [fadingReactionAnimation]
 * @param opacity ref to Animatable
 * @param reaction current [ReactionEntry] to get duration
 */
internal fun CoroutineScope.createRandomOpacityDeferredAnimationResult(
    opacity: Animatable<Float, AnimationVector1D>,
    reaction: ReactionEntry,
) = async {
    reaction.duration.let { durationMillis ->
        val animationSpec = keyframes<Float> {
            // The reaction fades in over the first 20% of the duration and out to 0 at the end;
            // for example, 1000 ms reaches full opacity at 200 ms.
            this.durationMillis = durationMillis
            0f at 0
            1f at (durationMillis * 0.2).toInt() with z_2.d
            1f at durationMillis / 2
            0f at durationMillis with z_2.a
        }
        // The target 0f matches the last keyframe, so the reaction ends fully transparent.
        opacity.animateTo(0f, animationSpec)
    }
}

/*
 * Animates a like-count text change as a horizontal shake, swapping in the new count and its
 * shared prefix and suffix at the midpoint.
 */
package de.galronia.app.zenvivel.feed.post.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

private suspend fun animateLikeCount(
    text: String,
    shakeAnimation: Animatable<Float, AnimationVector1D>,
    reverse: Boolean,
    countState: MutableState<String>,
    prefixState: MutableState<String>,
    suffixState: MutableState<String>,
) {
    // Unchanged text skips the whole animation, leaving the offset and all three states untouched.
    if (text == countState.value) return

    val offset: Float = if (reverse) -10F else 10F

    shakeAnimation.animateTo(offset, tween(150))

    // Both affixes are computed before countState is overwritten; for example, old "129" and new
    // "130" give prefix "1" and suffix "".
    prefixState.value = text.commonPrefixWith(countState.value)
    suffixState.value = text.commonSuffixWith(countState.value)
    countState.value = text

    // Jump to the opposite side, then settle back to the resting position
    shakeAnimation.snapTo(if (reverse) 10F else -10F)
    shakeAnimation.animateTo(0F, tween(150))
}
